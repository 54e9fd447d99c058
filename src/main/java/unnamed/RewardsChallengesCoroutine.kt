/*
 * Picks one of four suspending collections for the rewards challenges fragment: UI state, one-off
 * events, data-source updates, or a block rerun each time the view lifecycle reaches STARTED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dramenix.gameservices.feature.rewards.ui.RewardsChallengesFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the fragment's collection job selected by [variant].
 */
@Suppress("UNCHECKED_CAST")
private suspend fun RewardsChallengesFragment.collectChallengesState(
  variant: Int
) {
  // Any value other than 0, 1 or 2 selects the lifecycle-bound branch.
  when (variant) {
    0 -> viewModel.uiState.collect(ChallengesStateCollector(this, 0))

    1 -> viewModel.events.collect(ChallengesStateCollector(this, 1))

    2 -> {
      val challengesViewModel = viewModel
      challengesViewModel.dataSource.updates.collect(ViewModelFlowCollector(challengesViewModel, 7))
    }

    else -> viewLifecycleOwner.repeatOnLifecycle(
      Lifecycle.State.STARTED,
      LifecycleScopedBlock(this, null, 28) as suspend CoroutineScope.() -> Unit
    )
  }
}
