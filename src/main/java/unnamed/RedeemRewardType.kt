package unnamed

/** What a rewards redemption gives; the order is the one the redeem icons are picked by. */
enum class RedeemRewardType { DRAW, SCRATCHER, GIFT_CARD, BONUS, OTHER }
