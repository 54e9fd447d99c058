package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dramenix.gameservices.feature.rewards.ui.RewardsChallengesFragment

/** Collects the rewards opt-in result while the fragment's view is started. */
internal class RewardsChallengesCollector(
    private val stateHandle: StateHandle,
    private val fragment: RewardsChallengesFragment,
) {
    /** Collects opt-in success results; never returns. */
    suspend fun collectOptIn(): Nothing {
        // The state flow never completes, so this collect only ends by cancellation, which is why
        // the return type is Nothing.
        stateHandle.getStateFlow(false, "rewardsOptInSucceeded")
            .collect(FragmentStateCollector(stateHandle, fragment, 5))
    }

    /** Restarts the opt-in collection each time the fragment's view is started. */
    suspend fun collectLifecycle() {
        // Leaving STARTED cancels the endless collection; it restarts from the current value on
        // the next start.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectOptIn()
        }
    }
}
