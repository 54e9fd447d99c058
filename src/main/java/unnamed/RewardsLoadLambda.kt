/*
 * Runs one of four collection jobs for RewardsFragment, chosen by variant: 0 renders view-model
 * state, 1 handles events, 2 requests a hub refresh on every user-repository update, and any other
 * value binds hub data. Each branch suspends in collect until the coroutine is cancelled or the
 * flow ends.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dramenix.gameservices.feature.rewards.ui.RewardsFragment
import kotlinx.coroutines.CoroutineScope

class RewardsLoadLambda(
    val fragment: RewardsFragment,
    val variant: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0.toByte() -> {
                fragment.viewModel.stateSource.collect { state -> fragment.render(state) }
            }
            1.toByte() -> {
                fragment.viewModel.eventFlow.collect { event -> fragment.handleEvent(event) }
            }
            2.toByte() -> {
                val viewModel = fragment.viewModel
                viewModel.userRepository.updates.collect { _ -> viewModel.requestHubRefresh() }
            }
            else -> {
                // Collection restarts each time the view lifecycle reaches STARTED and is
                // cancelled when it drops below; null hub values are skipped.
                fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    fragment.viewModel.hubRefresh.collect { hubUi ->
                        if (hubUi != null) fragment.bindHub(hubUi)
                    }
                }
            }
        }
    }
}
