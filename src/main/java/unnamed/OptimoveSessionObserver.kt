package unnamed

import androidx.lifecycle.DefaultLifecycleObserver

/**
 * Observes the process lifecycle for the analytics tracker (added to ProcessLifecycleOwner by
 * GameServicesApplication.onCreate).
 */
class OptimoveSessionObserver(
    private val tracker: AnalyticsTracker,
) : DefaultLifecycleObserver {
    companion object
}
