/*
 * Runs one of five suspending jobs for a GamesFragment, chosen by the variant byte given at
 * construction. Variants 0 and 1 collect the view model's uiState and eventFlow into a
 * GamesFragmentCollector of the same variant. Variant 2 feeds challenge repository updates to a
 * ChallengeActionHandler. Variant 3 awaits awaitRipsRequest. Any other value repeats a
 * FragmentTaskContinuation while the view lifecycle is STARTED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dramenix.gameservices.feature.games.ui.GamesFragment
import kotlinx.coroutines.CoroutineScope

/** Coroutine bodies started by [GamesFragment]; [variant] picks which one runs. */
class GamesFragmentCollector2(
    private val fragment: GamesFragment,
    private val variant: Byte,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun start() {
        when (variant) {
            0.toByte() -> fragment.viewModel.uiState.collect(GamesFragmentCollector(fragment, 0))
            1.toByte() -> fragment.viewModel.eventFlow.collect(GamesFragmentCollector(fragment, 1))
            2.toByte() -> {
                val vm = fragment.viewModel
                // The handler's variant 1 is its own selector and does not follow this class's
                // variant 2.
                vm.challengeRepository.updates.collect(ChallengeActionHandler(vm, 1))
            }
            3.toByte() -> fragment.awaitRipsRequest()
            // The block is itself a suspend lambda instance handed straight to repeatOnLifecycle
            else -> fragment.viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                FragmentTaskContinuation(fragment, null, 11) as suspend CoroutineScope.() -> Unit,
            )
        }
    }
}
