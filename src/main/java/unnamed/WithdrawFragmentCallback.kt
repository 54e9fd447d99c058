/*
 * Handles one of two fragment callbacks chosen by kind. Kind 0 receives a chosen
 * WithdrawalFundingSource and makes it the selected source. Any other kind receives a Boolean
 * result and reloads when it is true. Source selection launches a view model task for the id, then
 * updates the state flow in a compareAndSet loop.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.dramenix.gameservices.feature.wallet.ui.fragments.WithdrawFragment
import kotlinx.coroutines.launch

class WithdrawFragmentCallback(private val fragment: WithdrawFragment, private val kind: Byte) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind.toInt() == 0) {
            val selectedSource = value as WithdrawalFundingSource
            val viewModel = fragment.getViewModel()
            val sourceId = selectedSource.id
            // A source without an id is ignored entirely.
            if (sourceId != null) {
                viewModel.viewModelScope.launch(block = WithdrawViewModelTask(viewModel, sourceId, null, 4))
                val stateFlow = viewModel.stateFlow
                // Select the source, collapse the method list and recompute whether submitting is allowed.
                do {
                    val current = stateFlow.value as WithdrawUiState
                    // submitEnabled is computed on a copy that already holds the new id, so it
                    // reflects the new selection.
                    val updated = current.copy(
                        selectedFundingSourceId = sourceId,
                        methodsExpanded = false,
                        submitEnabled = viewModel.computeSubmitEnabled(current.copy(selectedFundingSourceId = sourceId))
                    )
                } while (!stateFlow.compareAndSet(current, updated))
            }
        } else {
            // Only true triggers work; false or null is ignored.
            if ((value as Boolean?) == true) {
                // Resets add_withdraw_bank_added to false on the previous back stack entry, when
                // one exists, before reloading.
                fragment.findNavController().previousBackStackEntry?.savedStateHandle?.set("add_withdraw_bank_added", false)
                fragment.getViewModel().startLoad(true)
            }
        }
    }
}
