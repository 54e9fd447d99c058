/*
 * Suspends on one of three fragment tasks chosen by variant: collecting UI state, collecting
 * events, or repeating a continuation while the view lifecycle is at least STARTED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dramenix.gameservices.feature.promotions.ui.PromotionsFragment

class PromotionsFragmentLambda(
    private val fragment: PromotionsFragment,
    private val variant: Int,
) {
    suspend fun invoke() {
        when (variant) {
            0 -> fragment.viewModel.uiState.flow.collect(PromotionsCollector(fragment, 0))
            1 -> fragment.viewModel.events.collect(PromotionsCollector(fragment, 1))
            else -> {
                // repeatOnLifecycle runs the block each time the view lifecycle reaches STARTED,
                // cancels it when the lifecycle drops below that state, and suspends until the
                // lifecycle is destroyed.
                fragment.viewLifecycleOwner.repeatOnLifecycle(
                    Lifecycle.State.STARTED,
                    FragmentTaskContinuation(fragment, null, 23),
                )
            }
        }
    }
}
