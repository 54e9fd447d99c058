/*
 * Refreshes lobby content. It starts a location load and a prefetch at the same time and fetches a
 * token meanwhile. It then logs the location outcome, stores the prefetch flag and turns the token
 * result into a lobby outcome.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class RefreshLaunchLambda(
    val target: Poller,
    val receiver: Boolean,
    val shouldLoad: Boolean,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Both async blocks start before the token call, so all three run together; receiver is
        // passed on to the token call.
        val deferredStoreLocationResult = scope.async(block = LocationLoadLambda(target, shouldLoad, 2))

        val deferredLoadPrefetch = scope.async(block = RefreshPrefetchLambda(target, 9))

        val result = target.api.getOrFetchToken(receiver)

        val storeLocationResult = deferredStoreLocationResult.await()
        // A null location result is skipped without logging.
        if (storeLocationResult != null) {
            when (storeLocationResult) {
                is CatalogSuccess -> {
                    val log = jg5.a
                    log.i("Rips")
                    log.a("Rips refreshLaunch succeeded")
                }

                is CatalogFailure -> {
                    val log = jg5.a
                    log.i("Rips")
                    val error = storeLocationResult.error
                    log.g(
                        "Rips refreshLaunch failed error=%s code=%s",
                        ErrorCode.describe(error),
                        (error as? ServerError)?.code
                    )
                }
            }
        }

        // The flag is awaited and stored before the result is mapped, and the same value goes to
        // clearCache on both the empty and the forbidden path.
        val flag = deferredLoadPrefetch.await()
        target.flagStore.set(flag)

        return when (result) {
            is CatalogSuccess -> {
                val content = result.data
                // A successful response with no games is handled like a cleared cache, not like
                // loaded content.
                if (content.games.isEmpty()) {
                    target.clearCache(flag)
                } else {
                    LobbyContentLoaded(content)
                }
            }

            is CatalogFailure -> {
                val error = result.error
                // A 403 server error also clears the cache; any other error becomes
                // LobbyLoadFailed.
                if (error is ServerError && error.code == 403) {
                    target.clearCache(flag)
                } else {
                    LobbyLoadFailed(error)
                }
            }
        }
    }
}
