/*
 * Exposes a read-only picker UI state flow, seeded with an empty list and flags true, false,
 * false, and asks the repository to load states once on creation.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class StateViewModel(
    private val repository: ItemRepository
) : ViewModel() {

    private val state = MutableStateFlow(
        StatesPickerUiState(emptyList(), true, false, false)
    )

    val contactSupport = state.asStateFlow()

    init {
        // Runs in viewModelScope, so clearing the ViewModel cancels an unfinished load.
        viewModelScope.launch {
            repository.loadStates(forceRefresh = false)
        }
    }

}
