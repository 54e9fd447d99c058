/*
 * One FlowCollector class serves four different flows of RewardsViewModel, and kind picks the
 * branch for each value. Kind 0 stores a Boolean enabled flag in the state, 1 re-renders the
 * cached content items, and 2 reacts to challenge actions. Any other kind renders a challenges
 * status. Each branch casts the value unchecked, so a collector must be attached only to a flow of
 * the matching type.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HubStateCollector(
    private val viewModel: RewardsViewModel,
    private val kind: Byte
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            0 -> {
                val enabled = value as Boolean
                viewModel.mutableState.update { it.copy(isEnabled = enabled) }
            }
            1 -> {
                if (viewModel.contentItems.isNotEmpty()) {
                    viewModel.renderContent(viewModel.contentItems)
                }
            }
            2 -> {
                when (val action = value as ChallengeAction) {
                    is ChallengeFailedAction -> {
                        viewModel.refreshHub(showLoading = true, silent = false)
                        // The challenges reload runs in its own coroutine, so the open-challenge
                        // event is posted without waiting for it.
                        viewModel.viewModelScope.launch { viewModel.loadChallenges(false) }
                        viewModel.postEvent(OpenChallengeEvent(action.challengeId, action.title, action.source))
                    }
                    ChallengeRetryAction -> {
                        AppLog.info("Challenge action failed 3 times, reloading hub")
                        // Cancelling the previous job first keeps at most one hub reload from this
                        // path running at a time.
                        viewModel.hubReloadJob?.cancel()
                        viewModel.hubReloadJob = viewModel.viewModelScope.launch { viewModel.reloadHub() }
                    }
                    ChallengeOptInAction -> {
                        AppLog.info("Challenge action opens loyalty opt-in")
                        viewModel.postEvent(OpenLoyaltyOptInEvent)
                    }
                }
            }
            else -> {
                val status = value as ChallengesState
                // Only render the status while no load is running and the hub is active
                if (viewModel.activeLoadCount == 0 && !viewModel.isReloading && viewModel.isResumed) {
                    viewModel.renderHubStatus(status)
                }
            }
        }
    }
}
