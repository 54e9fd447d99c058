/*
 * Holds the state picker's list as a StateFlow. Construction starts a load from the repository's
 * cached path, and refresh forces a reload; both go through load. Each load first raises
 * isLoading. A success then replaces the whole state and keeps only the UsState items. A failure
 * keeps the previous items and records the error text.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The states offered in sign-up: loaded through ItemRepository (backend, kept in Room) when the
 * picker opens, reloaded on a pull. A failed load sets errorMessage.
 */
class StatesPickerViewModel(private val itemRepository: ItemRepository) : ViewModel() {
    data class UiState(
        val isLoading: Boolean = false,
        val errorMessage: String? = null,
        val items: List<UsState> = emptyList(),
    )

    private val state = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = state.asStateFlow()

    init {
        load(refresh = false)
    }

    fun refresh() = load(refresh = true)

    private fun load(refresh: Boolean) {
        state.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val result = if (refresh) itemRepository.refreshWithLock() else itemRepository.fetchWithLock()
            state.update {
                // A success builds a fresh UiState, so isLoading and any earlier errorMessage are
                // cleared together.
                when (result) {
                    is CatalogSuccess -> UiState(items = (result.value as List<*>).filterIsInstance<UsState>())
                    is CatalogFailure -> it.copy(isLoading = false, errorMessage = result.error.toString())
                }
            }
        }
    }
}
