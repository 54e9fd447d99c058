package unnamed

/**
 * ThrottledFetcher's cached profile and when it was stored (served while less than a minute old).
 * ThrottledFetcher called it CacheEntry; the lobby cache's CacheEntry (RegionCacheKey.kt) keeps that
 * name.
 */
data class ProfileCacheEntry(val profile: ProfileInfo, val timestamp: Long)
