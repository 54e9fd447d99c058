/*
 * Connects a self-exclusion fragment to its view model's state and event flows as a suspend block
 * run in a CoroutineScope. Each flow's values go to a SelfExclusionStateCollector built with the
 * matching mode number.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dramenix.gameservices.feature.responsiblegaming.ui.SelfExclusionFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SelfExclusionFragmentCollector(
    private val fragment: SelfExclusionFragment,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    // kind 0 collects the state, kind 1 the events, any other value runs both while STARTED.
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0.toByte() -> {
                fragment.viewModel.stateFlowValue.collect(SelfExclusionStateCollector(fragment, 0))
            }

            1.toByte() -> {
                fragment.viewModel.eventFlow.collect(SelfExclusionStateCollector(fragment, 1))
            }

            else -> {
                // Both child collectors are cancelled when the view lifecycle drops below STARTED.
                // They are launched again each time it returns to STARTED.
                fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    launch(block = SelfExclusionFragmentCollector(fragment, 0))
                    launch(block = SelfExclusionFragmentCollector(fragment, 1))
                }
            }
        }
    }
}
