/*
 * Fetches a launch URL from the API and publishes progress in a state flow that moves from idle to
 * loading, then to available or back to idle. A generation counter, read and changed under lock
 * together with the state, lets invalidate discard any fetch that was in flight when it ran. Each
 * launch call holds mutex for its whole run.
 */
package unnamed

import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.Json

class LaunchCoordinator(val api: LaunchApi, val dispatcher: Json) {
    var generation = 0
    val mutex = RequestState()
    val lock = Any()
    val state = stateHolderOf<Any?>(LaunchIdle)
    val stateFlow = state.asStateFlow()

    fun invalidate() {
        synchronized(lock) {
            generation++
            state.updateState(null, LaunchIdle)
        }
    }

    suspend fun fetchLaunchUrl(): CatalogResult? {
        val result = ResultUtils.callAndMapErrorResult(dispatcher) { api.launch() }
        return when (result) {
            is CatalogSuccess -> {
                val launchUrl = (result.value as RipsLaunchResponseDto).launchUrl?.trim().orEmpty()
                if (launchUrl.startsWith("https://")) {
                    CatalogSuccess(launchUrl)
                } else {
                    CatalogFailure(UnknownFailure(IllegalStateException("repackz/launch returned no https launch_url")))
                }
            }
            is CatalogFailure -> result
            else -> {
                IllegalStateReporter.unreachable()
                null
            }
        }
    }

    suspend fun launch(force: Boolean): CatalogResult? {
        mutex.acquire()
        try {
            val startGeneration: Int // generation snapshot
            synchronized(lock) {
                // An existing URL is kept unless force is set, returning null without fetching.
                if (!force && state.value is LaunchUrlAvailable) return null
                state.updateState(null, LaunchLoading)
                startGeneration = generation
            }
            val fetched = fetchLaunchUrl()
            synchronized(lock) {
                // If invalidate ran during the fetch, the result is dropped and the idle state it
                // set is left alone.
                if (generation != startGeneration) return null
                state.updateState(null, when (fetched) {
                    is CatalogSuccess -> LaunchUrlAvailable(fetched.value as String)
                    is CatalogFailure -> LaunchIdle
                    else -> throw DecodeException(0)
                })
                return fetched
            }
        } finally {
            // Runs on every exit, including both early null returns and exceptions from the fetch.
            mutex.release(null)
        }
    }
}
