package unnamed

import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController

/**
 * What MainActivity hands the navigation drawer: the activity and its views, the two drawer view
 * models, the nav controller, the activity action for confirmed log-out, and the dialogs the drawer
 * has open. The fields are untyped like the holder they replace; each reader casts to what it needs.
 */
class NavigationDrawerHost(val kind: Int) {
    @JvmField var activity: Any? = null
    @JvmField var lifecycleOwner: Any? = null
    @JvmField var drawerLayout: Any? = null
    @JvmField var drawerView: Any? = null
    @JvmField var rootView: Any? = null
    @JvmField var drawerViewModel: Any? = null
    @JvmField var walletViewModel: Any? = null
    @JvmField var navController: Any? = null
    @JvmField var onAction: Any? = null
    @JvmField var dialog: Any? = null
    @JvmField var alertDialog: Any? = null
    @JvmField var promptDialog: Any? = null

    /** Closes the drawer and opens [destinationId]. */
    fun navigate(destinationId: Int) {
        (drawerLayout as DrawerLayout).closeDrawers()
        (navController as NavController).navigate(destinationId)
    }

    /** A drawer menu entry was tapped; its id is the destination it opens. */
    fun onItemSelected(destinationId: Int) = navigate(destinationId)
}
