/*
 * Runs a two-step fetch: a local acceptTac call wrapped by dispatcher.callAndMapErrorResult, then
 * remoteService.cache.ensureValidSession. The volatile fetching flag links the two methods: only a
 * remote error other than FetchErrorKind or TimeoutError sets it, and while it is set,
 * refreshIfStale skips the local step and retries the remote one directly.
 */
package unnamed

class ConfigPoller(
    val localStore: TacAcceptService,
    val remoteService: SessionChecker,
    val dispatcher: ConfigBase
){
    @Volatile
    var fetching: Boolean = false

    suspend fun refreshIfStale(): FetchResult {
        if (fetching) {
            return fetchFromRemote()
        }

        val fetchResult = dispatcher.callAndMapErrorResult { localStore.acceptTac() }

        return when (fetchResult) {
            is FetchSuccess<*> -> fetchFromRemote()
            is Error -> when (fetchResult.error) {
                // These two kinds clear the flag; any other local error returns with the flag
                // unchanged.
                FetchErrorKind, TimeoutError -> {
                    fetching = false
                    fetchResult
                }
                else -> fetchResult
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    suspend fun fetchFromRemote(): FetchResult {
        val fetchRemoteResult = remoteService.cache.ensureValidSession()
        return when (fetchRemoteResult) {
            is FetchSuccess<*> -> {
                fetching = false
                fetchRemoteResult
            }
            is Error -> when (fetchRemoteResult.error) {
                FetchErrorKind, TimeoutError -> {
                    fetching = false
                    fetchRemoteResult
                }
                else -> {
                    // Leaving the flag set routes the next refreshIfStale straight here, bypassing
                    // acceptTac.
                    fetching = true
                    fetchRemoteResult
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
