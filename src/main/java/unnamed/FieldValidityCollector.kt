/*
 * Runs one of two suspend load routines, picked by a byte code. A nonzero code drives a states
 * picker's UI flow around a repository call. Zero loads a games lobby and passes the result to its
 * view model. The fields target, enabled and sci are read only inside invoke. target must be the
 * view model type for the chosen branch, or the cast throws.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class FieldValidityCollector(
    val target: StateViewModel,
    val enabled: Boolean,
    val sci: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any nonzero sci selects the states picker path, not just one particular value.
        if (sci != 0.toByte()) {
            statesPickerLoad()
        } else {
            gamesLobbyLoad()
        }
    }

    private suspend fun gamesLobbyLoad() {
        val vm = target as GamesLobbyViewModel
        // The flag is cleared whether or not loading succeeds
        val loaded = try {
            vm.lobbyLoader.load()
        } finally {
            vm.playGateFlag = false
        }
        vm.applyLoaded(loaded, enabled)
    }

    private suspend fun statesPickerLoad() {
        val vm = target as StatesPickerViewModel
        // When enabled, the list shows a refresh indicator instead of the full loading state, and
        // the error panel is hidden before the call.
        vm.statesUi.update {
            it.copy(
                isLoading = !enabled,
                isRefreshing = enabled,
                showErrorPanel = false,
            )
        }

        // enabled also chooses the repository call: fetch when refreshing, refresh when doing a
        // full load.
        val result = if (enabled) {
            vm.repository.fetchWithLock()
        } else {
            vm.repository.refreshWithLock()
        }

        when (result) {
            is CatalogSuccess -> vm.statesUi.update {
                // Success builds a fresh state instead of copying, so fields not set here go back
                // to their defaults.
                StatesPickerUiState(
                    states = result.data,
                    isLoading = false,
                    isRefreshing = false,
                    showErrorPanel = false
                )
            }

            is CatalogFailure -> vm.statesUi.update {
                it.copy(
                    isLoading = false,
                    isRefreshing = false,
                    showErrorPanel = true
                )
            }
        }
    }
}
