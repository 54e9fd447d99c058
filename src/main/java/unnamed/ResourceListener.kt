package unnamed

/** Told when an active resource is no longer used by anyone. */
interface ResourceListener {
    fun onResourceReleased(key: CacheKey, resource: EngineResource)
}
