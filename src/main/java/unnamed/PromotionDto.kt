package unnamed

import kotlinx.serialization.Serializable

/**
 * A promotion as promo/mobile sends it: the overview lists (active / acquired) and the promotion a
 * redeemed code unlocked.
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

/** An overview entry the player can take. */
typealias EligiblePromoDto = PromotionDto

/** An overview entry the player has taken. */
typealias AcquiredPromoDto = PromotionDto
