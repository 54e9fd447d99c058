package unnamed

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/**
 * A weak reference to an active resource; it keeps the underlying resource (when cacheable) so it
 * can still be handed on after the wrapper was collected.
 */
class WeakEntry(
    @JvmField val key: CacheKey,
    referent: EngineResource,
    queue: ReferenceQueue<Any>,
) : WeakReference<Any>(referent, queue) {
    @JvmField
    val isCacheable: Boolean = referent.isMemoryCacheable

    @JvmField
    var resource: ResourceHolder<*>? = if (referent.isMemoryCacheable) referent.resource else null
}
