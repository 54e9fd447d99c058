package unnamed

import androidx.lifecycle.ViewModel
import com.dramenix.gameservices.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** A reward under the redeem dialog's names. */
typealias Reward = LoyaltyReward

/** The loyalty user (its points) under the redeem dialog's name. */
typealias RewardsBalance = LoyaltyUser

val LoyaltyReward.id: String get() = rewardId
val LoyaltyReward.title: String get() = name
val LoyaltyReward.cost: Int get() = costInPoints
val LoyaltyReward.icon: RewardTemplateType get() = templateType
val LoyaltyReward.remaining: Int get() = redemptionsLeft

/**
 * The redeem dialog of one reward (SuspendWork 16): opens with the reward and the points balance
 * when the reward is claimable; otherwise it is dismissed.
 */
class RedeemDialogViewModel(
    val rewards: RewardsRepository,
    val rewardId: String,
) : ViewModel() {
    var selectedReward: Reward? = null
    var balance: Int = 0
    val state = MutableStateFlow(RedeemDialogState(false, "", 0, R.drawable.ic_rewards_redeem_gift, null))
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 1)
}

data class RedeemDialogState(
    val loaded: Boolean,
    val title: String,
    val cost: Int,
    val icon: Int,
    val availability: RedeemAvailability?,
)

/** Why redeeming is blocked. */
enum class RedeemBlock { LIMIT_REACHED, NOT_ENOUGH }

/** How many of a reward are being redeemed, what they cost, and what the dialog allows. */
data class RedeemAvailability(
    val quantity: Int,
    val totalCost: Int,
    val canDecrease: Boolean,
    val canIncrease: Boolean,
    val canRedeem: Boolean,
    val isRedeeming: Boolean,
    val block: RedeemBlock?,
    val available: Boolean,
)

object RedeemRules {
    /** [quantity] of [reward] when it can be redeemed: more only while some are left. */
    @JvmStatic
    fun availabilityFor(reward: Reward, quantity: Int) = RedeemAvailability(
        quantity,
        reward.cost * quantity,
        quantity > 1,
        quantity < reward.remaining,
        true,
        false,
        null,
        true,
    )
}

object RewardIcons {
    /** The icon the redeem dialog shows for a reward of [type]. */
    @JvmStatic
    fun resourceFor(@Suppress("UNUSED_PARAMETER") type: RewardTemplateType): Int = R.drawable.ic_rewards_redeem_gift
}

object RedeemDialogDismiss
