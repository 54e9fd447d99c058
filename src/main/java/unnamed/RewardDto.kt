package unnamed

import kotlinx.serialization.Serializable

/** The next reward inside the loyalty user (LoyaltyUserDto.nextReward); every field may be absent. */
@Serializable
data class RewardDto(
    val rewardId: String? = null,
    val name: String? = null,
    val points: Int = 0,
    val totalPoints: Int? = null,
    val code: String? = null,
    val templateType: String? = null,
    val app: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val deeplink: String? = null,
)
