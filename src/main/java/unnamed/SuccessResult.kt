/*
 * Holds a successful image load: the drawable, the request, the data source, the cache keys and
 * two flags.
 */
package unnamed

import android.graphics.drawable.Drawable
import coil.memory.MemoryCache

class SuccessResult(
    override val drawable: Drawable,
    override val request: ImageRequest,
    val dataSource: DataSource,
    val memoryCacheKey: MemoryCache.Key?,
    val diskCacheKey: String?,
    val isSampled: Boolean,
    val isPlaceholderCached: Boolean,
) : ImageResult() {

    /**
     * Equality covers all seven properties, so two results match only when the drawable, request,
     * source, both keys and both flags all agree.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is SuccessResult && drawable == other.drawable && request == other.request && dataSource == other.dataSource && memoryCacheKey == other.memoryCacheKey && diskCacheKey == other.diskCacheKey && isSampled == other.isSampled && isPlaceholderCached == other.isPlaceholderCached
    }

    /**
     * The hash folds the same seven properties in the same order as equals, multiplying the
     * running value by 31 at each step.
     */
    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + request.hashCode()
        result = 31 * result + dataSource.hashCode()
        // Null cache keys count as 0, so a missing key still gives a stable hash.
        result = 31 * result + (memoryCacheKey?.hashCode() ?: 0)
        result = 31 * result + (diskCacheKey?.hashCode() ?: 0)
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + isPlaceholderCached.hashCode()
        return result
    }
}
