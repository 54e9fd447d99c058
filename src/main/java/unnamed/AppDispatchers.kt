package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * kotlinx.coroutines' shared dispatchers under the names their callers use: the background worker
 * pool (Dispatchers.Default) and the blocking I/O pool (Dispatchers.IO).
 */
object AppDispatchers {
    @JvmField val worker: CoroutineDispatcher = Dispatchers.Default
    @JvmField val io: CoroutineDispatcher = Dispatchers.IO
}
