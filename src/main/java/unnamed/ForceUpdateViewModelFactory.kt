package unnamed

/**
 * ForceUpdateFragment's injected field type: the navigation and UI analytics (ServiceProvider case
 * 127) that its click handlers read as `optimoveAnalytics`.
 */
typealias ForceUpdateViewModelFactory = SessionLifecycleTracker
