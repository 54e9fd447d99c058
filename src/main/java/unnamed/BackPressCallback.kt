/*
 * Handles a back press for MainActivity in one of two modes chosen by a byte. Mode 0 only closes
 * every drawer. In any other mode, an open start drawer, or a destination that is not a root
 * primary tab, causes the press to be passed on to the next handler. A primary tab with no
 * previous back stack entry moves the whole task to the back instead.
 */
package unnamed

import androidx.activity.OnBackPressedCallback

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.dramenix.gameservices.MainActivity

class BackPressCallback(
    private val activity: MainActivity,
    private val kind: Byte // 0 -> drawer only, else -> back navigation
) : (OnBackPressedCallback) -> Unit {

    override operator fun invoke(callback: OnBackPressedCallback) {
        when (kind.toInt()) {
            0 -> {
                (activity.binding.drawerLayout as DrawerLayout).closeDrawers()
            }
            else -> {
                val binding = activity.binding
                val drawerView: DrawerLayout? = binding.drawerLayout

                if (drawerView != null && drawerView.isDrawerOpen(GravityCompat.START)) {
                    // The callback is switched off around the re-dispatch so the dispatcher skips
                    // it and reaches the next handler; left enabled, the dispatcher would call
                    // this method again and recurse.
                    callback.isEnabled = false
                    activity.onBackPressedDispatcher.onBackPressed()
                    callback.isEnabled = true
                } else {
                    val backStackEntry = activity.navController.currentBackStackEntry

                    // With no current back stack entry the press is consumed and nothing happens.
                    if (backStackEntry != null) {
                        val destinationId = backStackEntry.destination.id

                        // A top-level destination with nothing behind it sends the task to the back
                        if (MainActivity.primaryTabDestinations.contains(destinationId) && activity.navController.previousBackStackEntry == null) {
                            activity.moveTaskToBack(true)
                        } else {
                            callback.isEnabled = false
                            activity.onBackPressedDispatcher.onBackPressed()
                            callback.isEnabled = true
                        }
                    }
                }
            }
        }
    }
}
