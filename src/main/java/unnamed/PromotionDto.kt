package unnamed

import kotlinx.serialization.Serializable

/**
 * The promotion a redeemed promo code unlocked.
 */
@Serializable
data class PromotionDto(
    val id: Int? = null,
    val title: String? = null,
    val name: String? = null,
    val description: String? = null,
    val type: String? = null,
    val code: String? = null,
    val value: Double? = null,
    val minDeposit: Double? = null,
    val expiryDate: String? = null,
)
