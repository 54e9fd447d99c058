package unnamed

import kotlinx.serialization.Serializable

/**
 * Body of promo/mobile/acquirepromotion: the promotion the player takes.
 */
@Serializable
data class AcquirePromotionRequestDto(
    val promotionId: Int,
)
