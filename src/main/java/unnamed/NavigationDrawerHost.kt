package unnamed

import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController

/**
 * What MainActivity hands the navigation drawer: the activity and its views, the two drawer view
 * models, the nav controller, the activity action for confirmed log-out, and the dialogs the drawer
 * has open. The fields are untyped like the holder they replace; each reader casts to what it needs.
 */
class NavigationDrawerHost(val kind: Int) {
    var activity: Any? = null
    var lifecycleOwner: Any? = null
    var drawerLayout: Any? = null
    var drawerView: Any? = null
    var rootView: Any? = null
    var drawerViewModel: Any? = null
    var walletViewModel: Any? = null
    var navController: Any? = null
    var onAction: Any? = null
    var dialog: Any? = null
    var alertDialog: Any? = null
    var promptDialog: Any? = null

    /** Closes the drawer and opens [destinationId]. */
    fun navigate(destinationId: Int) {
        (drawerLayout as DrawerLayout).closeDrawers()
        (navController as NavController).navigate(destinationId)
    }

    /** A drawer menu entry was tapped; its id is the destination it opens. */
    fun onItemSelected(destinationId: Int) = navigate(destinationId)
}
