/*
 * Creates the JS sandbox once and hands the same instance to every later caller. The mutex makes
 * concurrent first calls wait for a single creation, and a failed creation leaves nothing cached,
 * so the next call tries again. initSandbox turns the platform future into a suspending call that
 * cancels the future if the caller is cancelled.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SandboxLoader(val context: Context) {
    var sandbox: JsSandbox? = null
    val mutex = Mutex()

    suspend fun getSandbox(): JsSandbox {
        return mutex.withLock {
            sandbox ?: run {
                initSandbox().also {
                    sandbox = it
                }
            }
        }
    }

    suspend fun initSandbox(): JsSandbox {
        if(!JsSandbox.isSupported()) {
            throw ProgramException("JS Sandbox not supported on this device.")
        }

        val sandboxDeferred = JsSandbox.create(context)
        return suspendCancellableCoroutine { continuation ->
            sandboxDeferred.addListener(Runnable {
                // If the coroutine is cancelled after the sandbox is ready but before it resumes,
                // the onCancellation block closes the sandbox so it is not leaked.
                continuation.resume(sandboxDeferred.get()){ cause -> sandboxDeferred.get().close() }
            }, DirectExecutor.INSTANCE)
            continuation.invokeOnCancellation {
                sandboxDeferred.cancel(true)
            }
        }
    }
}
