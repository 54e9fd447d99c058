/*
 * Loads the challenge list for RewardsChallengesViewModel and applies the result to the view
 * model's state.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive

internal suspend fun RewardsChallengesViewModel.ChallengeLoadLambda(
    refresh: Boolean,
    epoch: Int,
    scope: CoroutineScope
) {
    val result = repository.loadChallenges(refresh)
    // A result is dropped when the scope is cancelled or a newer refresh has changed
    // pendingRefreshes since this epoch was taken.
    if (!scope.isActive || epoch != pendingRefreshes) return
    pendingRefreshes = 0

    when (result) {
        is FetchSuccess -> {
            loadOnStart = false
            updateSections(repository.challengeStore.challengeState.value)
        }

        is Error -> {
            val error = result.error
            AppLog.error("All challenges load failed type=%s", failureTypeName(error))

            _state.update { s -> s.withLoading(false) }

            // After a success clears loadOnStart, the first failure sends JobRetry and sets the
            // flag. A further failure sends JobComplete.
            if (loadOnStart) {
                handleFailure(RewardsChallenge.JobComplete)
            } else {
                loadOnStart = true
                handleFailure(RewardsChallenge.JobRetry)
            }
        }
    }
}
