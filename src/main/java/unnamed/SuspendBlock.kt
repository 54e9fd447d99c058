package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The base of a suspend lambda written as a state machine by hand (kotlin's SuspendLambda, which
 * Kotlin code can't extend): [create] builds a fresh instance for a run, [invokeSuspend] runs it
 * from the resume point the instance keeps. Calls it makes get the instance as their continuation;
 * a resume re-enters [invokeSuspend] on the run's dispatcher and hands a finished run's value (or
 * failure) to the completion.
 */
abstract class SuspendBlock(
    @Suppress("unused") private val arity: Int,
    private val completion: Resumable?,
) : Resumable {
    abstract fun create(value: Any?, completion: Resumable?): Resumable

    abstract fun invokeSuspend(result: Any?): Any?

    override val context: CoroutineContext
        get() = completion!!.context

    override fun resumeWith(result: Result<Any?>) {
        val context = context
        val dispatcher = context[ContinuationInterceptor] as? CoroutineDispatcher
        if (dispatcher != null && dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, Runnable { resumeHere(result) })
        } else {
            resumeHere(result)
        }
    }

    private fun resumeHere(result: Result<Any?>) {
        val exception = result.exceptionOrNull()
        val value = if (exception != null) SuspendSignal.failure(exception) else result.getOrNull()
        val outcome: Result<Any?> = try {
            val returned = invokeSuspend(value)
            if (returned === SuspendSignal.COROUTINE_SUSPENDED) return
            Result.success(returned)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion!!.resumeWith(outcome)
    }
}
