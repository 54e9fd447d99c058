/*
 * Gives image request defaults value equality. The five fields read shared instances at
 * construction, and equals and hashCode combine them with fixed constants, so configs built from
 * the same defaults match.
 */
package unnamed

import android.graphics.Bitmap

/**
 * Fixed defaults for image requests. Only the dispatchers and the bitmap config
 * vary between instances; every other setting is a constant.
 */
class ImageRequestConfig {
    val memoryCache: IoDispatcher = DefaultContext.instance.dispatcher
    val diskCache: IoDispatcher = SharedIoDispatcher.instance
    /**
     * networkCache and resourceCache both alias diskCache, so three fields hold the same shared IO
     * dispatcher.
     */
    val networkCache: IoDispatcher = diskCache
    val resourceCache: IoDispatcher = networkCache
    val bitmapConfig: Bitmap.Config = ImageDefaults.bitmapConfig

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageRequestConfig) return false
        return this.memoryCache == other.memoryCache &&
            this.diskCache == other.diskCache &&
            this.networkCache == other.networkCache &&
            this.resourceCache == other.resourceCache &&
            TransitionDefaults.factory == TransitionDefaults.factory &&
            this.bitmapConfig == other.bitmapConfig
    }

    /**
     * Folds each term as 31 * result + hash; constant terms add the same amount for every
     * instance, so only field values change the result.
     */
    override fun hashCode(): Int {
        var result = memoryCache.hashCode()
        result = 31 * result + diskCache.hashCode()
        result = 31 * result + networkCache.hashCode()
        result = 31 * result + resourceCache.hashCode()
        result = 31 * result + TransitionFactory::class.java.hashCode()
        result = 31 * result + PrecisionMode.AUTOMATIC.hashCode()
        result = 31 * result + bitmapConfig.hashCode()
        result = 31 * result + true.hashCode()
        result = 31 * result + false.hashCode()
        // three empty slots, each hashing as zero
        result = 31 * 31 * 31 * result
        // After the zero slots, a running result r has become r * 29791, and the three ENABLED
        // terms are then folded in the usual way.
        result = 31 * result + CachePolicyMode.ENABLED.hashCode()
        result = 31 * result + CachePolicyMode.ENABLED.hashCode()
        result = 31 * result + CachePolicyMode.ENABLED.hashCode()
        return result
    }
}
