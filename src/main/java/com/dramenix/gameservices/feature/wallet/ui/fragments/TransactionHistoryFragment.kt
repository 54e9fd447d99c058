/*
 * Shows one month of transactions in a RecyclerView, with a chip row for transaction type,
 * previous and next month buttons, a month label that opens a month picker, and pull-to-refresh.
 * Every user action is forwarded straight to TransactionHistoryViewModel. Its uiState flow,
 * collected while the view is at least STARTED, drives the list rows, chip selection, button
 * states, month text and refresh spinner. The month picker returns its choice through the current
 * back-stack entry's SavedStateHandle under a fixed key. The binding exists only between
 * onCreateView and onDestroyView, and onDestroyView detaches listeners and the adapter before
 * dropping it.
 */
package com.dramenix.gameservices.feature.wallet.ui.fragments

import unnamed.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.dramenix.gameservices.R
import dagger.hilt.android.AndroidEntryPoint
import java.time.YearMonth
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.FragmentBinding
import unnamed.HistoryAdapter
import unnamed.OpenMonthPickerDirections
import unnamed.ThrowHelper
import unnamed.TransactionDiffCallback
import unnamed.TransactionHistoryViewModel
import unnamed.ViewFinder
import unnamed.applyEdgeToEdgeTopInsets
import unnamed.safeNavigate

/**
 * Monthly transaction list with filter chips and pull-to-refresh.
 */
@AndroidEntryPoint
class TransactionHistoryFragment : BaseFragment() {

    /**
     * Fragment-scoped view model; it keeps the selected month, type and rows across view
     * recreation.
     */
    val viewModel: TransactionHistoryViewModel by viewModels()

    /**
     * The adapter belongs to the fragment rather than the view. onDestroyView detaches it from the
     * RecyclerView, and the next view reattaches the same instance.
     */
    val adapter = HistoryAdapter(TransactionDiffCallback, 1)

    /**
     * Only the first checked id is used. When nothing is checked the listener returns without
     * telling the view model, so the last type stays selected.
     */
    val checkedStateListener = ChipGroup.OnCheckedStateChangeListener { group, checkedIds ->
        val id = checkedIds.firstOrNull() ?: return@OnCheckedStateChangeListener
        // The chip's visible text is sent rather than its id, so the view model identifies types
        // by label.
        viewModel.onTypeSelected(group.findViewById<Chip>(id).text.toString())
    }

    // View binding backing store. Used only between onCreateView and onDestroyView.
    var binding: FragmentBinding? = null

    /**
     * Throws IllegalStateException outside the binding window. Every uiState callback below goes
     * through it, so those callbacks must run only while the view exists.
     */
    fun requireBinding(): FragmentBinding = checkNotNull(binding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_transaction_history, container, false)
        // Bind every required child view; the first missing id is reported.
        var missingId = R.id.emptyState
        val emptyState = ViewFinder.findChildViewById(R.id.emptyState, view) as LinearLayout?
        if (emptyState != null) {
            missingId = R.id.filterBarBottom
            // filterBarBottom and monthBar are checked for presence only and are not kept in the
            // binding.
            if (ViewFinder.findChildViewById(R.id.filterBarBottom, view) as Barrier? != null) {
                missingId = R.id.filterChips
                val filterChips = ViewFinder.findChildViewById(R.id.filterChips, view) as ChipGroup?
                if (filterChips != null) {
                    missingId = R.id.filterScroll
                    val filterScroll = ViewFinder.findChildViewById(R.id.filterScroll, view) as HorizontalScrollView?
                    if (filterScroll != null) {
                        missingId = R.id.monthBar
                        if (ViewFinder.findChildViewById(R.id.monthBar, view) as ConstraintLayout? != null) {
                            missingId = R.id.monthLabel
                            val monthLabel = ViewFinder.findChildViewById(R.id.monthLabel, view) as TextView?
                            if (monthLabel != null) {
                                missingId = R.id.nextMonth
                                val nextMonth = ViewFinder.findChildViewById(R.id.nextMonth, view) as ImageButton?
                                if (nextMonth != null) {
                                    missingId = R.id.previousMonth
                                    val previousMonth =
                                        ViewFinder.findChildViewById(R.id.previousMonth, view) as ImageButton?
                                    if (previousMonth != null) {
                                        missingId = R.id.pullToRefresh
                                        val pullToRefresh =
                                            ViewFinder.findChildViewById(R.id.pullToRefresh, view) as SwipeRefreshLayout?
                                        if (pullToRefresh != null) {
                                            missingId = R.id.shimmerFilters
                                            val shimmerFilters = ViewFinder.findChildViewById(
                                                R.id.shimmerFilters,
                                                view,
                                            ) as ShimmerFrameLayout?
                                            if (shimmerFilters != null) {
                                                missingId = R.id.shimmerList
                                                val shimmerList = ViewFinder.findChildViewById(
                                                    R.id.shimmerList,
                                                    view,
                                                ) as ShimmerFrameLayout?
                                                if (shimmerList != null) {
                                                    missingId = R.id.transactionList
                                                    val transactionList = ViewFinder.findChildViewById(
                                                        R.id.transactionList,
                                                        view,
                                                    ) as RecyclerView?
                                                    if (transactionList != null) {
                                                        // The layout root is cast to ConstraintLayout, so
                                                        // the inflated layout's root must be that type.
                                                        binding = FragmentBinding(
                                                            view as ConstraintLayout,
                                                            emptyState,
                                                            filterChips,
                                                            filterScroll,
                                                            monthLabel,
                                                            nextMonth,
                                                            previousMonth,
                                                            pullToRefresh,
                                                            shimmerFilters,
                                                            shimmerList,
                                                            transactionList,
                                                        )
                                                        return requireBinding().root
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        ThrowHelper.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
        // Reached only after a failed lookup; null is returned instead of a view.
        return null
    }

    override fun onDestroyView() {
        // Listeners are cleared through requireBinding, so these calls must come before binding is
        // set to null.
        requireBinding().filterChips.setOnCheckedStateChangeListener(null)
        requireBinding().pullToRefresh.setOnRefreshListener(null)
        requireBinding().previousMonth.setOnClickListener(null)
        requireBinding().nextMonth.setOnClickListener(null)
        requireBinding().monthLabel.setOnClickListener(null)
        // Detaching the adapter drops the RecyclerView's reference to the fragment-held adapter,
        // so the old view is not kept through it.
        requireBinding().transactionList.adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Top insets go on the refresh container, which lets the content sit below the status bar.
        requireBinding().pullToRefresh.applyEdgeToEdgeTopInsets()

        requireBinding().transactionList.layoutManager = LinearLayoutManager(requireContext())
        requireBinding().transactionList.adapter = adapter

        // The same listener instance is reused each time. Setting isChecked in selectFilterChip
        // changes the group's checked state, so this listener can run for chips chosen from
        // uiState as well as for user taps.
        requireBinding().filterChips.setOnCheckedStateChangeListener(checkedStateListener)
        requireBinding().previousMonth.setOnClickListener { viewModel.onPreviousMonth() }
        requireBinding().nextMonth.setOnClickListener { viewModel.onNextMonth() }
        requireBinding().monthLabel.setOnClickListener { openMonthPicker() }
        // Announce the month label's action as picking a month.
        ViewCompat.replaceAccessibilityAction(
            requireBinding().monthLabel,
            AccessibilityActionCompat.g,
            getString(R.string.transaction_history_pick_month),
        ) { _, _ ->
            openMonthPicker()
            // Returning true reports the accessibility action as handled.
            true
        }
        // Result posted back by the month picker.
        findNavController()
            .currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData<String>("transaction_history_picked_month")
            ?.observe(viewLifecycleOwner) { iso -> viewModel.onMonthPicked(iso) }
        // A refresh only asks the view model; the spinner stops when uiState reports isRefreshing
        // false.
        requireBinding().pullToRefresh.setOnRefreshListener { viewModel.onRefresh() }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A newer state cancels the handling of the previous one, but a submitList commit
                // callback that is already queued still runs.
                viewModel.uiState.collectLatest { state ->
                    // Reset the category chips whenever the ViewModel broadcasts the current type.
                    selectFilterChip(label = state.typeOptions.firstOrNull(), fallback = state.selectedType)

                    // The commit callback runs once the diffed rows are applied, so the jump to
                    // the top and the empty-state visibility match the list actually shown.
                    adapter.submitList(state.rows) {
                        requireBinding().transactionList.scrollToPosition(0)
                        requireBinding().emptyState.isVisible = state.shouldShowEmptyState
                    }

                    requireBinding().previousMonth.isEnabled = state.canGoToPreviousMonth
                    requireBinding().nextMonth.isEnabled = state.canGoToNextMonth
                    // Only the next button is dimmed to 40% opacity when disabled; the previous
                    // button is disabled without a change in opacity.
                    requireBinding().nextMonth.alpha = if (state.canGoToNextMonth) 1f else 0.4f
                    requireBinding().monthLabel.text = state.monthLabel

                    requireBinding().pullToRefresh.isRefreshing = state.isRefreshing
                }
            }
        }
    }

    /**
     * Checks the first chip whose text equals label, or equals fallback when label is null. For
     * example, with chips "Income" and "Expense" and a label of "All", no chip matches, so
     * "Income" is checked. An empty group is left unchanged. Every child is cast to Chip.
     */
    fun selectFilterChip(label: String?, fallback: String?) {
        val chips = requireBinding().filterChips
        val match = label ?: fallback
        for (i in 0 until chips.childCount) {
            val chip = chips.getChildAt(i) as Chip
            if (chip.text.toString() == match) {
                chip.isChecked = true
                return
            }
        }
        // Fall back to the first chip when the label doesn't match any child.
        (chips.getChildAt(0) as? Chip)?.isChecked = true
    }

    fun openMonthPicker() {
        // A blank selected month falls back to the current month. YearMonth.toString gives the ISO
        // year-month text: a four-digit year, a dash and a two-digit month.
        val currentIso = viewModel.uiState.value.selectedMonthIso
        val startIso = currentIso.ifBlank { YearMonth.now().toString() }
        // The start month is passed as the picker's argument. The chosen month returns through the
        // saved-state key observed in onViewCreated. Because the handle keeps that value, a
        // recreated view's observer receives the last picked month again.
        findNavController().safeNavigate(R.id.transactionHistoryFragment, OpenMonthPickerDirections(startIso))
    }
}
