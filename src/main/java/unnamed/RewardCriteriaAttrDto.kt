package unnamed

import kotlinx.serialization.Serializable

/** One reward of GET loyalty/api/rewards/{customerId}; every field may be absent. */
@Serializable
data class RewardCriteriaAttrDto(
    val rewardId: String? = null,
    val id: String? = null,
    val name: String? = null,
    val description: String? = null,
    val orderIndex: Int = 0,
    val points: Int = 0,
    val redemptionsLeft: Int? = null,
    val claimable: Boolean? = null,
    val expiryDate: String? = null,
    val dateTime: String? = null,
    val code: String? = null,
    val templateType: String? = null,
    val app: String? = null,
    val deeplink: String? = null,
)
