package unnamed

/** Reports the location check's outcomes and keeps the admitted region. */
class AnalyticsReporter(
    val tracker: AnalyticsTracker,
    val preferences: RegionPreferences,
) {
    /** The check failed for [reason] ("unsupported", "unavailable") on attempt [attempt]. */
    fun report(reason: String, attempt: String) {
        tracker.track(LocationEvent.LOCATION_FAILED, mapOf("flow" to "onboarding", "reason" to reason, "attempt" to attempt))
    }
}
