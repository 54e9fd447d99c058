package unnamed

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.dramenix.gameservices.MainActivity

/**
 * MainActivity's destination listeners: kind 0 updates the activity's chrome; any other kind hands
 * the change to [target], itself a destination listener (the navigation analytics and the
 * destination logger).
 */
class DestinationListener(private val target: Any, private val kind: Byte) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        if (kind.toInt() == 0) {
            (target as MainActivity).onDestinationChanged(destination)
        } else {
            (target as NavController.OnDestinationChangedListener).onDestinationChanged(controller, destination, arguments)
        }
    }
}
