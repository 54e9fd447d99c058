package unnamed

import kotlinx.serialization.Serializable

/**
 * Response model for acquiring a promotion
 */
@Serializable
data class AcquirePromotionResponseDto(
    val isAcquired: Boolean? = null,
    val error: PromoErrorDto? = null
)
