package unnamed

data class DepositPromo(
    val promotion: PromotionData,
    val isEntryEnabled: Boolean,
) : Identifiable {
    override val id: String = IdBuilder.withPrefix(promotion.id, "reward_promotion_")

    /** The id other items are matched against: the same prefixed id. */
    val promotionId: String get() = id
}
