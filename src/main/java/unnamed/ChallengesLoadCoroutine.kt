package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * The challenges load ChallengesViewModel.launchOptInSync runs on its scope (the body of
 * loadChallengesFlow in ChallengesCoroutine.kt for ChallengesState): a request whose
 * [requestVersion] is no longer current leaves the state alone and answers the kept list; a
 * loaded list replaces the kept one, keeping a pending id only while its challenge is still
 * listed and still waiting for its action (not opted in, or completed and unclaimed), and the
 * retry actions of the pending ids alone.
 */
class ChallengesCoroutine(
    private val requestVersion: Int,
    private val viewModel: ChallengesViewModel,
    private val forceRefresh: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        if (requestVersion != viewModel.refreshVersion) {
            return CatalogSuccess(viewModel.challengeState.value.challenges.orEmpty())
        }
        AppLog.i("Challenges load forceRefresh=%s", forceRefresh)
        viewModel.challengeState.update { it.copy(loading = true) }
        val result = viewModel.loyaltyService.getChallenges(forceRefresh)
        if (requestVersion != viewModel.refreshVersion) {
            return CatalogSuccess(viewModel.challengeState.value.challenges.orEmpty())
        }
        if (result is CatalogSuccess) {
            @Suppress("UNCHECKED_CAST")
            val challenges = result.value as List<LoyaltyChallenge>
            AppLog.i("Challenges loaded count=%d", challenges.size)
            viewModel.challengeState.update { state ->
                val pending = state.pendingIds.filterTo(LinkedHashSet()) { id ->
                    val status = challenges.find { it.challengeId == id }?.status
                    status == OfferStatus.NOT_OPTED_IN || status == OfferStatus.COMPLETED
                }
                state.copy(
                    loading = false,
                    challenges = challenges,
                    pendingIds = pending,
                    retryActions = state.retryActions.filterKeys { it in pending },
                )
            }
        } else {
            viewModel.challengeState.update { it.copy(loading = false) }
        }
        return result
    }
}
