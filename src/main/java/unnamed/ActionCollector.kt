/*
 * Routes each emitted flow value to one of eight handlers chosen by the kind byte fixed at
 * construction, casting the owner and the value to the types that handler expects. Kinds 0 to 6
 * select fixed handlers, and any other byte falls through to the challenge-action handler.
 * Handlers change state held by their owner: state flows updated through compare-and-set loops, a
 * fragment's active dialog and a remembered challenge status. If the owner or value type does not
 * match the chosen kind, the cast throws.
 */
package unnamed

import android.os.Build
import android.view.animation.PathInterpolator
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import androidx.transition.ChangeBounds
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.pushnotification.ui.PushNotificationFragment
import java.time.ZoneId
import java.util.Objects

class ActionCollector(
    private val owner: Any?,
    private val kind: Byte,
): nj1<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0.toByte() -> {
                val scheduler = owner as RetryScheduler
                // A retry is started, with true, only while the pending state is not a
                // FailureResult3.
                if (scheduler.pending.currentState() !is FailureResult3) {
                    scheduler.retry(true)
                }
            }
            1.toByte() -> {
                (owner as ChannelHost).channel.deliver(value)
            }
            2.toByte() -> {
                val holder = owner as ScopedHolder
                // The value is handled by a new coroutine run on the holder's dispatcher, not
                // inside the collector itself.
                CoroutineBuilders.runOn(holder.dispatcher, MultiStepCoroutine(holder, value, null, 29))
            }
            3.toByte() -> {
                val feature = value as FoldingFeatureInfo
                val binding = (owner as LayoutHolder).binding
                // Values that arrive while the binding is null are dropped.
                if (binding != null) {
                    val paneLayout = binding.paneLayout as SlidingPaneLayout
                    paneLayout.L = feature
                    // Bounds changes follow a cubic easing curve with control points (0.2, 0) and
                    // (0, 1) while the scene transition is entered, and a layout pass is then
                    // requested on the pane.
                    val changeBounds = ChangeBounds()
                    changeBounds.i = 300
                    changeBounds.m = PathInterpolator(0.2f, 0.0f, 0.0f, 1.0f)
                    SceneTransitions.enterScene(paneLayout, changeBounds)
                    paneLayout.requestLayout()
                }
            }
            4.toByte() -> {
                val balance = value as WalletBalanceDisplayState
                val stateFlow = (owner as PromotionsViewModel).stateFlow
                // compareAndSet is retried until it succeeds, so an update made by another writer
                // in the meantime is not overwritten; only balanceText changes, formatted from the
                // amount and the currency.
                while (true) {
                    val current = stateFlow.value
                    if (stateFlow.compareAndSet(current, current.copy(balanceText = LifecycleUtils.formatAmount(balance.amount, balance.currency)))) break
                }
            }
            5.toByte() -> {
                val result = value as NotificationPermissionResult
                val fragment = owner as PushNotificationFragment
                // Three results are handled; SettingsReturned opens the notification settings and,
                // if that cannot be done, logs a warning and shows an error dialog.
                if (result == SettingsReturned) {
                    val context = fragment.requireContext()
                    if (!ActivityHelper2.openNotificationSettings(context)) {
                        fragment.viewModel
                        val logger = AppLog.logger
                        logger.tag("Push")
                        logger.warn("notification settings intent could not be opened")
                        val dialogContext = fragment.requireContext()
                        ActivityHelper2.showErrorDialog(dialogContext, R.string.settings_screen_unavailable)
                    }
                } else if (result == PermissionRequested) {
                    // POST_NOTIFICATIONS is a runtime permission only from API 33, so on older
                    // versions nothing is requested.
                    if (Build.VERSION.SDK_INT >= 33) {
                        fragment.permissionLauncher.a("android.permission.POST_NOTIFICATIONS")
                    }
                } else if (result == PermissionDenied) {
                    // Any dialog already shown is dismissed first, so activeDialog refers to at
                    // most one open dialog.
                    val previousDialog = fragment.activeDialog
                    if (previousDialog != null) {
                        previousDialog.dismiss()
                    }
                    val context = fragment.requireContext()
                    // The request is marked non-cancelable, and its buttons call
                    // PermissionDialogAction with 0 for the positive button and 1 for the negative
                    // one.
                    val request = DialogRequest(
                        title = fragment.getString(R.string.push_notification_permission_denied_title),
                        message = Objects.requireNonNull(fragment.getString(R.string.push_notification_permission_denied_message)),
                        iconRes = R.drawable.ic_modal_attention_64,
                        positiveText = Objects.requireNonNull(fragment.getString(R.string.push_notification_open_settings)),
                        negativeText = fragment.getString(R.string.close),
                        cancelable = false,
                        onPositive = PermissionDialogAction(fragment,0),
                        onNegative = PermissionDialogAction(fragment,1),
                    )
                    val dialog = ViewFactory.createDialog(context, request)
                    // The dialog is stored after the dismiss listener is attached, so a later
                    // denial can dismiss it.
                    dialog.setOnDismissListener(PermissionDismissAction(fragment,0))
                    fragment.activeDialog = dialog
                } else {
                    Check.unreachable()
                }
            }
            6.toByte() -> {
                val state = value as ChallengesState // challenges state
                val details = owner as RewardsChallengeDetailsState
                val challengeId = details.challengeId
                val challenges = state.challenges
                if (challenges != null) {
                    // Only the challenge whose id matches this screen is used; a null list or no
                    // match leaves both the state and lastStatus unchanged.
                    val challenge = challenges.firstOrNull {it.challengeId == challengeId}
                    if (challenge != null) {
                        val status = challenge.status
                        // The pending flag and any retry action for this id are looked up before
                        // the challenge is mapped.
                        val uiChallenge = ChallengeStatusMapper.mapChallenge(challenge, state.pendingIds.contains(challengeId), state.retryActions[challengeId] as RetryAction?)
                        val stateFlow = details.stateFlow
                        do {
                            val current = stateFlow.value
                            val expiry = challenge.expiryDate
                            // The expiry is formatted in the device's default time zone, or is
                            // null when absent; the third argument is false only for NOT_OPTED_IN.
                            val uiState = ChallengeDetailsUiState(uiChallenge, if (expiry != null) RewardsChallengeDetailsState.dateFormatter.format(expiry.atZone(ZoneId.systemDefault())) else null, status != OfferStatus.NOT_OPTED_IN)
                            if (stateFlow.compareAndSet(current, uiState)) break
                        } while (true)
                        // lastStatus holds the status from the previous emission, so COMPLETED
                        // followed by CLAIMED emits the claimed event once, while CLAIMED followed
                        // by CLAIMED does not.
                        if (details.lastStatus == OfferStatus.COMPLETED && status == OfferStatus.CLAIMED) {
                            details.events.emitEvent(ChallengeRewardClaimed)
                        }
                        details.lastStatus = status
                    }
                }
            }
            else -> {
                val action = value as ChallengeAction
                val viewModel = owner as RewardsChallengesViewModel
                // A failed action becomes an event carrying both ids and the reason, the retry
                // action reloads the challenges with both flags true, and opt-in sends OptInEvent.
                if (action is ChallengeFailedAction) {
                    viewModel.sendEvent(ChallengeFailedEvent(action.challengeId, action.actionId, action.reason))
                } else if (action == ChallengeRetryAction) {
                    AppLog.logger.debug("Challenge action failed 3 times, reloading challenges")
                    viewModel.startLoad(true, true)
                } else if (action == ChallengeOptInAction) {
                    AppLog.logger.debug("Challenge action opens loyalty opt-in")
                    viewModel.sendEvent(OptInEvent)
                } else {
                    Check.unreachable()
                }
            }
        }
    }
}
