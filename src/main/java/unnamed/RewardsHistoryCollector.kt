/*
 * Runs one of three suspending jobs picked by tag: 0 collects the view model's state, 1 collects
 * its events, and any other value reruns a LaunchBlock whenever the view lifecycle is STARTED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class RewardsHistoryCollector(
    private val owner: RewardsDetailsFragment,
    private val tag: Byte
) {
    suspend fun run() {
        when (tag) {
            0.toByte() -> owner.viewModel.state.collect(HistoryCollectAction(owner, 0.toByte()))
            1.toByte() -> owner.viewModel.events.collect(HistoryCollectAction(owner, 1.toByte()))
            else -> owner.viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                LaunchBlock(owner, null, 0.toByte())
            )
        }
    }
}
