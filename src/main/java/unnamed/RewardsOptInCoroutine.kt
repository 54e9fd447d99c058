/*
 * Runs one of three suspend routines for the rewards opt-in dialog, chosen by opcode. The default
 * case repeats opcode 1 while the view lifecycle is at least STARTED, and opcode 1 collects the
 * view model's upstream into a FragmentEventCollector. Opcode 0 waits one second. If the binding
 * still exists, it flags rewardsOptInSucceeded on the rewards back stack entries and then pops the
 * back stack.
 */
package unnamed

import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.rewards.ui.RewardsOptInDialogFragment

// OptIn coroutine

class RewardsOptInCoroutine(
    val opcode: Byte,
    val fragment: RewardsOptInDialogFragment,
) {
    suspend fun run(scope: TaskScope) {
        when (opcode.toInt()) {
            0 -> {
                CoroutineHelpers.delay(1000L)
                if (fragment.binding == null) return

                val navController = FragmentUtils.findNavController(fragment)
                val backStack = navController.backStack

                // Each write sits in its own runCatching, so a destination missing from the back
                // stack is skipped without blocking the other write or the pop.
                backStack.runCatching {
                    getBackStackEntry(R.id.rewardsFragment)
                        .savedStateHandle.put(true, "rewardsOptInSucceeded")
                }
                backStack.runCatching {
                    getBackStackEntry(R.id.rewardsChallengesFragment)
                        .savedStateHandle.put(true, "rewardsOptInSucceeded")
                }

                FragmentUtils.findNavController(fragment).popBackStack()
            }
            1 -> {
                val source = fragment.viewModel.value.stateSource

                source.upstream.collect(FragmentEventCollector(fragment, 5))
            }
            else -> {
                val owner = fragment.viewLifecycleOwner

                LifecycleHelpers.repeatOnLifecycle(owner, LifecycleState.STARTED) {
                    RewardsOptInCoroutine(1, fragment).run(this)
                }
            }
        }
    }
}
