package unnamed

/** Per-key write locks of the disk cache; a lock goes back to the pool when its last holder releases it. */
class DiskCacheWriteLocker {
    @JvmField
    val locks: HashMap<Any?, Any?> = HashMap()
    @JvmField
    val lockPool = PoolHolder()

    fun release(safeKey: String) {
        val lock: CacheLock
        synchronized(this) {
            lock = checkNotNull(locks[safeKey] as CacheLock?) { "No lock held for $safeKey" }
            check(lock.holders >= 1) { "Cannot release a lock that is not held, safeKey: $safeKey" }
            lock.holders--
            if (lock.holders == 0) {
                val removed = locks.remove(safeKey)
                check(removed === lock) { "Removed the wrong lock for $safeKey" }
                lockPool.offer(lock)
            }
        }
        lock.lock.unlock()
    }
}
