/*
 * Carries the ids of a self-exclusion request; only writtenReason may be omitted.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class SelfExclusionRequestDto(
    val exclusionTypeId: Int,
    val intervalId: Int,
    val reasonId: Int,
    val writtenReason: String? = null
)
