/*
 * Immutable record of one loyalty reward: point cost, remaining redemptions, template, target app,
 * optional deeplink and claimability.
 */
package unnamed

data class LoyaltyReward(
    val rewardId: String,
    val name: String,
    val costInPoints: Int,
    val description: String,
    val redemptionsLeft: Int,
    val templateType: RewardTemplateType,
    val app: RewardApp,
    val deeplink: String?,
    val claimable: Boolean
)
