package unnamed

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.dramenix.gameservices.MainActivity

/** Checks MainActivity makes before navigating on its own. */
object ActivityChecks {
    /** Whether the user is in the drawer (open or being dragged open); the resume navigation waits then. */
    @JvmStatic
    fun isGestureEnabled(activity: MainActivity): Boolean {
        val drawer = activity.binding.drawerLayout as DrawerLayout
        return drawer.isDrawerOpen(GravityCompat.START) || drawer.isDrawerVisible(GravityCompat.START)
    }
}
