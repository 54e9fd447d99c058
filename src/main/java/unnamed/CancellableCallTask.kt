/*
 * Ties start and stop callbacks to coroutine jobs kept on a shared guard. onStart launches the
 * guard's cancel work on the main dispatcher; onStop cancels that job, clears it, and launches the
 * run block if none is active. Both callbacks exit early when maybeRun yields any element.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CancellableCallTask : BaseCallHandler() {
    var guard: GameCardBinding? = null
    var maybeRun: Iterable<*>? = null

    override fun onStop() {
        // maybeRun must be non-null, and the guard logic runs only when it is empty.
        for (element in maybeRun!!) {
            (element as Map.Entry<*, *>).value!!::class.java

            com.appsflyer.internal.q.e()
            return
        }
        val guard = this.guard
        if (guard != null) {
            val j = guard.cancelJob as Job?
            if (j != null) {
                j.cancel(null)
            }
            guard.cancelJob = null
            // This keeps a single run block, so a repeated stop launches no second one.
            if (guard.activeJob == null) {
                guard.activeJob = (guard.scope as CoroutineScope).launch { guard.runBlock() }
            }
        }
    }

    override fun onStart() {
        for (element in maybeRun!!) {
            (element as Map.Entry<*, *>).value!!::class.java

            com.appsflyer.internal.q.e()
            return
        }
        val guard = this.guard
        if (guard != null) {
            // A second onStart without an onStop between them throws here.
            if (guard.cancelJob == null) {
                val job = (guard.scope as CoroutineScope).launch(Dispatchers.Main.immediate) { guard.cancelRun() }
                guard.cancelJob = job
            } else {
                error("Cancel call cannot happen without a maybeRun")
            }
        }
    }

    suspend fun awaitCompletion() {
    }
}
