/*
 * Immutable snapshot of one month's transaction history screen: labels, filter, rows and loading
 * flags.
 */
package unnamed

data class TransactionHistoryUiState(
    val selectedMonthIso: String,
    val monthLabel: String,
    val showNextMonth: Boolean,
    val isLoading: Boolean,
    val filterLabels: List<Any?>,
    val selectedFilter: String?,
    val rows: List<Any?>,
    val showEmpty: Boolean,
    val isPullRefreshing: Boolean,
)
