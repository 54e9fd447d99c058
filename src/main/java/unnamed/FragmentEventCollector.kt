/*
 * Turns a flow of values into calls on one of seven receivers, chosen by id: six fragment types
 * and RewardsChallengesViewModel. emit casts both the value and the receiver to the types for that
 * id. It then either forwards to a method on the receiver or updates the receiver's views, dialogs
 * and navigation itself. functionDelegate names the receiver method that each id stands for, and
 * equals and hashCode both go through it, so they agree. receiver and id are fixed at
 * construction; the only mutable state touched lives on the receiver, such as errorDialog and
 * animationRunning.
 */
package unnamed

import android.view.animation.DecelerateInterpolator
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.onboarding.ui.fragments.NotificationPermissionFragment
import com.dramenix.gameservices.feature.onboarding.ui.fragments.StatesPickerDialogFragment
import com.dramenix.gameservices.feature.pushnotification.ui.PushNotificationFragment
import com.dramenix.gameservices.feature.rewards.ui.RewardsChallengeCompletedDialogFragment
import com.dramenix.gameservices.feature.rewards.ui.RewardsOptInDialogFragment
import com.dramenix.gameservices.feature.wallet.ui.fragments.AddWithdrawBankFragment
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * receiver must be an instance of the type that id selects: 0 AddWithdrawBankFragment, 1
 * NotificationPermissionFragment, 2 PushNotificationFragment, 3
 * RewardsChallengeCompletedDialogFragment, 4 RewardsChallengesViewModel, 5
 * RewardsOptInDialogFragment, and any other value StatesPickerDialogFragment. A mismatch throws
 * ClassCastException at the first cast of receiver.
 */
class FragmentEventCollector(
    @JvmField
    val receiver: Any,
    @JvmField
    val id: Byte
) : FlowCollector<Any?>, FunctionAdapter {
    /**
     * Every id branch applies the same test, so id does not change the result. other must be both
     * a FlowCollector and a FunctionAdapter, and only then are the two functionDelegate values
     * compared.
     */
    override fun equals(other: Any?): Boolean {
        return if (when (id) {
                0.toByte() -> other is FlowCollector<*> && other is FunctionAdapter
                    1.toByte() -> other is FlowCollector<*> && other is FunctionAdapter
                        2.toByte() -> other is FlowCollector<*> && other is FunctionAdapter
                            3.toByte() -> other is FlowCollector<*> && other is FunctionAdapter
                                4.toByte() -> other is FlowCollector<*> && other is FunctionAdapter
                                    5.toByte() -> other is FlowCollector<*> && other is FunctionAdapter
                                        else -> other is FlowCollector<*> && other is FunctionAdapter
                                    }
                                )
            // Runs only after the type test above has passed, so the cast to FunctionAdapter
            // succeeds.
            functionDelegate == (other as FunctionAdapter).functionDelegate
        else false
    }
    /**
     * Built anew on each read by passing g7 the receiver, its class, the handler's name and its
     * JVM descriptor. Reading it casts receiver, so a receiver of the wrong type throws here as
     * well.
     */
    override val functionDelegate: Function<*>
        get() = when (id) {
            0.toByte() -> g7(
                2,
                receiver as AddWithdrawBankFragment,
                AddWithdrawBankFragment::class.java,
                "handleEvent",
                "handleEvent(Lcom/dramenix/gameservices/feature/wallet/ui/models/AddWithdrawBankEvent;)V",
                4
            )
            1.toByte() -> g7(
                2,
                receiver as NotificationPermissionFragment,
                NotificationPermissionFragment::class.java,
                "render",
                "render(Lcom/dramenix/gameservices/feature/onboarding/ui/models/NotificationPermissionUiState;)V",
                4
            )
            2.toByte() -> g7(
                2,
                receiver as PushNotificationFragment,
                PushNotificationFragment::class.java,
                "renderState",
                "renderState(Lcom/dramenix/gameservices/feature/pushnotification/ui/models/PushNotificationUiState;)V",
                4
            )
            3.toByte() -> g7(
                2,
                receiver as RewardsChallengeCompletedDialogFragment,
                RewardsChallengeCompletedDialogFragment::class.java,
                "onEvent",
                "onEvent(Lcom/dramenix/gameservices/feature/rewards/ui/models/ChallengeCompletedEvent;)V",
                4
            )
            4.toByte() -> g7(
                2,
                receiver as RewardsChallengesViewModel,
                RewardsChallengesViewModel::class.java,
                "renderChallenges",
                "renderChallenges(Lcom/dramenix/gameservices/feature/rewards/domain/ChallengesState;)V",
                4
            )
            5.toByte() -> g7(
                2,
                receiver as RewardsOptInDialogFragment,
                RewardsOptInDialogFragment::class.java,
                "render",
                "render(Lcom/dramenix/gameservices/feature/rewards/ui/models/RewardsOptInUiState;)V",
                4
            )
            else -> {
                g7(
                    2,
                    receiver as StatesPickerDialogFragment,
                    StatesPickerDialogFragment::class.java,
                    "render",
                    "render(Lcom/dramenix/gameservices/feature/onboarding/ui/models/StatesPickerUiState;)V",
                    4
                )
            }
        }
    /**
     * All branches return the delegate's hash, which matches equals, since equals also compares
     * delegates.
     */
    override fun hashCode(): Int {
        return when (id) {
            0.toByte() -> functionDelegate.hashCode()
            1.toByte() -> functionDelegate.hashCode()
            2.toByte() -> functionDelegate.hashCode()
            3.toByte() -> functionDelegate.hashCode()
            4.toByte() -> functionDelegate.hashCode()
            5.toByte() -> functionDelegate.hashCode()
            else -> {
                functionDelegate.hashCode()
            }
        }
    }
    /**
     * value must be the state or event type for this id; any other type throws ClassCastException
     * at the cast in that branch.
     */
    override suspend fun emit(value: Any?) {
        when (id) {
            0.toByte() -> {
                val event = value as AddWithdrawBankEvent
                val fragment = receiver as AddWithdrawBankFragment
                // SessionExpired is matched with is, so subtypes also match, while the other two
                // events are compared with ==.
                if (event is AddWithdrawBankEvent.SessionExpired) {
                    // The old dialog is dismissed before errorDialog is overwritten, so it does
                    // not stay on screen with no reference left to close it.
                    fragment.errorDialog?.dismiss()
                    val context = fragment.requireContext()
                    fragment.errorDialog = ViewFactory.createDialog(
                        context,
                        DialogConfig(
                            title = null,
                            message = fragment.getString(R.string.withdraw_error_session),
                            positiveText = fragment.getString(R.string.ok)
                        )
                    )
                } else if (event == AddWithdrawBankEvent.PayoutMethodMissing) {
                    fragment.errorDialog?.dismiss()
                    val context = fragment.requireContext()
                    fragment.errorDialog = ViewFactory.createDialog(
                        context,
                        DialogConfig(
                            title = context.getString(R.string.withdraw_add_payout_method_error_title),
                            message = context.getString(R.string.withdraw_add_payout_method_error_message),
                            icon = R.drawable.ic_error_64,
                            positiveText = context.getString(R.string.action_continue),
                            cancelable = true,
                            onPositiveClick = null
                        )
                    )
                } else if (event == AddWithdrawBankEvent.BankAdded) {
                    // The flag is set before navigating up. If the navigator has no config holder
                    // or remote config, the safe calls skip the flag and navigation still happens.
                    FragmentUtils.navigator(fragment).configHolder()?.remoteConfig()?.setFlag(true, "add_withdraw_bank_added")
                    FragmentUtils.navigator(fragment).navigateUp()
                } else {
                    // Any event other than the three handled above reaches Check.fail().
                    Check.fail()
                }
            }
            1.toByte() -> {
                val state = value as NotificationPermissionUiState
                val fragment = receiver as NotificationPermissionFragment
                val prompt = state.prompt
                val button = fragment.binding.actionButton
                // A null prompt hides the button with INVISIBLE (4), which keeps its space in the
                // layout, unlike GONE.
                if (prompt == null) {
                    button.setVisibility(4)
                } else {
                    // Each prompt picks the button text; for example, Prompt.SETTINGS shows
                    // action_continue. Any other prompt value goes to Check.fail().
                    val resId = when (prompt) {
                        Prompt.PROMPT_NOTIFICATION -> R.string.notification_permission_enable
                        Prompt.MINISTER -> R.string.notification_permission_in_settings
                        Prompt.SETTINGS -> R.string.action_continue
                        else -> Check.fail()
                    }
                    // VISIBLE (0) is set for every non-null prompt, so a button hidden by an
                    // earlier null state appears again.
                    button.setVisibility(0)
                    button.setText(resId)
                }
            }
            2.toByte() -> {
                val state = value as PushNotificationUiState
                (receiver as PushNotificationFragment).renderState(state)
            }
            3.toByte() -> {
                val event = value as ChallengeCompletedEvent
                val fragment = receiver as RewardsChallengeCompletedDialogFragment
                // Only NavigateToRedeem is handled. IdBuilder.navigate gets the action id, the
                // navigator and the completed-dialog destination id.
                if (event == ChallengeCompletedEvent.NavigateToRedeem) {
                    val destId = R.id.action_rewardsChallengeCompletedDialogFragment_to_rewardsRedeemFragment
                    IdBuilder.navigate(destId, FragmentUtils.navigator(fragment), R.id.rewardsChallengeCompletedDialogFragment)
                } else {
                    Check.fail()
                }
            }
            4.toByte() -> {
                val state = value as ChallengesState
                (receiver as RewardsChallengesViewModel).renderChallenges(state)
            }
            5.toByte() -> {
                val state = value as RewardsOptInUiState
                val fragment = receiver as RewardsOptInDialogFragment
                val phase = state.phase
                when (phase) {
                    RewardsOptInUiState.Phase.ATTENTION -> {
                        // The flag is raised before the animation starts, so further ATTENTION
                        // states while it is set do not restart the animation. Nothing in this
                        // method clears it.
                        if (!fragment.animationRunning) {
                            fragment.animationRunning = true
                            // requireNotNull throws IllegalArgumentException when the fragment's
                            // binding is null.
                            val binging = requireNotNull(fragment.binding)
                            val icon = binging.attentionIcon
                            icon.setAlpha(0.0f)
                            // The icon starts fully transparent and shifted up by its own height,
                            // then slides to 0 and fades in over 1200 ms with deceleration. For
                            // example, a 48 px icon starts at translationY -48. If the icon has
                            // not been laid out yet, getHeight is 0 and only the fade shows.
                            val heightPx = icon.getHeight()
                            icon.setTranslationY(-heightPx.toFloat())
                            icon.setVisibility(0)
                            val anim = icon.animate()
                            anim.translationY(0.0f)
                                .alpha(1.0f)
                                .setDuration(1200L)
                                .setInterpolator(DecelerateInterpolator())
                                .withEndAction(ViewRunnable(fragment, 23))
                                .start()
                        }
                    }
                    // HIDDEN dismisses any open dialog and clears the reference, so a later error
                    // phase starts with no dialog held.
                    RewardsOptInUiState.Phase.HIDDEN -> {
                        val dialog = fragment.errorDialog
                        dialog?.dismiss()
                        fragment.errorDialog = null
                    }
                    // Network errors get a non-cancelable dialog with two buttons, try again and
                    // close, each bound to its own RewardsOptInAction.
                    RewardsOptInUiState.Phase.NETWORK_ERROR -> {
                        val dialog = fragment.errorDialog
                        dialog?.dismiss()
                        val context = fragment.requireContext()
                        fragment.errorDialog = ViewFactory.createDialog(
                            context,
                            DialogConfig(
                                title = fragment.getString(R.string.rewards_load_error_title),
                                message = fragment.getString(R.string.rewards_load_try_again),
                                icon = R.drawable.ic_attention,
                                positiveText = fragment.getString(R.string.try_again),
                                negativeText = fragment.getString(R.string.close),
                                cancelable = false,
                                onPositiveClick = RewardsOptInAction(fragment, 0),
                                onNegativeClick = RewardsOptInAction(fragment, 1)
                            )
                        )
                    }
                    // Unknown errors get a non-cancelable dialog with a different message and a
                    // single close button.
                    RewardsOptInUiState.Phase.UNKNOWN_ERROR -> {
                        val dialog = fragment.errorDialog
                        dialog?.dismiss()
                        val context = fragment.requireContext()
                        fragment.errorDialog = ViewFactory.createDialog(
                            context,
                            DialogConfig(
                                title = fragment.getString(R.string.rewards_load_error_title),
                                message = fragment.getString(R.string.rewards_load_error),
                                icon = R.drawable.ic_attention,
                                positiveText = fragment.getString(R.string.close),
                                cancelable = false,
                                onPositiveClick = RewardsOptInAction(fragment, 2)
                            )
                        )
                    }
                    else -> Check.fail()
                }
            }
            else -> {
                // Handles every id other than 0 to 5.
                val state = value as StatesPickerUiState
                val fragment = receiver as StatesPickerDialogFragment
                val progressView = fragment.binding.progressView
                val isLoading = state.isLoading
                val states = state.states
                val isRefreshing = state.isRefreshing
                // The progress view is VISIBLE (0) while loading and GONE (8) otherwise.
                progressView.setVisibility(if (isLoading) 0 else 8)
                fragment.binding.swipeRefresh.setRefreshing(isRefreshing)
                val isNotEmpty = states.isNotEmpty()
                // The list shows only when loading is done and there is at least one state.
                val showList = if (!isLoading && isNotEmpty) true else false
                fragment.binding.statesList.setVisibility(if (showList) 0 else 8)
                // takeIf gives a non-null value only when loading and not refreshing. The swipe
                // container is therefore GONE during a first load but stays visible during a
                // pull-to-refresh: isLoading true with isRefreshing true keeps it VISIBLE.
                fragment.binding.swipeRefresh.setVisibility(if (isLoading.takeIf { it && !isRefreshing } != null) 8 else 0)
                if (showList) {
                    // The adapter gets new data only while the list is shown, so an empty or
                    // loading state leaves its previous items in place.
                    fragment.adapter.submitList(states)
                }
                // loadFailed is checked apart from the flags above, so the views are updated first
                // and then a result goes out through publishStatesPickerResult with the arguments
                // shown.
                if (state.loadFailed) {
                    fragment.publishStatesPickerResult(-1, null, null, true)
                }
            }
        }
    }
}
