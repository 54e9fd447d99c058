package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dramenix.gameservices.feature.rewards.ui.RewardsFragment

/**
 * Collects the opt-in result stored under "rewardsOptInSucceeded".
 */
private suspend fun RewardsFragment.collectOptInResult(savedStateStore: SavedStateStore): Unit =
  savedStateStore.stateFlow(false, "rewardsOptInSucceeded").collect(SavedStateCollector(savedStateStore, this, 6))

/**
 * Collects the opt-in result while the view is at least started.
 */
private suspend fun RewardsFragment.collectOptInResultWhenStarted(savedStateStore: SavedStateStore): Unit =
  viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
    // repeatOnLifecycle cancels this collection when the view drops below STARTED and restarts it
    // on return, so the stored value is collected again.
    collectOptInResult(savedStateStore)
  }
