/*
 * A suspend call picks a fetch path from an opt-in mode and stores in overrideMode whether the
 * member path was taken. It then writes the outcome into loadFailed, pendingSource and uiState
 * only if this source is still the pending one. Guest and Other modes hand off to
 * loadGuestWithLocked and return early.
 */
package unnamed

import kotlinx.coroutines.flow.update

/** Loads hub challenges for a source and applies the result to the rewards state. */
internal class HubChallengesLoader(
    private val viewModel: RewardsViewModel,
    private val source: Int,
    private val forceRefresh: Boolean,
) {
    suspend operator fun invoke() {
        // Fixed mode that decides whether the opt-in mode is fetched first
        val modeOverride: OptInType? = OptInType.Member
        val fetchResult: HubResult =
            when (modeOverride) {
                OptInType.Guest -> {
                    viewModel.overrideMode = false
                    viewModel.loadGuestWithLocked(source, alreadyOptedIn = true)
                    return
                }
                null, OptInType.Other -> {
                    // The repository reports the mode along with the result; for Member a null
                    // result makes requireNotNull throw IllegalArgumentException.
                    val (mode, result) = viewModel.challengesRepository.fetchWithMode(forceRefresh)
                    when (mode) {
                        OptInType.Member -> {
                            viewModel.overrideMode = true
                            requireNotNull(result)
                        }
                        OptInType.Guest -> {
                            viewModel.overrideMode = false
                            viewModel.loadGuestWithLocked(source, alreadyOptedIn = true)
                            return
                        }
                        OptInType.Other -> {
                            viewModel.overrideMode = false
                            viewModel.loadGuestWithLocked(source, alreadyOptedIn = false)
                            return
                        }
                    }
                }
                OptInType.Member -> {
                    viewModel.overrideMode = true
                    viewModel.challengesRepository.fetchMemberChallenges(forceRefresh)
                }
            }
        if (fetchResult is HubFailure) {
            jg5.a.g("Hub challenges load failed type=%s", StringUtils.describe(fetchResult.type))
            // A failure from source 0 always shows the error; from any other source it does so
            // only while that source is still pending, otherwise the state is left untouched.
            if (source == 0 || source == viewModel.pendingSource) {
                viewModel.loadFailed = true
                viewModel.pendingSource = 0
                viewModel.uiState.update { it.copy(status = ChallengesStatus.Error, isLoading = false) }
            }
            return
        }
        val pending = viewModel.pendingSource
        // Source 0 applies only when nothing is pending; another source applies only when it
        // equals pendingSource. Example: source 3 with pending 3 applies and resets pending to 0,
        // while source 0 with pending 3 is skipped.
        if (if (source == 0) pending == 0 else source == pending) {
            viewModel.loadFailed = false
            if (source != 0) {
                viewModel.pendingSource = 0
            }
            viewModel.applyChallenges(viewModel.challengesRepository.challenges.value)
        }
    }
}
