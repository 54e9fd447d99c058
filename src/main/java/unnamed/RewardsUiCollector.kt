/*
 * Renders rewards state and acts on one-off rewards events for a rewards fragment, running each
 * step in the fragment's scope. With code 0, each emission is a whole RewardsState. It is drawn
 * onto the activity's history button, the refresh indicator and the compliance helper, and then
 * either onto an error layout or onto the regular points, progress and stats views. Any other code
 * treats the emission as a RewardsEvent that shows a snackbar, navigates, opens a URL or replaces
 * the fragment's current dialog. Both branches call requireContext, which throws if the fragment
 * is not attached, so collection must happen while it is.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.dramenix.gameservices.MainActivity
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.rewards.ui.RewardsFragment
import kotlinx.coroutines.flow.FlowCollector
import java.text.NumberFormat

/**
 * Applies rewards UI state ([dataType] 0) or handles one-off rewards events (any other [dataType])
 * for [fragment].
 */
class RewardsUiCollector(
    val fragment: RewardsFragment,
    val dataType: Byte
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        with(fragment) {
            // Only code 0 is the state branch; every other byte value, not just 1, takes the event
            // branch.
            when (dataType) {
                0.toByte() -> {
                    // A value of any other type makes this cast throw ClassCastException out of
                    // emit.
                    val state = value as RewardsState
                    (activity as? MainActivity)?.binding?.layoutBinding?.historyLabel?.setText(R.string.rewards_history)
                    (activity as? MainActivity)?.apply {
                        // History shows only for an opted-in, available state with no challenge on
                        // screen; for example, isOptOut=false, isUnavailable=false,
                        // isChallengeShown=true gives false.
                        val showHistory = !state.isOptOut && !state.isUnavailable && !state.isChallengeShown
                        // The flag is stored on the activity whatever the current destination is,
                        // while the button itself changes only when rewardsFragment is the current
                        // destination.
                        drawerPendingUpdate = showHistory
                        if (currentDestinationId == R.id.rewardsFragment) {
                            binding.layoutBinding.historyButton.visibility = if (showHistory) View.VISIBLE else View.GONE
                        }
                    }
                    // Every state ends a pull-to-refresh, whichever layout branch follows.
                    binding.swipeRefresh.isRefreshing = false

                    stateHelper.applyState(requireContext(), state.complianceEnabled)

                    // An unavailable state hides every content section and shows only the error
                    // container.
                    if (state.isUnavailable) {
                        ViewVisibility.setVisible(binding.sectionGroup, false)
                        ViewVisibility.setVisible(binding.cardGroup, false)
                        ViewVisibility.setVisible(binding.emptyState, false)
                        binding.statusCard.isGone = true
                        binding.bannerA.root.isGone = true
                        binding.bannerB.root.isGone = true
                        binding.challengesHeader.root.isGone = true
                        binding.challengesEmpty.isGone = true
                        binding.promoSection.root.isGone = true
                        binding.errorContainer.isVisible = true
                        // The error view takes the remaining height only when the content is weighted.
                        val weightedLp = binding.errorContainer.layoutParams as? LinearLayout.LayoutParams
                        // If the container's params are not LinearLayout params, the safe cast
                        // gives null and the height and weight are left unchanged.
                        weightedLp?.apply {
                            if (state.isContentWeighted) {
                                // Height 0 with weight 1 makes the error view fill the leftover
                                // space in its LinearLayout; otherwise it wraps its content and
                                // takes no extra space.
                                height = 0
                                this.weight = 1f
                            } else {
                                height = ViewGroup.LayoutParams.WRAP_CONTENT
                                this.weight = 0f
                            }
                        }?.also { binding.errorContainer.layoutParams = it }
                        // These calls run after the hides above, so whatever they set is what
                        // remains on screen.
                        bindChallenges(state)
                        updateCardVisibility(state)
                    } else {
                        binding.errorContainer.isGone = true
                        // hidden is true for an opted-in state that is not refreshing, which hides
                        // the section group and shows the status card; for example, isOptOut=false
                        // and isRefreshing=true give hidden=false, so the section group stays
                        // visible.
                        val hidden = !state.isOptOut && !state.isRefreshing
                        ViewVisibility.setVisible(binding.sectionGroup, !hidden)
                        ViewVisibility.setVisible(binding.cardGroup, state.isHubVisible)
                        // The hub banner is always the opposite of the card group.
                        binding.hubBanner.isVisible = !state.isHubVisible
                        // The empty state shows only while the challenge list is null, not when it
                        // is an empty list.
                        ViewVisibility.setVisible(binding.emptyState, state.hasChallenges == null)
                        // A null list counts as empty here, so the header appears for a non-empty
                        // list or for a featured promo.
                        binding.challengesHeader.root.isVisible = state.hasChallenges?.isNotEmpty() == true || state.hasFeaturedPromo
                        binding.challengesEmpty.isVisible = state.hasChallenges?.isNotEmpty() == true
                        binding.promoSection.root.isVisible = state.hasFeaturedPromo

                        // With a featured promo the quantity is 1 whatever the list size;
                        // otherwise three challenges give quantity 3. No format arguments are
                        // passed, so the number only selects the plural form.
                        if (state.hasChallenges?.isNotEmpty() == true || state.hasFeaturedPromo) {
                            val challenges = state.hasChallenges.orEmpty()
                            binding.challengesHeader.challengesCount.text = resources.getQuantityString(
                                R.plurals.rewards_challenges,
                                if (state.hasFeaturedPromo) 1 else challenges.size
                            )
                            // In the promo-only case this submits an empty list, which clears any
                            // earlier challenges from the adapter.
                            singleItemAdapter.submitList(challenges)
                        }
                        bindChallenges(state)
                        // The status card shows exactly when the section group is hidden.
                        binding.statusCard.isVisible = hidden

                        // Opting out overrides the header, empty-state and promo visibility set
                        // just above and also hides the loyalty, tier and level panels.
                        if (state.isOptOut) {
                            binding.challengesHeader.root.isGone = true
                            binding.challengesEmpty.isGone = true
                            binding.promoSection.root.isGone = true
                            binding.loyaltyPanel.root.isGone = true
                            binding.loyaltyCard.isGone = true
                            binding.tierPanel.root.isGone = true
                            binding.levelPanel.root.isGone = true
                        } else {
                            updateCardVisibility(state)

                            if (!state.isHubVisible) {
                                // The balance text changes only while the hub is hidden and uses
                                // the locale's grouping; for example, 12345 shows as "12,345" in a
                                // US English locale.
                                binding.pointsText.text = NumberFormat.getIntegerInstance().format(state.pointsBalance)
                            }
                            binding.redeemButton.isEnabled = state.canRedeem

                            // The same number picks the plural form and fills the text; for
                            // example, 250 picks the "other" form and shows 250.
                            val pointsToNext = state.nextRewardPoints
                            binding.pointsToNext.isVisible = pointsToNext != null
                            pointsToNext?.let {
                                binding.pointsToNext.text =
                                    resources.getQuantityString(
                                        R.plurals.rewards_points_to_next_reward,
                                        pointsToNext,
                                        pointsToNext
                                    )
                            }

                            val progress = state.progressPoints

                            // The expand toggle is hidden only when no challenge is shown and
                            // there is no progress value.
                            binding.expandToggle.isGone = !state.isChallengeShown && progress == null
                            binding.progressHint.isVisible = state.isChallengeShown && state.isProgressExpanded
                            binding.pointsProgress.isVisible = progress != null && state.isProgressExpanded

                            progress?.let { p ->
                                val progressView = binding.pointsProgress
                                // target comes from ProgressMath.clamp with the view's
                                // maxProgress, and later reads compare against it rather than the
                                // raw points.
                                val target = ProgressMath.clamp(p, progressView.maxProgress)
                                // Leave a running or finished animation alone when the target has not changed.
                                val settled = target == progressView.targetProgress &&
                                        (progressView.progressAnimator?.isRunning == true ||
                                                progressView.currentProgress == target.toFloat())
                                // When the target changes, the old animator is cancelled before a
                                // new one starts from the value drawn now. For example, with
                                // current 200 and target 600 the bar slows to a stop at 600 over
                                // 500 ms, instead of jumping.
                                if (!settled) {
                                    progressView.targetProgress = target
                                    progressView.progressAnimator?.cancel()
                                    progressView.progressAnimator =
                                        ValueAnimator.ofFloat(progressView.currentProgress, target.toFloat()).apply {
                                            duration = 500L
                                            interpolator = DecelerateInterpolator()
                                            // Each frame stores the float in currentProgress and
                                            // invalidates the view, because the bar is drawn from
                                            // that field.
                                            addUpdateListener { animation ->
                                                progressView.currentProgress = animation.animatedValue as Float
                                                progressView.invalidate()
                                            }
                                            start()
                                        }
                                }
                                // The description uses the raw points and a fixed 1000, not the
                                // clamped target or the view's maxProgress.
                                binding.pointsProgress.contentDescription =
                                    getString(R.string.rewards_points_progress_content_description, p, 1000)
                            }

                            // The label must be set before the toggle copies its text as the
                            // content description.
                            binding.expandLabel.setText(
                                if (state.isProgressExpanded) R.string.rewards_hub_collapse else R.string.rewards_hub_expand
                            )
                            binding.expandToggle.contentDescription = binding.expandLabel.text
                            // The icon turns 180 degrees while the section is expanded.
                            binding.expandIcon.rotation = if (state.isProgressExpanded) 180f else 0f

                            // The stats container needs an expanded section, a progress value and
                            // at least one statistic. Each inner container depends only on its own
                            // value being non-null.
                            val showStats = state.isProgressExpanded && progress != null &&
                                    (state.gamesPlayed != null || state.totalWins != null)
                            binding.statsContainer.isVisible = showStats
                            binding.gamesPlayedContainer.isVisible = state.gamesPlayed != null
                            binding.winsContainer.isVisible = state.totalWins != null

                            // The count selects the plural form, and the formatted string is what
                            // the description reads out.
                            state.gamesPlayed?.let {
                                val formatted = NumberFormat.getIntegerInstance().format(it)
                                binding.gamesPlayedText.text = formatted
                                binding.gamesPlayedContainer.contentDescription =
                                    resources.getQuantityString(R.plurals.rewards_hub_games_played_description, it, formatted)
                            }
                            state.totalWins?.let {
                                val formatted = NumberFormat.getIntegerInstance().format(it)
                                binding.winsText.text = formatted
                                binding.winsContainer.contentDescription =
                                    resources.getQuantityString(R.plurals.rewards_hub_total_wins_description, it, formatted)
                            }
                        }
                    }
                }
                else -> {
                    // The cast throws if a non-event reaches a non-zero code.
                    val event = value as RewardsEvent
                    when (event) {
                        LoadingEvent -> {
                            Snackbar.make(binding.root, R.string.games_coming_soon, BaseTransientBottomBar.LENGTH_SHORT).show()
                        }

                        is OpenLinkEvent -> {
                            // An unmatched page is reported and the bare return then leaves emit
                            // entirely, so no navigation happens.
                            val link = when (event.page) {
                                Page.Privacy -> "https://casino-app.example/privacy-policy"
                                Page.Terms -> "https://casino-app.example/terms-and-conditions"
                                Page.LoyaltyTerms -> "https://casino-app.example/loyalty-terms-and-conditions"
                                else -> {
                                    IllegalStateReporter.noBranchMatched()
                                    return
                                }
                            }
                            Navigator.navigateSafely(
                                NavHelper.navController(fragment),
                                R.id.rewardsFragment,
                                WebPageDirections("", link)
                            )
                        }

                        // These screens are reached through an action id, passed with the
                        // fragment's nav controller and rewardsFragment.
                        RedeemEvent -> {
                            CoroutineExceptions.navigate(
                                R.id.action_rewardsFragment_to_rewardsRedeemFragment,
                                NavHelper.navController(fragment),
                                R.id.rewardsFragment
                            )
                        }

                        InfoEvent -> {
                            CoroutineExceptions.navigate(
                                R.id.action_rewardsFragment_to_rewardsInfoFragment,
                                NavHelper.navController(fragment),
                                R.id.rewardsFragment
                            )
                        }

                        OptInEvent -> {
                            CoroutineExceptions.navigate(
                                R.id.action_rewardsFragment_to_rewardsOptInDialogFragment,
                                NavHelper.navController(fragment),
                                R.id.rewardsFragment
                            )
                        }

                        LoadErrorEvent -> {
                            // Any dialog still held is dismissed before the new one replaces the
                            // reference. Being non-cancelable, the new dialog closes only by
                            // retrying or by leaving rewards.
                            dialog?.dismiss()
                            dialog = DialogFactory.createDialog(
                                context = requireContext(),
                                config = DialogConfig(
                                    title = getString(R.string.rewards_load_error_title),
                                    message = getString(R.string.rewards_load_try_again),
                                    icon = R.drawable.ic_attention,
                                    positiveLabel = getString(R.string.try_again),
                                    negativeLabel = getString(R.string.close),
                                    isCancelable = false,
                                    onPositive = viewModel::onLoadRetry,
                                    onNegative = fragment::leaveRewards
                                )
                            )
                        }

                        LoadFailedEvent -> {
                            // This dialog offers no retry; its single button leaves rewards.
                            dialog?.dismiss()
                            dialog = DialogFactory.createDialog(
                                context = requireContext(),
                                config = DialogConfig(
                                    title = getString(R.string.rewards_load_error_title),
                                    message = getString(R.string.rewards_load_error),
                                    icon = R.drawable.ic_attention,
                                    positiveLabel = getString(R.string.close),
                                    isCancelable = false,
                                    onPositive = fragment::leaveRewards
                                )
                            )
                        }

                        is ExternalUrlEvent -> BrowserLauncher.open(requireContext(), event.url)

                        GamesNavEvent -> {
                            // The back stack pops down to gamesFragment and keeps it, because
                            // inclusive is false.
                            NavHelper.navController(fragment).popBackStack(R.id.gamesFragment, false)
                        }

                        ChallengesEvent -> {
                            CoroutineExceptions.navigate(
                                R.id.action_rewardsFragment_to_rewardsChallengesFragment,
                                NavHelper.navController(fragment),
                                R.id.rewardsFragment
                            )
                        }

                        PromotionsEvent -> {
                            CoroutineExceptions.navigate(
                                R.id.action_rewardsFragment_to_promotionsFragment,
                                NavHelper.navController(fragment),
                                R.id.rewardsFragment
                            )
                        }

                        is RewardsRouteEvent -> {
                            // The event's promoId is passed on to the add-funds route.
                            Navigator.navigateSafely(
                                NavHelper.navController(fragment),
                                R.id.rewardsFragment,
                                RewardsToAddFundsDirections(event.promoId)
                            )
                        }

                        is ComplianceEvent -> {
                            // Compliance info is shown through the same helper that applied the
                            // compliance state, and a retry goes back to the view model.
                            stateHelper.showCompliance(
                                requireContext(),
                                event.info,
                                onRetry = viewModel::onRetryCompliance
                            )
                        }

                        is MessageEvent -> {
                            Navigator.navigateSafely(
                                NavHelper.navController(fragment),
                                R.id.rewardsFragment,
                                MessageDirections(event.message)
                            )
                        }

                        is DialogEvent -> {
                            // A null rewardPoints stays null through the safe call rather than
                            // becoming the string "null".
                            Navigator.navigateSafely(
                                NavHelper.navController(fragment),
                                R.id.rewardsFragment,
                                ChallengeDetailDirections(event.challengeId, event.challengeName, event.rewardPoints?.toString())
                            )
                        }

                        else -> IllegalStateReporter.noBranchMatched()
                    }
                }
            }
        }
    }
}
