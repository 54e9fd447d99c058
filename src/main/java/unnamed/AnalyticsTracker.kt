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

    /**
     * Reports a named event: the event's name in lower case (SIGN_UP -> "sign_up") with its
     * parameters (null values left out) and items.
     */
    fun track(
        event: Enum<*>,
        params: Map<String, Any?> = emptyMap(),
        items: List<Any>? = null,
        destinations: Collection<AnalyticsProvider>? = null,
    ) {
        val values = LinkedHashMap<String, Any>()
        for ((key, value) in params) {
            if (value != null) values[key] = value
        }
        track(destinations, ReportedEvent(name = event.name.lowercase(), values = values, items = items ?: emptyList()))
    }

    private fun providerOf(sink: AnalyticsTracker2): AnalyticsProvider = when (sink.mode.toInt()) {
        0 -> AnalyticsProvider.APPSFLYER
        1 -> AnalyticsProvider.FIREBASE
        else -> AnalyticsProvider.OPTIMOVE
    }

    companion object {
        /** [track] for Java callers, with R8's default-argument mask (items and destinations may be left out). */
        @JvmStatic
        fun track(tracker: AnalyticsTracker, event: Enum<*>, params: Map<String, Any?>?, items: List<Any>?, mask: Int) {
            tracker.track(event, params ?: emptyMap(), items, null)
        }

        /** Whether the marketing backend is configured for this build (both credentials present). */
        @JvmStatic
        fun isAvailable(): Boolean = OptimoveReporter.isConfigured()
    }
}
