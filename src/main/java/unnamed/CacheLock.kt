package unnamed

import java.util.concurrent.locks.ReentrantLock

/** The write lock of one disk-cache key and how many writers hold or wait for it. */
class CacheLock {
    @JvmField
    val lock = ReentrantLock()
    @JvmField
    var holders = 0
}

/** A small pool of spare locks, so keys do not allocate a new lock on every write. */
class PoolHolder {
    @JvmField
    val entries: java.util.ArrayDeque<CacheLock> = java.util.ArrayDeque()

    fun offer(lock: CacheLock) {
        synchronized(entries) {
            if (entries.size < 10) entries.offer(lock)
        }
    }
}
