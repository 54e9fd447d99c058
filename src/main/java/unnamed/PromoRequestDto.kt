package unnamed

import kotlinx.serialization.Serializable

/**
 * Body of promo/mobile/overview and promo/mobile/promocode: the customer, the code to redeem
 * (null for the overview) and the language.
 */
@Serializable
data class PromoRequestDto(
    val customerId: Long,
    val promoCode: String? = null,
    val languageId: String? = null,
)
