/*
 * Loads challenge data and home-screen state, and drops results from requests that have been
 * superseded. The home refresh and the challenges load each take a request version and compare it
 * with a version counter on their view model: stale work returns early and leaves shared state to
 * the newer request. The challenges load also reconciles pending opt-in ids against the fetched
 * list. The snapshot load serves the repository's cached snapshot unless a refresh is forced, and
 * otherwise fetches it on the repository's dispatcher.
 */
package unnamed

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

private suspend fun refreshHomeChallenges(
    viewModel: GamesViewModel,
    forceRefresh: Boolean,
    requestVersion: Int
) {
    try {
        // Only the first component of the fetch result is used, and UNCHANGED keeps the previous
        // include flag.
        val availability = viewModel.challengesViewModel.fetchHomeAvailability(forceRefresh).first
        when (availability) {
            HomeChallengesAvailability.SHOWN -> viewModel.includeHomeChallenges = true
            HomeChallengesAvailability.HIDDEN -> viewModel.includeHomeChallenges = false
            HomeChallengesAvailability.UNCHANGED -> Unit
        }
        // A newer request has been started; its result wins
        if (requestVersion != viewModel.homeRequestVersion) return
        AppLog.tag("Games")
        AppLog.i("Home challenges include=%s", viewModel.includeHomeChallenges)
        viewModel.rebuildHomeSections()
    } finally {
        // This runs on success, early return and exception, but only the current request clears
        // the loading flag, so a stale request cannot hide the spinner of a newer one.
        if (requestVersion == viewModel.homeRequestVersion) {
            viewModel.uiState.update { it.copy(isLoadingChallenges = false) }
        }
    }
}

private suspend fun loadChallengesFlow(
    viewModel: ChallengesViewModel,
    forceRefresh: Boolean,
    requestVersion: Int
): FetchResult<List<LoyaltyChallenge>> {
    // A request that is already superseded skips the fetch and returns the current challenges, or
    // an empty list if there are none.
    if (requestVersion != viewModel.refreshVersion) return CatalogSuccess(
        viewModel.challengeState.value.challenges.orEmpty()
    )
    AppLog.i("Challenges load forceRefresh=%s", forceRefresh)
    viewModel.challengeState.update { it.copy(loading = true) }
    val result = viewModel.loyaltyService.fetchChallenges(forceRefresh)
    // The version is checked again because a newer refresh may have started while this fetch was
    // suspended.
    if (requestVersion != viewModel.refreshVersion) {
        return CatalogSuccess(viewModel.challengeState.value.challenges.orEmpty())
    }
    if (result is CatalogSuccess) {
        AppLog.i("Challenges loaded count=%d", result.value.size)
        viewModel.challengeState.update { state ->
            val updatedPending = buildMap {
                state.pendingIds.forEach { (id, pendingType) ->
                    val updated = result.value.find { it.challengeId == id }
                    if (updated != null) {
                        when (pendingType) {
                            OptInType.NOT_OPTED_IN -> {
                                if (updated.status == OfferStatus.NOT_OPTED_IN) put(id, pendingType)
                            }
                            OptInType.OPTED_IN -> {
                                if (updated.status == OfferStatus.COMPLETED) put(id, pendingType)
                            }
                        }
                    }
                }
            }
            state.copy(
                loading = false,
                challenges = result.value,
                pendingIds = updatedPending,
                retryActions = state.retryActions.filterKeys { it in updatedPending },
            )
        }
    } else {
        // On error the previous challenge list stays in place.
        viewModel.challengeState.update { it.copy(loading = false) }
    }
    return result
}

private suspend fun loadSnapshot(
    repository: SnapshotRepository,
    forceRefresh: Boolean
): FetchResult<Snapshot> {
    if (!forceRefresh) {
        // The cached value is read while holding the repository's lock.
        val cached = synchronized(repository.lock) { repository.cachedSnapshot }
        if (cached != null) return CatalogSuccess(cached)
    }
    // The version is taken before the fetch and passed to storeSnapshot along with the result.
    val requestVersion = repository.nextRequestVersion()
    val result = withContext(repository.dispatcher) { repository.fetchSnapshot() }
    when (result) {
        is CatalogSuccess -> repository.storeSnapshot(result.value, requestVersion)
        is CatalogError -> Unit
    }
    return result
}
