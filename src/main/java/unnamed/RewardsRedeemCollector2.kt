/*
 * Receives values from a flow for a rewards redeem fragment, and the tag decides what they are.
 * Tag 0 treats each value as a UI state and updates the fragment's views; every other tag treats
 * it as an event that shows a dialog, navigates or opens a link. Equality and hashing go through a
 * bound method reference to the fragment's render or onEvent, so two collectors with the same
 * fragment and the same kind of tag compare equal.
 */
package unnamed

import androidx.core.view.isVisible
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.rewards.ui.RewardsRedeemFragment

class RewardsRedeemCollector2(
    val fragment: RewardsRedeemFragment,
    val tag: Byte
) : ValueCollector<Any>, FunctionDelegateHolder {

    override suspend fun emit(value: Any) {
        when (tag) {
            0.toByte() -> {
                val uiState = value as RewardsRedeemUiState

                // The refresh spinner is cleared on every state, whatever its flags; loading is
                // shown by the shimmers instead.
                fragment.binding.swipeRefresh.isRefreshing = false
                // The top shimmer runs only on a first load, while loading with no points known
                // yet. The list shimmer runs whenever loading, so a reload keeps the balance on
                // screen and shimmers only the list.
                ShimmerHelper.setActive(fragment.binding.shimmer, uiState.isLoading && uiState.points == null)
                ShimmerHelper.setActive(fragment.binding.listShimmer, uiState.isLoading)
                fragment.binding.pointsText.isVisible = uiState.points != null
                // The count is passed both as the plural quantity and as the format argument, so 1
                // point picks the plural's one-form and fills in 1. The value is narrowed to Int
                // first.
                uiState.points?.let { points ->
                    fragment.binding.pointsText.text = fragment.resources.getQuantityString(
                        R.plurals.rewards_redeem_points,
                        points.toInt(),
                        points.toInt()
                    )
                }
                // While loading, the list and the empty layout are both hidden; once loaded,
                // exactly one of them shows, depending on isEmpty.
                fragment.binding.list.isVisible = !uiState.isLoading && !uiState.isEmpty
                fragment.binding.emptyLayout.isVisible = !uiState.isLoading && uiState.isEmpty
                fragment.progressVisible = uiState.isProgressVisible
                // Pull-to-refresh is disabled while the progress is shown, so a refresh can't be
                // started during it.
                fragment.binding.swipeRefresh.isEnabled = !uiState.isProgressVisible
                fragment.setProgressVisible(uiState.isProgressVisible)
                fragment.adapter.submit(uiState.items)
            }
            else -> {
                when (val event = value as RewardsRedeemEvent) {
                    is RedeemErrorEvent -> {
                        // Any dialog still open is dismissed before the new one is stored. Each
                        // dialog branch does this, so the fragment holds at most one pending
                        // dialog.
                        fragment.pendingDialog?.dismiss()
                        // Built non-cancelable; its only button calls onRefresh on the fragment's
                        // view model.
                        fragment.pendingDialog = ViewFactory.createDialog(
                            context = fragment.requireContext(),
                            request = DialogRequest(
                                title = fragment.getString(R.string.rewards_load_error_title),
                                message = fragment.getString(R.string.rewards_redeem_error),
                                iconRes = R.drawable.ic_attention,
                                positiveButton = fragment.getString(R.string.close),
                                cancelable = false,
                                onPositive = (fragment.viewModel).let { viewModel ->
                                    { viewModel.onRefresh() }
                                }
                            )
                        )
                    }
                    OpenPromotionsEvent -> {
                        ActionNavigator.navigate(
                            R.id.action_rewardsRedeemFragment_to_promotionsFragment,
                            FragmentNavigation.findNavController(fragment),
                            R.id.rewardsRedeemFragment
                        )
                    }
                    is OpenLinkEvent -> {
                        val context = fragment.requireContext()
                        CoroutineExceptionHelper.openUri(context, event.link)
                    }
                    is OpenRedemptionEvent -> {
                        // Navigation goes through navigateSafely with the current destination id,
                        // and the reward id travels in the directions.
                        val navController = FragmentNavigation.findNavController(fragment)
                        NavigationHelper.navigateSafely(
                            navController,
                            R.id.rewardsRedeemFragment,
                            RedemptionDirections(event.rewardId)
                        )
                    }
                    LoadRetryEvent -> {
                        fragment.pendingDialog?.dismiss()
                        // Two buttons: try again refreshes through the view model, and close runs
                        // RewardsDialogAction with tag 0.
                        fragment.pendingDialog = ViewFactory.createDialog(
                            context = fragment.requireContext(),
                            request = DialogRequest(
                                title = fragment.getString(R.string.rewards_load_error_title),
                                message = fragment.getString(R.string.rewards_load_try_again),
                                iconRes = R.drawable.ic_attention,
                                positiveButton = fragment.getString(R.string.try_again),
                                negativeButton = fragment.getString(R.string.close),
                                cancelable = false,
                                onPositive = (fragment.viewModel).let { viewModel ->
                                    { viewModel.onRefresh() }
                                },
                                onNegative = RewardsDialogAction(fragment, 0.toByte())
                            )
                        )
                    }
                    LoadErrorEvent -> {
                        fragment.pendingDialog?.dismiss()
                        // Its single close button runs RewardsDialogAction with tag 1 instead of
                        // refreshing.
                        fragment.pendingDialog = ViewFactory.createDialog(
                            context = fragment.requireContext(),
                            request = DialogRequest(
                                title = fragment.getString(R.string.rewards_load_error_title),
                                message = fragment.getString(R.string.rewards_load_error),
                                iconRes = R.drawable.ic_attention,
                                positiveButton = fragment.getString(R.string.close),
                                cancelable = false,
                                onPositive = RewardsDialogAction(fragment, 1.toByte())
                            )
                        )
                    }
                    else -> Check.noWhenBranchMatched()
                }
            }
        }
    }

    /**
     * Any object that is both a ValueCollector and a FunctionDelegateHolder compares equal when
     * its functionDelegate is equal, so a collector of another class can match too.
     */
    override fun equals(other: Any?): Boolean {
        return if (other !is ValueCollector<*> || other !is FunctionDelegateHolder) {
            false
        } else {
            functionDelegate == other.functionDelegate
        }
    }

    /**
     * Built anew on each access. Tag 0 yields a reference to the fragment's render and any other
     * tag a reference to onEvent, each bound to this fragment.
     */
    override val functionDelegate: Function<*>
        get() {
            return if (tag == 0.toByte()){
                 BoundMethodReference(
                    (2), fragment, RewardsRedeemFragment::class.java,
                    "render", "render(Lcom/dramenix/gameservices/feature/rewards/ui/models/RewardsRedeemUiState;)V",
                    4
                )
            }else{
                    BoundMethodReference(
                    (2), fragment, RewardsRedeemFragment::class.java,
                      "onEvent", "onEvent(Lcom/dramenix/gameservices/feature/rewards/ui/models/RewardsRedeemEvent;)V",
                    4
                )
            }
        }

    /**
     * Hashes the same delegate that equals compares, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
