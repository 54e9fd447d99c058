/*
 * Each kind suspends collecting one source. Kind 0 collects the view model's shared state flow and
 * kind 1 its events, each through a ProfileFlowAdapter with the matching kind. Any other kind
 * repeats a block on the view lifecycle.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dramenix.gameservices.feature.profile.ui.ProfileFragment

// Collects the profile view model's flows for the fragment, selected by kind.
class ProfileFragmentCollector(private val fragment: ProfileFragment, kind: Byte) {
    private val kind = kind

    suspend fun collect() {
        when (kind.toInt()) {
            0 -> {
                val stateFlow = fragment.viewModel.value.sharedState.flow
                val collector = ProfileFlowAdapter(fragment, 0)
                stateFlow.collect(collector)
            }
            1 -> {
                val events = fragment.viewModel.value.events
                val collector = ProfileFlowAdapter(fragment, 1)
                events.collect(collector)
            }
            else -> {
                val viewLifecycleOwner = fragment.viewLifecycleOwner
                // Restarts the block each time the view reaches STARTED and cancels it when the
                // view drops below, returning only after the lifecycle is destroyed.
                viewLifecycleOwner.repeatOnLifecycle(
                    Lifecycle.State.STARTED,
                    FragmentTaskContinuation(fragment, null, 22)
                )
            }
        }
    }
}
