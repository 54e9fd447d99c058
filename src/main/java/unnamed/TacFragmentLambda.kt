/*
 * Runs one TacFragment coroutine body chosen by kind. A kind of 0 collects the view model's state
 * flow, 1 collects its events, and any other value runs a block each time the view lifecycle
 * reaches STARTED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.dramenix.gameservices.feature.tac.ui.TacFragment

internal suspend fun TacFragment.TacFragmentLambda(kind: Byte) {
    when (kind) {
        0.toByte() -> {
            val tacViewModel = viewModel.value
            tacViewModel.state.flow.collect(TacFunctionAdapter(this, kind))
        }

        1.toByte() -> {
            val state = viewModel.value
            state.events.collect(TacFunctionAdapter(this, kind))
        }

        else -> {
            viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                FragmentCoroutineBlock(this, null, 11.toByte())
            )
        }
    }
}
