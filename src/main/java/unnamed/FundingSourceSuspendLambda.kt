/*
 * Extension functions for onboarding and funding-source calls. fetchCase runs a case fetch on
 * ioDispatcher. The two BalanceSyncManager functions go through dispatcher.callAndMapErrorResult
 * and, on success, update the cached lastResult. Each reads fundingSourcesEpoch before its call
 * and hands that value to setLastResult.
 */
package unnamed

import kotlinx.coroutines.withContext

suspend fun OnboardingApi.fetchCase(caseId: String, version: Int): Response {
    return withContext(ioDispatcher) {
        fetch(body = CaseFetch(caseId, version))
    }
}

/** Add a linked bank account; updates the cached result from the returned options on success. */
suspend fun BalanceSyncManager.addFundingSource(request: AddFundingSourceRequest): CatalogResult<AddFundingSourceResult> {
    // Read before the request starts, so the value passed to setLastResult is the one current when
    // the call began.
    val epoch = fundingSourcesEpoch
    val result = dispatcher.callAndMapErrorResult { createFundingSource(body = request) }
    return when (result) {
        is CatalogSuccess -> {
            val options = result.data.options
            if (options != null) {
                setLastResult(options, epoch)
            } else {
                // A success that carries no options clears the cache under resultLock instead of
                // keeping stale data.
                synchronized(resultLock) {
                    lastResult = null
                }
            }
            result
        }

        is CatalogFailure -> result
    }
}

/** Delete a linked bank account by its funding source id; updates the cached result on success. */
suspend fun BalanceSyncManager.deleteFundingSource(id: String): CatalogResult<Boolean> {
    val epoch = fundingSourcesEpoch
    val result = dispatcher.callAndMapErrorResult { delete(id) }
    return when (result) {
        is CatalogSuccess -> {
            // A successful response whose body is false is reported as a CatalogFailure with code
            // 200.
            if (!result.data) {
                return CatalogFailure(CatalogError(200, "delete funding source returned false"))
            }
            // filterNot drops every cached entry with this id. If nothing is cached, nothing is
            // written.
            synchronized(resultLock) {
                val cached = lastResult
                if (cached != null) {
                    setLastResult(
                        cached.copy(
                            fundingSources = cached.fundingSources.filterNot { it.fundingSourceId == id }
                        ),
                        epoch
                    )
                }
            }
            result
        }

        is CatalogFailure -> result
    }
}
