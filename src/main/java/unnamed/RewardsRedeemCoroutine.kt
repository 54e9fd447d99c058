/*
 * Runs one of three UI jobs for the rewards redeem dialog, chosen by the variant byte. Variant 0
 * collects the view model's state into RewardsStateAction case 0, and variant 1 collects its
 * events into case 1. Any other byte hands LaunchBlock case 2 to ViewFinder.repeatOnLifecycle with
 * STARTED and the view lifecycle owner.
 */
package unnamed

import com.dramenix.gameservices.feature.rewards.ui.RewardsRedeemDialogFragment

class RewardsRedeemCoroutine(
    val fragment: RewardsRedeemDialogFragment,
    val variant: Byte,
) {
    suspend fun run() {
        when (variant.toInt()) {
            0 -> {
                val vm = fragment.viewModel.value as RewardDetailViewModel
                val stateSource = vm.stateSource
                val collector = RewardsStateAction(fragment, 0)
                stateSource.state.collect(collector)
            }

            1 -> {
                val vm = fragment.viewModel.value as RewardDetailViewModel
                val eventSource = vm.eventFlow
                val collector = RewardsStateAction(fragment, 1)
                eventSource.collect(collector)
            }

            else -> {
                val owner = fragment.viewLifecycleOwner
                val state = LifecycleState.STARTED
                val block = LaunchBlock(fragment, null, 2)
                ViewFinder.repeatOnLifecycle(owner, state, block)
            }
        }
    }
}
