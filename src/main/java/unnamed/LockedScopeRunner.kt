package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// Menjalankan block di dalam scope baru selama lock dipegang
private suspend fun runLocked(
    mutex: Mutex,
    block: suspend CoroutineScope.() -> Unit,
) {
    mutex.withLock {
        // Lock is held until block and all its child coroutines finish.
        coroutineScope { block() }
    }
}
