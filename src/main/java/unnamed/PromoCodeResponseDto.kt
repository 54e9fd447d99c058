/*
 * A serializable promo code response in which promotion and error each default to null when
 * absent.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class PromoCodeResponseDto(
    val promotion: PromotionDto? = null,
    val error: PromoErrorDto? = null,
)
