package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * Repository that caches the fetched result and returns it for later requests while it is still valid.
 * @param api The API service to fetch games from
 */
class CachedRequestRepository(
    private val api: GamesApi,
    private val config: LocaleSettings,
    private val dispatcher: Json,
) {
    /**
     * Serializes cache reads, fetches and clears, so concurrent callers never run overlapping
     * fetches.
     */
    private val mutex = Mutex()

    private var cache: CacheEntry? = null

    suspend fun getOrFetchToken(forceRefresh: Boolean): FetchResult = mutex.withLock {
        val nowMs = System.currentTimeMillis()
        // Keyed by region and locale, so changing either forces a fresh fetch.
        val currentKey = RegionCacheKey(config.stateId, config.countryId)

        val cached = cache
        if (!forceRefresh && cached != null && cached.key == currentKey) {
            // Check if session is still valid (with 1 minute buffer)
            if (nowMs < cached.lobby.sessionExpiresAt - 60_000) {
                return FetchSuccess(cached.lobby)
            }
        }

        val result = dispatcher.callAndMapErrorResult {
            api.fetchGames()
        }
        // An error is returned without touching the cache, so any older entry is kept.
        when (result) {
            is Error -> result
            is FetchSuccess -> {
                val lobby: GamesLobby =
                    LifecycleScope.toGamesLobby(result.value as GamesResponse)
                cache = CacheEntry(currentKey, lobby)
                FetchSuccess(lobby)
            }

            else -> throw DecodeException(0)
        }

    }

    suspend fun clearCache() = mutex.withLock {
        cache = null
    }
}
