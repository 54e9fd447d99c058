/*
 * Coroutine that, on completion, wakes a parked thread. If completion runs on parkedThread itself,
 * no unpark is needed and none is done.
 */
package unnamed

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

class ThreadUnparkCoroutine(
    context: CoroutineContext,
    val parkedThread: Thread,
    val resultContinuation: LoopDispatcher,
) : ParkableBase(context, true) {
    override fun onCompletion(state: Any?) {
        val thread = Thread.currentThread()
        if (thread != parkedThread) {
            LockSupport.unpark(parkedThread)
        }
    }
}
