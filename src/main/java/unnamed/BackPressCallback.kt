package unnamed

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.dramenix.gameservices.MainActivity

class BackPressCallback(
    private val activity: MainActivity,
    private val kind: Byte // 0 -> drawer only, else -> back navigation
) : (aj3) -> Unit {

    override operator fun invoke(callback: aj3) {
        when (kind.toInt()) {
            0 -> {
                (activity.binding.drawerLayout as DrawerLayout).d()
            }
            else -> {
                val binding = activity.binding
                val drawerView = (binding.drawerLayout as DrawerLayout).f(GravityCompat.START)

                if (drawerView != null && DrawerLayout.l(drawerView)) {
                    // Disabled while the dispatcher is called so this callback is not re-entered.
                    // It is re-enabled afterwards so later presses still reach it.
                    callback.setEnabled(false)
                    activity.onBackPressedDispatcher.c()
                    callback.setEnabled(true)
                } else {
                    val backStackEntry = activity.navController.backStack.currentEntry()

                    // With no current back stack entry, the press is consumed and nothing happens.
                    if (backStackEntry != null) {
                        val destinationId = backStackEntry.destination.id

                        // A top-level destination with nothing behind it sends the task to the back
                        if (MainActivity.primaryTabDestinations.contains(destinationId) && activity.navController.previousEntry() == null) {
                            activity.moveTaskToBack(true)
                        } else {
                            callback.setEnabled(false)
                            activity.onBackPressedDispatcher.c()
                            callback.setEnabled(true)
                        }
                    }
                }
            }
        }
    }
}
