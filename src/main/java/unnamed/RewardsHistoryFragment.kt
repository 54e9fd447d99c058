/*
 * Shows a rewards point history list with filter chips, pull-to-refresh, a shimmer placeholder and
 * an empty state. onCreateView inflates the layout into an OtpBinding, and onViewCreated wires the
 * list, adapter and swipe gesture and launches an update collector. The view model is asked to
 * refresh on every onStart and every swipe. showLoadError opens a non-cancelable dialog, onResume
 * calls it while pendingErrorDialog is set, and onDestroyView dismisses the dialog and releases
 * the views.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.dramenix.gameservices.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class RewardsHistoryFragment : BaseFragment() {

    /**
     * Holds views only between onCreateView and onDestroyView; binding throws
     * IllegalStateException through checkNotNull if read outside that window.
     */
    private var _binding: OtpBinding? = null
    val binding get() = checkNotNull(_binding)

    val viewModel: RewardsHowItWorksViewModel by viewModels()
    /**
     * Created once per fragment instance, so it outlives view recreation; onDestroyView detaches
     * it from the list so the old RecyclerView is not kept.
     */
    val adapter = HistoryAdapter(HistoryAdapter.DIFF_CALLBACK, 0.toByte())
    var historyItems: List<RewardHistoryItem> = emptyList()
    /**
     * onResume shows the error dialog while this is true, and showLoadError resets it to false.
     */
    var pendingErrorDialog = false
    private var errorDialog: AppDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_rewards_point_history, container, false)
        // Always holds the ID currently being looked up, so the exception names the first view
        // that is absent; if historyEmpty is found but historyFilterScroll is not, the message
        // names historyFilterScroll.
        var missingId = R.id.historyEmpty
        val emptyLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.historyEmpty)
        if (emptyLayout != null) {
            missingId = R.id.historyFilterScroll
            val filterScroll = ViewBindings.findChildViewById<HorizontalScrollView>(view, R.id.historyFilterScroll)
            if (filterScroll != null) {
                missingId = R.id.historyFilters
                val filterGroup = ViewBindings.findChildViewById<ChipGroup>(view, R.id.historyFilters)
                if (filterGroup != null) {
                    missingId = R.id.historyList
                    val historyList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.historyList)
                    if (historyList != null) {
                        missingId = R.id.historyRefresh
                        val refreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.historyRefresh)
                        if (refreshLayout != null) {
                            missingId = R.id.historyShimmer
                            val shimmerLayout = ViewBindings.findChildViewById<ShimmerFrameLayout>(view, R.id.historyShimmer)
                            if (shimmerLayout != null) {
                                // Assumes the layout root is a FrameLayout; any other root type
                                // fails with ClassCastException.
                                val root = view as FrameLayout
                                val newBinding = OtpBinding()
                                newBinding.root = root
                                newBinding.emptyLayout = emptyLayout
                                newBinding.filterScroll = filterScroll
                                newBinding.filterGroup = filterGroup
                                newBinding.historyList = historyList
                                newBinding.refreshLayout = refreshLayout
                                newBinding.shimmerLayout = shimmerLayout
                                _binding = newBinding
                                return binding.root as FrameLayout
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EdgeToEdgeHelper.setup(binding.historyList as RecyclerView)
        EdgeToEdgeHelper.setup(binding.shimmerLayout as ShimmerFrameLayout)
        EdgeToEdgeHelper.setup(binding.emptyLayout as LinearLayout)

        (binding.historyList as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
        (binding.historyList as RecyclerView).adapter = adapter
        (binding.refreshLayout as SwipeRefreshLayout).setOnRefreshListener { viewModel.refresh() }

        // Launched in the view lifecycle scope, so the collector is cancelled when the view is
        // destroyed and a new one starts with each new view.
        viewLifecycleOwner.lifecycleScope.launch(block = HistoryUpdatesCollector(this, null, 2.toByte()))
    }

    override fun onStart() {
        super.onStart()
        // Refreshing on every start reloads the history each time the fragment becomes visible
        // again, not only on first creation.
        viewModel.refresh()
    }

    fun addFilterChip(inflater: LayoutInflater, type: PointTransactionType?) {
        // Inflated with the group as parent for layout params but not attached, then added by hand
        // after text and tag are set.
        val view = inflater.inflate(R.layout.chip_transaction_history_filter, binding.filterGroup as ChipGroup, false)
            ?: throw NullPointerException("rootView")
        val chip = view as Chip
        // Exhaustive over every PointTransactionType plus null, so adding an enum value forces a
        // new label here.
        val textRes = when (type) {
            null -> R.string.rewards_history_filter_all
            PointTransactionType.EARNED -> R.string.rewards_history_earned
            PointTransactionType.REDEEMED -> R.string.rewards_history_filter_redeem
            PointTransactionType.PENDING -> R.string.rewards_history_pending
            PointTransactionType.EXPIRED -> R.string.rewards_history_expired
        }
        chip.text = getString(textRes)
        // The "all" chip is tagged with a string, the others with their type
        chip.tag = type ?: "all"
        (binding.filterGroup as ChipGroup).addView(chip)
    }

    fun showLoadError() {
        // The pending flag is cleared before the showing check, so a dialog that is already open
        // also consumes the pending request.
        pendingErrorDialog = false
        // Prevents stacking a second error dialog on top of one already visible.
        if (errorDialog?.isShowing == true) return
        errorDialog = ViewFactory.createDialog(
            requireContext(),
            DialogRequest(
                title = getString(R.string.rewards_load_error_title),
                message = getString(R.string.rewards_load_error),
                iconRes = R.drawable.ic_attention,
                positiveText = getString(R.string.close),
                cancelable = false,
                onNegative = HistoryDialogAction(this, 0.toByte())
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // Shows an error that was flagged while the fragment was not resumed.
        if (pendingErrorDialog) {
            showLoadError()
        }
    }

    override fun onDestroyView() {
        // Dismissed first so the dialog does not outlive the view it was opened over.
        errorDialog?.dismiss()
        errorDialog = null
        (binding.historyList as RecyclerView).adapter = null
        // Cleared after the adapter is detached, because reaching the list still needs the
        // binding; any later binding access throws.
        _binding = null
        super.onDestroyView()
    }
}
