package unnamed

/** What CachedRequestRepository keys its lobby on: the player's state and country. */
data class RegionCacheKey(val region: Int, val locale: Int)

/** The cached lobby and the key it was fetched for. */
data class CacheEntry(val key: RegionCacheKey, val lobby: GamesLobby)
