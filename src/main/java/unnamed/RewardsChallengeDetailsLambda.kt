/*
 * Picks the coroutine body for the challenge details dialog from kind. Zero collects the view
 * model's state flow and one collects its events, each into a collector tagged with the same
 * number. Any other value starts lifecycle-bound work that runs while the view is at least
 * STARTED.
 */
package unnamed

import com.dramenix.gameservices.feature.rewards.ui.RewardsChallengeDetailsDialogFragment

class RewardsChallengeDetailsLambda(
    private val fragment: RewardsChallengeDetailsDialogFragment,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            0 -> {
                fragment.viewModel.value.state.flow.collect(RewardsStateCollector(fragment, 0))
            }
            1 -> {
                fragment.viewModel.value.events.collect(RewardsStateCollector(fragment, 1))
            }
            else -> {
                // This branch suspends until the view lifecycle ends, and repeatOnLifecycle
                // restarts the continuation each time the view reaches STARTED again.
                LifecycleUtils.repeatOnLifecycle(
                    fragment.viewLifecycleOwner, LifecycleState.STARTED,
                    FragmentTaskContinuation(fragment, null, 27),
                )
            }
        }
    }
}
