package unnamed

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Sends each reported event to the analytics backends (the AppsFlyer, Firebase and Optimove sinks
 * of the singleton component), to all of them or only to the ones named.
 */
class AnalyticsTracker(
    private val sinks: Set<AnalyticsTracker2>,
    val dispatcher: CoroutineDispatcher,
) {
    fun track(destinations: Collection<AnalyticsProvider>?, event: ReportedEvent) {
        for (sink in sinks) {
            if (destinations == null || providerOf(sink) in destinations) {
                sink.sendEvent(event)
            }
        }
    }

    private fun providerOf(sink: AnalyticsTracker2): AnalyticsProvider = when (sink.mode.toInt()) {
        0 -> AnalyticsProvider.APPSFLYER
        1 -> AnalyticsProvider.FIREBASE
        else -> AnalyticsProvider.OPTIMOVE
    }

    companion object {
        /** Whether the marketing backend is configured for this build (both credentials present). */
        @JvmStatic
        fun isAvailable(): Boolean = OptimoveReporter.isConfigured()
    }
}
