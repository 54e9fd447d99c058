package unnamed

import java.security.MessageDigest

/** A key of the image caches; it writes itself into the digest that names its disk-cache file. */
interface CacheKey {
    fun updateDiskCacheKey(messageDigest: MessageDigest)
}
