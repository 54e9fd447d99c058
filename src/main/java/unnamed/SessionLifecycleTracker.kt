package unnamed

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination

/**
 * ServiceProvider's LifecycleTracker(tracker, activityTracker) (case 127), renamed: the androidx
 * Lifecycle that CheckoutCallbackFunction and LifecycleRepeatBlock call LifecycleTracker keeps the name.
 * MainActivity injects it as its NavAnalyticsTracker (`optimoveAnalytics`): the navigation and UI
 * events sent to the marketing backend, and a navigation event for each destination.
 */
class SessionLifecycleTracker(
    val tracker: AnalyticsTracker,
    val activityTracker: ActivityTracker,
) : NavController.OnDestinationChangedListener {

    fun trackEvent(name: String, source: String, params: Map<String, Any?>?) =
        send(name, mapOf("source" to source) + (params ?: emptyMap()))

    fun trackNavigation(destination: String, source: String, params: Map<String, Any?>?) =
        send("navigation", mapOf("destination" to destination, "source" to source) + (params ?: emptyMap()))

    /** The drawer's and the view models' name for [trackEvent]. */
    fun logEvent(name: String, source: String, params: Map<String, Any?>?) = trackEvent(name, source, params)

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        trackNavigation(destination.label?.toString() ?: destination.id.toString(), "nav_controller", null)
    }

    private fun send(name: String, params: Map<String, Any?>) {
        val values = LinkedHashMap<String, Any>()
        for ((key, value) in params) if (value != null) values[key] = value
        tracker.track(listOf(AnalyticsProvider.OPTIMOVE), ReportedEvent(name = name, values = values))
    }
}

/** MainActivity's name for the binding. */
typealias NavAnalyticsTracker = SessionLifecycleTracker
