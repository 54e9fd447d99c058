/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.analytics.data.models

/** One analytics event kept by the local analytics queue. */
open class AnalyticsEvent(
    val eventType: String,
    val properties: Map<String, Any?> = emptyMap(),
    val createdAt: Long = System.currentTimeMillis(),
)
