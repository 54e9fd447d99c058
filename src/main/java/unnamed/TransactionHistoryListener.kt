/*
 * Forwards three transaction history interactions to the fragment's view model or the fragment
 * itself: pull to refresh, filter chip selection and a long press that opens the month picker.
 */
package unnamed

import android.view.View
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.dramenix.gameservices.feature.wallet.ui.fragments.TransactionHistoryFragment
import kotlinx.coroutines.flow.update

class TransactionHistoryListener(
    private val fragment: TransactionHistoryFragment
) : ChipSelectionListener, ViewLongPressListener, PullRefreshListener {

    override fun onRefresh() {
        fragment.viewModel.apply {
            // The refreshing flag is set in the state before loadTransactions is called.
            _uiState.update { it.copy(isPullRefreshing = true) }
            loadTransactions(true)
        }
    }

    override fun onChipsChecked(chipGroup: ChipGroup, checkedIds: ArrayList<Int>) {
        // An empty selection changes nothing; when several ids are checked, only the first is
        // used.
        if (checkedIds.isNotEmpty()) {
            val chipId = checkedIds.first()
            val selectedChip = chipGroup.findViewById<Chip>(chipId)
            // The chip tagged transaction_history_filter_all maps to a null keyword; any other
            // chip uses its text, so a chip labelled Deposit gives the keyword Deposit.
            val keyword = if (selectedChip.tag == "transaction_history_filter_all") null else selectedChip.text.toString()
            fragment.viewModel.apply {
                // The keyword, null included, is saved under transaction_history_selected_filter
                // before the list is filtered.
                prefs.saveValue(keyword, "transaction_history_selected_filter")
                val filtered = filterByDescription(keyword, selectedFilters)
                // showEmpty follows the filtered list, so a keyword that matches nothing sets
                // showEmpty to true.
                _uiState.update {
                    it.copy(
                        selectedFilter = keyword,
                        rows = mapToRows(filtered),
                        showEmpty = filtered.isEmpty()
                    )
                }
            }
        }
    }

    override fun onLongClick(view: View): Boolean {
        fragment.openMonthPicker()
        // Returning true reports the long press as handled.
        return true
    }
}
