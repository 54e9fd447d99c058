/*
 * Picks by mode which fragment view-model flow to collect. Mode 0 collects UI state and mode 1
 * collects events. Any other mode reruns a block each time the view lifecycle reaches STARTED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dramenix.gameservices.feature.wallet.ui.fragments.SetupCardBottomSheetFragment
import kotlinx.coroutines.CoroutineScope

class SetupCardBottomSheetFragmentLambda(
    val fragment: SetupCardBottomSheetFragment,
    val mode: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val setupCardBottomSheetFragment = fragment;
        when (mode.toInt()) {
            0 -> setupCardBottomSheetFragment.getViewModel().uiState.collect(SetupCardFunctionAdapter(setupCardBottomSheetFragment, 0));
            1 -> setupCardBottomSheetFragment.getViewModel().events.collect(SetupCardFunctionAdapter(setupCardBottomSheetFragment, 1));
            else -> setupCardBottomSheetFragment.getViewLifecycleOwner().repeatOnLifecycle(Lifecycle.State.STARTED, CollectStatesBlock(setupCardBottomSheetFragment, 8));
        }
    }
}
