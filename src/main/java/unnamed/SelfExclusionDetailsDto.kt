package unnamed

import kotlinx.serialization.Serializable

/**
 * The customer's self-exclusion as the profile carries it; every element is optional
 * (see SelfExclusionDetailsDtoSerializer for the element order).
 */
@Serializable
data class SelfExclusionDetailsDto(
    val typeId: Int = 0,
    val typeName: String? = null,
    val intervalId: Int = 0,
    val intervalDescription: String? = null,
    val isPermanent: Boolean = false,
)
