/*
 * Runs one coroutine body picked by the label byte. Label 0 collects the fragment view model's
 * bank form combined with its UI state, 1 collects the UI state alone and 2 collects its events.
 * Any other label runs BankLifecycleBlock each time the fragment's view lifecycle reaches STARTED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dramenix.gameservices.feature.wallet.ui.fragments.AddWithdrawBankFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

class AddWithdrawBankSuspendLambda(
    private val fragment: AddWithdrawBankFragment,
    private val label: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (label.toInt()) {
            0 -> combine(fragment.viewModel.bankForm, fragment.viewModel.uiState, BankFormCombiner(3, null))
                .collect(BankFormCollector(fragment, 0))
            1 -> fragment.viewModel.uiState.collect(BankFormCollector(fragment, 1))
            2 -> fragment.viewModel.events.collect(BankEventCollector(fragment, 0))
            else -> fragment.viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                BankLifecycleBlock(fragment, null, 1),
            )
        }
    }
}
