package unnamed

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy

/**
 * Keeps the action bar in step with the destination (navigation-ui's action-bar listener): the
 * destination's label becomes the title, and destinations below the top level show the up arrow.
 * Dialog destinations leave the bar as it is.
 */
class ActionBarNavListener(private val activity: AppCompatActivity, private val configuration: AppBarConfig) :
    NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        if (destination is FloatingWindow) return
        val actionBar = activity.supportActionBar ?: return
        destination.label?.let { actionBar.title = it }
        val topLevel = destination.hierarchy.any { it.id in configuration.topLevelDestinations }
        actionBar.setDisplayHomeAsUpEnabled(!topLevel)
    }
}
