/*
 * Collects the transaction history screen's flows into a TransactionHistoryFragment, with kind
 * choosing the role. Kind 0 renders a TransactionHistoryUiState into the binding and the list
 * adapter. Any other kind shows each TransactionHistoryEvent as a message dialog with an OK
 * button. As a FunctionAdapter it reports a reference to the fragment's renderState or handleEvent
 * method. equals and hashCode compare those references, so collectors for the same fragment and
 * kind count as equal.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import com.google.android.material.chip.Chip
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.wallet.ui.fragments.TransactionHistoryFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter

class TransactionHistoryCollector(
    private val fragment: TransactionHistoryFragment,
    private val kind: Byte
) : FlowCollector<Any?>, FunctionAdapter {

    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            0 -> {
                val state = value as TransactionHistoryUiState
                val binding = fragment.binding
                val rows = state.rows
                val loading = state.isLoading
                binding.toolbarTitle.text = state.title
                binding.actionButton.visibility = if (state.showActionButton) View.VISIBLE else View.GONE
                binding.swipeRefresh.isRefreshing = state.isRefreshing
                // Loading swaps the filter row for its shimmer placeholder, so filterScroll and
                // filterShimmer always have opposite visibility.
                binding.filterShimmer.visibility = if (loading) View.VISIBLE else View.GONE
                binding.filterScroll.visibility = if (!loading) View.VISIBLE else View.GONE
                binding.listShimmer.visibility = if (loading) View.VISIBLE else View.GONE
                if (loading) {
                    binding.listShimmer.showShimmer(true)
                } else {
                    binding.listShimmer.stopShimmer()
                    binding.listShimmer.hideShimmer()
                }
                val selectedFilter = state.selectedFilter
                // Chips are left untouched while loading, because the filter row is hidden then.
                if (!loading) {
                    val chipGroup = binding.filterChips
                    val allLabel = fragment.getString(R.string.transaction_history_filter_all)
                    val labels = listOf(allLabel) + state.filters
                    // Reads back the labels now shown, for comparison with the wanted list: the
                    // localized all label first, then state.filters in order.
                    val currentLabels = (0 until chipGroup.childCount).map {
                        (chipGroup.getChildAt(it) as Chip).text.toString()
                    }
                    // Rebuild the filter chips only when their labels changed
                    if (currentLabels != labels) {
                        // Detaching the listener before removing and adding chips keeps the
                        // programmatic checks from firing the fragment's filter handler. It is
                        // reattached after selectFilterChip has set the real selection.
                        chipGroup.setOnCheckedStateChangeListener(null)
                        chipGroup.removeAllViews()
                        val inflater = LayoutInflater.from(fragment.requireContext())
                        labels.forEachIndexed { index, label ->
                            val chip = inflater.inflate(
                                R.layout.chip_transaction_history_filter,
                                chipGroup,
                                false
                            ) as Chip
                            chip.text = label
                            // The all chip gets a fixed tag instead of its translated text, so its
                            // tag stays the same in every language; the other chips are tagged by
                            // their label.
                            chip.tag = if (index == 0) "transaction_history_filter_all" else label
                            if (index == 0) {
                                // The all chip starts checked, and selectFilterChip then moves the
                                // check to the selected filter.
                                chip.isChecked = true
                            }
                            chipGroup.addView(chip)
                        }
                        fragment.selectFilterChip(selectedFilter, allLabel)
                        chipGroup.setOnCheckedStateChangeListener(fragment.filterCheckedListener)
                    } else {
                        fragment.selectFilterChip(selectedFilter, allLabel)
                    }
                }
                // Scrolling to the top runs as the commit callback, after the differ has applied
                // the new rows.
                fragment.transactionAdapter.differ.submitList(rows) {
                    fragment.binding.recyclerView.scrollToPosition(0)
                }
                val empty = rows.isEmpty()
                // Example: with loading false and no rows the list is hidden, and emptyState shows
                // only if state.showEmpty is true; while loading, both stay hidden.
                binding.recyclerView.visibility = if (!loading && !empty) View.VISIBLE else View.GONE
                binding.emptyState.visibility = if (loading || !state.showEmpty) View.GONE else View.VISIBLE
            }
            else -> {
                val event = value as TransactionHistoryEvent
                val context = fragment.requireContext()
                AppDialog.show(
                    context,
                    DialogRequest(
                        title = null,
                        message = fragment.getString(event.messageRes),
                        positiveText = fragment.getString(R.string.ok)
                    )
                )
            }
        }
    }

    /**
     * Each reference targets the fragment and carries the name and JVM signature of its method, so
     * two collectors of the same kind on the same fragment produce equal delegates.
     */
    override fun getFunctionDelegate(): Function<*> =
        when (kind.toInt()) {
            0 -> AdaptedFunctionReference(
                2,
                fragment,
                TransactionHistoryFragment::class.java,
                "renderState",
                "renderState(Lcom/dramenix/gameservices/feature/wallet/ui/models/TransactionHistoryUiState;)V",
                4
            )
            else -> AdaptedFunctionReference(
                2,
                fragment,
                TransactionHistoryFragment::class.java,
                "handleEvent",
                "handleEvent(Lcom/dramenix/gameservices/feature/wallet/ui/models/TransactionHistoryEvent;)V",
                4
            )
        }

    override fun equals(other: Any?): Boolean =
        other is FlowCollector<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
