package unnamed

/**
 * Only name and values are required. firebaseLogStyle defaults to CUSTOM_EVENT.
 */
data class ReportedEvent(
    val name: String,
    val state: Any? = null,
    val values: Map<String, Any>,
    val revenue: Revenue? = null,
    val items: List<Any> = emptyList(),
    val firebaseLogStyle: LogStyle = LogStyle.CUSTOM_EVENT,
)
