package unnamed

/**
 * Cache key identifying a region by its state id and state abbreviation.
 */
data class RegionCacheKey(
    val stateId: Int,
    val stateAbbreviation: String,
)
