/*
 * Holds the redeem-dialog state for one reward, whose id comes from RemoteConfig, starting from a
 * not-loading, zero-points state and launching loadRewardDetail in viewModelScope on construction.
 */
package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

internal class RewardDetailViewModel(
    private val scope: RewardsRepository,
    config: RemoteConfig,
) : ViewModel() {
    /**
     * When the config has no rewardId entry, the id falls back to an empty string instead of
     * failing.
     */
    private val rewardId: String = config["rewardId"] ?: ""
    private var selectedReward: LoyaltyReward? = null
    private var rewardIndex = 0

    private val state = MutableStateFlow(
        RewardsRedeemDialogUiState(
            isLoading = false,
            rewardId = "",
            points = 0,
            cooldownHours = 0,
            error = null,
        )
    )
    private val stateSource = state.asStateFlow()

    private val events = Channel<Any>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to a single collector, and events are not replayed.
     */
    private val eventFlow = events.receiveAsFlow()

    init {
        viewModelScope.launch { loadRewardDetail() }
    }
}
