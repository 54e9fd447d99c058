package unnamed

/**
 * Every field defaults to null, so any subset of them can be omitted.
 */
@Serializable2
data class RipsHostMessageDto(
    val source: String? = null,
    val type: String? = null,
    val payload: RipsHostPayload? = null
)
