/*
 * Keeps analytics events in a queue that callers add to, copy out as a list, and later prune; each
 * access locks on the instance.
 */
package io.primer.android.analytics.data.datasource

import io.primer.android.analytics.data.models.AnalyticsEvent
import java.util.concurrent.ConcurrentLinkedQueue

internal class LocalAnalyticsDataSource {
    private val events = ConcurrentLinkedQueue<AnalyticsEvent>()

    fun addEvent(event: AnalyticsEvent) = synchronized(this) { events.add(event) }

    /**
     * Returns a new list, so later adds or removals do not alter a list already handed out.
     */
    fun getEvents() = synchronized(this) { events.toList() }

    fun removeEvents(events: List<AnalyticsEvent>) {
        synchronized(this) {
            this.events.removeAll(events.toSet())
        }
    }

    companion object {
        internal val lazyHolder by lazy { LocalAnalyticsDataSource() }
    }
}
