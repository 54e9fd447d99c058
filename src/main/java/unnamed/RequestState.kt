package unnamed

import kotlinx.coroutines.sync.Mutex

/** A coroutine lock (kotlinx.coroutines Mutex) under the names its callers use. */
class RequestState {
    private val mutex = Mutex()

    suspend fun acquire() = mutex.lock(null)

    fun release(owner: Any?) = mutex.unlock(owner)
}
