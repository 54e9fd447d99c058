package unnamed

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.dramenix.gameservices.MainActivity

/** Keeps MainActivity's close-drawer back callback enabled exactly while the drawer is open. */
class DrawerCallback(private val activity: MainActivity, private val kind: Byte) : DrawerLayout.SimpleDrawerListener() {
    override fun onDrawerOpened(drawerView: View) {
        activity.closeDrawerOnBack.isEnabled = true
    }

    override fun onDrawerClosed(drawerView: View) {
        activity.closeDrawerOnBack.isEnabled = false
    }
}
