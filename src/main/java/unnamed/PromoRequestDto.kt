package unnamed

import kotlinx.serialization.Serializable

/**
 * Body of promo/mobile/overview and promo/mobile/promocode: the customer, the code to redeem
 * (null for the overview) and the state the player is in.
 */
@Serializable
data class PromoRequestDto(
    val customerId: Int,
    val promoCode: String? = null,
    val stateId: Int,
)
