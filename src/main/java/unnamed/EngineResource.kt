package unnamed

/**
 * Wraps a cached resource and counts its users; when the last one releases it the listener hears
 * about it (and may put it back in the memory cache).
 */
class EngineResource(
    @JvmField val resource: ResourceHolder<*>,
    @JvmField val isMemoryCacheable: Boolean,
    @JvmField val isRecyclable: Boolean,
    @JvmField val key: CacheKey,
    @JvmField val listener: ResourceListener,
) {
    private var acquired = 0
    private var isRecycled = false

    @Synchronized
    fun acquire() {
        check(!isRecycled) { "Cannot acquire a recycled resource" }
        acquired++
    }

    fun release() {
        val release: Boolean
        synchronized(this) {
            check(acquired > 0) { "Cannot release a recycled or not yet acquired resource" }
            release = --acquired == 0
        }
        if (release) listener.onResourceReleased(key, this)
    }

    @Synchronized
    fun recycle() {
        check(acquired <= 0) { "Cannot recycle a resource while it is still acquired" }
        check(!isRecycled) { "Cannot recycle a resource that has already been recycled" }
        isRecycled = true
        if (isRecyclable) resource.recycle()
    }

    override fun toString(): String =
        "EngineResource{isMemoryCacheable=$isMemoryCacheable, key=$key, acquired=$acquired, isRecycled=$isRecycled, resource=$resource}"
}
