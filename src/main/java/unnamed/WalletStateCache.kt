package unnamed

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination

/**
 * ServiceProvider case 54, over the app's analytics tracker. MainActivity injects it as its
 * NavDestinationLogger: each destination the nav controller opens is reported as a screen view.
 */
class WalletStateCache(val tracker: AnalyticsTracker) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val screen = destination.label?.toString() ?: return
        tracker.track(null, ReportedEvent(name = "screen_view", values = mapOf("screen_name" to screen)))
    }
}

/** MainActivity's name for the binding. */
typealias NavDestinationLogger = WalletStateCache
