/*
 * Click handler whose action depends on kind. Kind 0 toggles the navigation drawer, kind 1
 * dispatches a back press, and kind 2 or any other value runs an optional activity callback.
 */
package unnamed

import android.view.Gravity
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import com.dramenix.gameservices.MainActivity
import com.dramenix.gameservices.core.ui.NavigationDrawerView

class NavigationClickListener(
    private val activity: MainActivity,
    kind: Byte
) : View.OnClickListener {
    private val kind = kind

    override fun onClick(view: View) {
        when (kind.toInt()) {
            0 -> {
                val drawer = activity.binding.drawerLayout as DrawerLayout
                // An open drawer is only closed; tracking, the scroll reset and opening happen
                // only when it was closed.
                if (drawer.isDrawerOpen(Gravity.START)) {
                    (activity.binding.drawerLayout as DrawerLayout).closeDrawers()
                    return
                }
                activity.optimoveAnalytics.trackEvent("nav_menu", "top_bar", null)
                val nav = activity.navigationDrawerHost
                val scrollView = (nav.drawerView as NavigationDrawerView).viewBinding.tertiary as NestedScrollView
                // Posted so the scroll to the top runs from the view's message queue rather than
                // during the click.
                scrollView.post { scrollView.fullScroll(View.FOCUS_UP) }
                (nav.drawerLayout as DrawerLayout).openDrawer(Gravity.START)
            }
            1 -> {
                MainActivity.primaryTabDestinations
                activity.onBackPressedDispatcher.onBackPressed()
            }
            // With a null callback the safe call makes the click do nothing.
            2 -> activity.analyticsHelper?.invoke()
            else -> activity.sessionStarter?.invoke()
        }
    }
}
