/*
 * Holds what one challenge card shows: reward, template, status, app, pending flag and optional
 * deeplink.
 */
package unnamed

/**
 * UI model for challenge/promotion card
 */
data class ChallengeCardUi(
    val challengeId: String,
    val title: String,
    val description: String,
    val rewardAmount: Int,
    val templateType: TemplateType,
    val displayStatus: PromoDisplayStatus,
    val pending: Boolean,
    val app: AppInfo,
    val deeplink: String?
) {
    /**
     * Every status other than CLAIMED passes this check while the card is not pending.
     */
    fun isClaimable(): Boolean = !pending && displayStatus != PromoDisplayStatus.CLAIMED
}
