package unnamed

import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand

/**
 * The balance card's accessibility click: announced with [label] (the balance shown) and carried
 * out as a click on the card. [drawerView] is the drawer the card sits in.
 */
class BalanceClickListener(val label: CharSequence?, val drawerView: View) : AccessibilityViewCommand {
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean = view.performClick()
}
