/*
 * Fetches a profile for a sequence number and records it in a timestamped cache only while that
 * number still matches the current generation. A shared lock guards reads of generation and writes
 * of cache, but it is released during the suspending dispatcher switch.
 */
package unnamed

import kotlinx.coroutines.withContext

class ThrottledFetcher(
    val config: CustomerProfileApi,
    val repository: Analytics,
    val scope: ConfigBase,
    timer: RetryPolicy,
    val dispatcher: IoDispatcher,
) {
    /**
     * Holds the last recorded profile with its time in milliseconds; it is written only while
     * holding lock.
     */
    var cache: ProfileCacheEntry? = null
    /**
     * A fetch whose seq differs from this value returns at once and never touches the cache.
     */
    var generation: Int = 0
    val lock: Any = Any()

    /** The context the merged profile coroutine fetches on. */
    val ioContext: IoDispatcher get() = dispatcher

    suspend fun fetch(
        key: ProfileInfo,
        seq: Int,
    ): FetchResult {
        // A request from an older generation is answered without fetching.
        val obj = if (synchronized(lock) {
                seq != generation
            }) {
            return FetchSuccess(key)
        } else {
            // The lock is not held across this suspension, so the generation is checked again
            // after it.
            withContext(repository.dispatcher) { FetchSuccess(key) }
        }

        return when (obj) {
            is FetchSuccess<*> ->
                synchronized(lock) {
                    // The generation is re-read after resuming. For example, a fetch with seq 3
                    // that starts at generation 3 but resumes at generation 4 skips the cache
                    // write and still returns success.
                    val n: Int = generation
                    if (n == seq) {
                        cache = ProfileCacheEntry(key, System.currentTimeMillis())
                    }

                    FetchSuccess(key)
                }

            is Error -> {
                obj
            }
        }
    }
}
