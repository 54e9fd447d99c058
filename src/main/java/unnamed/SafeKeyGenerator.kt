package unnamed

import android.util.LruCache
import java.security.MessageDigest

/** Names a key's disk-cache file: the hex SHA-256 of the key, remembered for the last 1000 keys. */
class SafeKeyGenerator {
    private val cache = LruCache<CacheKey, String>(1000)

    fun getSafeKey(key: CacheKey): String {
        synchronized(cache) {
            cache.get(key)?.let { return it }
        }
        val digest = MessageDigest.getInstance("SHA-256")
        key.updateDiskCacheKey(digest)
        val safeKey = digest.digest().joinToString("") { "%02x".format(it) }
        synchronized(cache) {
            cache.put(key, safeKey)
        }
        return safeKey
    }
}
