/*
 * Drives the rewards points card opt-in state: construction calls requestCard, which sets the
 * phase to Requesting and launches loadRewardsCard once.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class RewardsPointsCardViewModel(
    private val scope: RewardsRepository,
    private val repository: PointsCardRepository,
) : ViewModel() {
    private val cardName = "rewards_points_card"
    private val stateFlow = MutableStateFlow(RewardsOptInUiState(RewardsPhase.Requesting))
    private val stateSource = stateFlow.asStateFlow()
    private var isLaunched = false
    private var isLoadingStarted = false

    init {
        requestCard()
    }

    fun requestCard() {
        // Nothing in this class clears isLaunched, so the call from init is the only one that
        // starts a load.
        if (isLaunched) return
        isLaunched = true
        stateFlow.update { RewardsOptInUiState(phase = RewardsPhase.Requesting) }
        viewModelScope.launch { loadRewardsCard() }
    }
}
