/*
 * Runs one of three suspending blocks for the add-funds fragment, chosen by kind: 0 collects the
 * view model's state holder flow, 1 collects its event flow, and 2 runs a repeat block against the
 * fragment's view lifecycle at STARTED. create builds a copy with the same fragment and kind for a
 * new continuation, and invoke runs that copy's invokeSuspend. The invoked flag separates the
 * first run, which starts the suspending work, from a later resume, which only checks the result
 * passed back in.
 */
package unnamed

import com.dramenix.gameservices.feature.wallet.ui.fragments.AddFundsFragment

// Coroutine block for AddFundsFragment; kind selects which stream is collected.
class AddFundsCollector2(
    @JvmField val fragment: AddFundsFragment,
    completion: CoroutineContinuation?,
    @JvmField val kind: Byte
) : CoroutineLambda(2, completion), Function2<Any?, Any?, Any?> {
    // Set once the block has started its suspending call.
    @JvmField var invoked: Boolean = false

    /**
     * Any kind other than 0 and 1 maps to 2, so an out-of-range kind behaves like the lifecycle
     * block.
     */
    override fun create(value: Any?, completion: CoroutineContinuation): CoroutineContinuation {
        return when (kind.toInt()) {
            0 -> AddFundsCollector2(fragment, completion, 0)
            1 -> AddFundsCollector2(fragment, completion, 1)
            else -> AddFundsCollector2(fragment, completion, 2)
        }
    }

    /**
     * p1 is the launch scope and p2 the caller's continuation; each call runs a fresh copy, so
     * this instance's own invoked flag is left untouched.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as LaunchScope
        val continuation = p2 as CoroutineContinuation
        return when (kind.toInt()) {
            0 -> {
                (create(scope, continuation) as AddFundsCollector2).invokeSuspend(Unit)
                // Kind 0 hands back the suspended marker whatever the copy's invokeSuspend
                // returned.
                SuspendMarker.COROUTINE_SUSPENDED
            }
            1 -> (create(scope, continuation) as AddFundsCollector2).invokeSuspend(Unit)
            else -> (create(scope, continuation) as AddFundsCollector2).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome: Any? = null
        return when (kind.toInt()) {
            0 -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                // invoked is false on the first run, which starts collection; true means the
                // coroutine is being resumed after suspending.
                val started = invoked
                if (started) {
                    if (started) {
                        // The collected flow never completes normally.
                        throw ResumeFailures.nothingValue(result)
                    }
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                } else {
                    // A failed result from the caller is rethrown before any collection begins.
                    ResultChecks.throwOnFailure(result)
                    val stateHolder = fragment.viewModel.stateHolder
                    val collector = AddFundsCollector(fragment, 0)
                    // The flag is set before collect so that a resume through this continuation
                    // takes the resumed branch.
                    invoked = true
                    stateHolder.flow.collect(collector, this)
                    // The return value of collect is not checked; the suspended marker is returned
                    // unconditionally.
                    outcome = suspended
                }
                outcome
            }
            1 -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val started = invoked
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    // On resume after the event collection suspended, a failure is rethrown;
                    // otherwise the block completes with Unit.
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val eventFlow = fragment.viewModel.eventFlow
                    val collector = AddFundsCollector(fragment, 1)
                    invoked = true
                    // If collection finishes without suspending, the block falls through and
                    // completes with Unit at once.
                    if (eventFlow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                outcome = Unit
                outcome
            }
            else -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val started = invoked
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val viewLifecycleOwner = fragment.viewLifecycleOwner
                    val minState = LifecycleState.STARTED
                    val block = AddFundsRepeatBlock(fragment, null, 0)
                    invoked = true
                    // The repeat block is handed to repeatOnLifecycle with the view lifecycle
                    // owner and STARTED; a suspended result is passed straight up, any other
                    // result completes the block with Unit.
                    if (LifecycleRepeats.repeatOnLifecycle(viewLifecycleOwner, minState, block, this) === suspended) {
                        return suspended
                    }
                }
                outcome = Unit
                outcome
            }
        }
    }
}
