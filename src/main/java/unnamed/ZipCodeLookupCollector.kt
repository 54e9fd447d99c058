/*
 * Loads the list of states into sign-up UI state, records a load failure, and on success may start
 * a state lookup from the postal code.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private suspend fun SignUpViewModel.loadStates() {
        when (val result = repository.fetchStates()) {
            is DataResult.Success -> {
                // Success clears any earlier failure flag.
                _uiState.update {
                    it.copy(
                        states = result.data,
                        statesLoadFailed = false
                    )
                }
                // If a 5-digit postal code is already entered and no state is selected, look the state up
                val currentPostal = _uiState.value.postalCode
                if (currentPostal.length == 5 && _uiState.value.selectedState == null) {
                    // Cancelling the earlier job keeps a single lookup in flight; the new one runs
                    // on ioDispatcher.
                    zipLookupJob?.cancel()
                    zipLookupJob = viewModelScope.launch(ioDispatcher) { fetchStateFromZip(currentPostal) }
                }
            }
            is DataResult.Error -> {
                // On error, previously loaded states stay as they were; only the failure flag is
                // set.
                _uiState.update {
                    it.copy(
                        statesLoadFailed = true
                    )
                }
            }
        }
    }

private suspend fun StatesRepository.refreshStates() {
    fetchStates()
}
