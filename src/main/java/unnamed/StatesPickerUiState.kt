/*
 * Holds the withdrawal states list for a picker, along with its loading, refreshing and
 * load-failure flags.
 */
package unnamed

data class StatesPickerUiState(
    val states: List<WithdrawalState>,
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val loadFailed: Boolean,
)
