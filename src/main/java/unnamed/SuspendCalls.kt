package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

/**
 * Suspend calls made the way compiled state machines make them (the continuation handed over
 * explicitly): [call] runs [block] on [continuation] and answers its value, or
 * COROUTINE_SUSPENDED when it suspended (the continuation is then resumed with the value).
 */
object SuspendCalls {
    @JvmStatic
    fun <T> call(continuation: Continuation<*>, block: suspend () -> T): Any? {
        @Suppress("UNCHECKED_CAST")
        return block.startCoroutineUninterceptedOrReturn(continuation as Continuation<T>)
    }
}

/** A flow collector's emit with the continuation passed first (SuspendWork's `events.emit(this, event)`). */
fun <T> FlowCollector<T>.emit(continuation: Continuation<*>, value: T): Any? =
    SuspendCalls.call(continuation) { emit(value) }

/**
 * A block handed to withContext/launch as a plain Function2 (scope, continuation), as the merged
 * tasks are: [run] is the work, its value the block's result.
 */
abstract class ScopeTask : Function2<Any?, Any?, Any?> {
    abstract suspend fun run(): Any?

    override fun invoke(scope: Any?, continuation: Any?): Any? =
        SuspendCalls.call(continuation as Continuation<*>) { run() }
}
