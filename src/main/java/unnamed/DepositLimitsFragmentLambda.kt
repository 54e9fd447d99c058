/*
 * Runs one of three coroutine tasks for a DepositLimitsFragment, chosen by caseIndex. Case 0
 * collects the view model's uiState into a DepositLimitsHandler, and case 1 collects its eventFlow
 * the same way. Any other value runs repeatOnLifecycle at STARTED on the view lifecycle owner,
 * with a FragmentTaskContinuation as the block. create copies the fragment and case onto a new
 * completion, and invoke builds that copy and runs its invokeSuspend with Unit.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.dramenix.gameservices.feature.responsiblegaming.ui.DepositLimitsFragment

internal class DepositLimitsFragmentLambda(private val fragment: DepositLimitsFragment, completion: Continuation2?, private val caseIndex: Byte):
    SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation2, Any?> {
    /**
     * Any case other than 0 or 1 is rebuilt as 2, so the copy always takes the else branch of
     * invokeSuspend.
     */
    override fun create(value: Any?, completion: Continuation2): Continuation2 {
        when (this.caseIndex) {
            0 -> {
                return DepositLimitsFragmentLambda(this.fragment, completion, this.caseIndex)
            }

            1 -> {
                return DepositLimitsFragmentLambda(this.fragment, completion, this.caseIndex)
            }

            else -> return DepositLimitsFragmentLambda(this.fragment, completion, 2)
        }
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation2): Any? {
        when (this.caseIndex) {
            0 -> {
                (create(
                    p1,
                    p2
                ) as DepositLimitsFragmentLambda).invokeSuspend(Unit)
                // Case 0 discards the value invokeSuspend returned and reports suspension to the
                // caller instead.
                return CoroutineSingletons.COROUTINE_SUSPENDED
            }

            1 -> {
                return (create(
                    p1,
                    p2
                ) as DepositLimitsFragmentLambda).invokeSuspend(Unit)
            }

            else -> return (create(
                p1,
                p2
            ) as DepositLimitsFragmentLambda).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(value: Any?): Any? {
        when (this.caseIndex) {
            0 -> {
                ActivityHelper2.throwOnFailure(value)
                val v = this.fragment.viewModel.uiState
                val handler =
                    DepositLimitsHandler(this.fragment, 0)
                // Collecting this flow never completes
                v.collect(handler)
                return CoroutineSingletons.COROUTINE_SUSPENDED
            }

            1 -> {
                ActivityHelper2.throwOnFailure(value)
                val x = this.fragment.viewModel.eventFlow
                x.collect(DepositLimitsHandler(this.fragment, 1))
                // Case 1 returns Unit once eventFlow's collect returns.
                return Unit
            }

            else -> {
                ActivityHelper2.throwOnFailure(value)
                val viewLifecycleOwner: LifecycleOwner = this.fragment.getViewLifecycleOwner()
                // repeatOnLifecycle starts the block each time the view lifecycle reaches STARTED
                // and cancels it when the lifecycle drops below STARTED. It suspends until that
                // lifecycle is destroyed.
                viewLifecycleOwner.repeatOnLifecycle(
                    Lifecycle.State.STARTED,
                    FragmentTaskContinuation(this.fragment, null, 6)
                )
                return Unit
            }
        }
    }
}
