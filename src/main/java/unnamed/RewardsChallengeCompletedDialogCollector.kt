/*
 * Ties the completed-challenge dialog to its view model events. Type 0 collects those events into
 * a FragmentEventCollector. Any other type reruns a FragmentTaskContinuation each time the
 * dialog's view lifecycle reaches STARTED, and cancels it when the lifecycle falls below STARTED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dramenix.gameservices.feature.rewards.ui.RewardsChallengeCompletedDialogFragment

class RewardsChallengeCompletedDialogCollector(
    private val target: RewardsChallengeCompletedDialogFragment,
    private val collectorType: Byte
) {
    suspend fun collect() {
        when (collectorType) {
            0.toByte() -> {
                target.viewModel.value.events.collect(
                    FragmentEventCollector(target, 3)
                )
            }
            else -> {
                target.viewLifecycleOwner.repeatOnLifecycle(
                    Lifecycle.State.STARTED
                ) {
                    FragmentTaskContinuation(target, null, 26).run()
                }
            }
        }
    }
}
