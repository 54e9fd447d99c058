/*
 * Serializable response with active and acquired promotion lists or an error, each optional.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class PromotionOverviewResponseDto(
    val active: List<EligiblePromoDto>? = null,
    val acquired: List<AcquiredPromoDto>? = null,
    val error: PromoErrorDto? = null,
)
