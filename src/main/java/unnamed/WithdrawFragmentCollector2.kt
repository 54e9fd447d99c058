package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dramenix.gameservices.feature.wallet.ui.fragments.WithdrawFragment

/**
 * Coroutine bodies of [WithdrawFragment]: id 0 collects the view model's state,
 * id 1 its events, any other id runs the view block while the view is started.
 */
class WithdrawFragmentCollector2(
    private val fragment: WithdrawFragment,
    private val id: Byte
) {
    suspend fun run() {
        // Any id other than 0 or 1 runs the view block, which repeatOnLifecycle cancels below
        // STARTED and relaunches each time the view reaches STARTED again.
        when (id) {
            0.toByte() -> fragment.viewModel.uiState.collect(WithdrawFragmentCollector(fragment, 0))
            1.toByte() -> fragment.viewModel.events.collect(WithdrawFragmentCollector(fragment, 1))
            else -> fragment.viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                WithdrawLifecycleBlock(fragment, null, 16)
            )
        }
    }
}
