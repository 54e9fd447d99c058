/*
 * Serializable record of optional daily, weekly and monthly limits plus a createdAt string.
 */
package unnamed

import kotlinx.serialization.Serializable

/**
 * With every property defaulting to null, keys absent from the input still decode.
 */
@Serializable
data class LimitDto(
    val daily: Double? = null,
    val weekly: Double? = null,
    val monthly: Double? = null,
    val createdAt: String? = null,
)
