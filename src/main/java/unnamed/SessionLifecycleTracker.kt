package unnamed

/**
 * ServiceProvider's LifecycleTracker(tracker, activityTracker) (case 127), renamed: the androidx
 * Lifecycle that CheckoutCallbackFunction and LifecycleRepeatBlock call LifecycleTracker keeps the name.
 */
class SessionLifecycleTracker(
    val tracker: AnalyticsTracker,
    val activityTracker: ActivityTracker,
)
