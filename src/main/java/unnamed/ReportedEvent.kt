/*
 * Record of one reported event: name and values, with optional state, revenue and items, logged as
 * CUSTOM_EVENT by default.
 */
package unnamed

data class ReportedEvent(
    @JvmField val name: String,
    @JvmField val state: Any? = null,
    @JvmField val values: Map<String, Any>,
    @JvmField val revenue: Revenue? = null,
    @JvmField val items: List<Any> = emptyList(),
    @JvmField val firebaseLogStyle: LogStyle = LogStyle.CUSTOM_EVENT,
)
