package unnamed

import kotlinx.coroutines.withContext

/**
 * Tracks a generation counter so that a fetch begun under an older generation cannot overwrite the
 * cache.
 */
class ThrottledFetcher(
    val config: CustomerProfileApi,
    val repository: Analytics,
    val scope: ConfigBase,
    timer: Timer,
    val dispatcher: IoDispatcher,
) {
    var cache: CacheEntry? = null
    var generation: Int = 0
    val lock: Any = Any()

    suspend fun fetch(
        key: AttemptConfig,
        seq: Int,
    ): FetchResult {
        // A request from an older generation is answered without fetching.
        val obj = if (synchronized(lock) {
                seq != generation
            }) {
            return FetchSuccess(key)
        } else {
            withContext(repository.dispatcher, RepositoryCall(repository, key, null, 0))
        }

        return when (obj) {
            is FetchSuccess ->
                synchronized(lock) {
                    // Generation is re-read after the suspending call because a newer generation
                    // may have started meanwhile; only a still-current request replaces the cache.
                    val n: Int = generation
                    if (n == seq) {
                        cache = CacheEntry(key, System.currentTimeMillis())
                    }

                    FetchSuccess(key)
                }

            is Error -> {
                // Errors pass through unchanged and leave the cache as it was.
                obj
            }
        }
    }
}
