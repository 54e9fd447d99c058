package unnamed

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat

/** ViewCompat's accessibility-action calls under the name their callers use. */
object ViewCompatHelper {
    /** Sets (or, with null, removes) the view's accessibility click action. */
    @JvmStatic
    fun setAccessibilityAction(view: View, command: BalanceClickListener?) {
        if (command == null) {
            ViewCompat.removeAccessibilityAction(view, AccessibilityActionCompat.ACTION_CLICK.id)
        } else {
            ViewCompat.replaceAccessibilityAction(view, AccessibilityActionCompat.ACTION_CLICK, command.label, command)
        }
    }
}
