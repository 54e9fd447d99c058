package unnamed

/** The next reward; [name] and [deeplink] may be null. */
data class LoyaltyNextReward(
    val rewardId: String,
    val name: String?,
    val costInPoints: Int,
    val pointsNeeded: Int,
    val templateType: RewardTemplateType,
    val app: RewardApp,
    val deeplink: String?,
)
