package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.awaitCancellation

/**
 * kotlinx.coroutines' awaitCancellation, called the way compiled state machines call it (the
 * continuation passed last): suspends until the caller's job is cancelled.
 */
object Suspension {
    @JvmStatic
    fun awaitForever(continuation: Resumable): Any? {
        val wait: suspend () -> Any? = { awaitCancellation() }
        return wait.startCoroutineUninterceptedOrReturn(continuation)
    }
}
