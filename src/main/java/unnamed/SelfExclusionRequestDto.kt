package unnamed

/**
 * The three ids have no default and must be present; only writtenReason may be omitted.
 */
@Serializable2
data class SelfExclusionRequestDto(
    val exclusionTypeId: Int,
    val intervalId: Int,
    val reasonId: Int,
    val writtenReason: String? = null
)
