/*
 * Runs the suspending steps behind many screens, all in one state-machine class: sending and
 * checking one-time codes, loading profiles and rewards, applying promo codes, refreshing push
 * tokens, handling messages from a hosted page, draining a queue, signing out, deposits, limits,
 * region detection and cancelling withdrawals. The variant byte set at construction picks one body
 * in invokeSuspend. state records which suspension point that body is waiting at, so each resume
 * re-enters the same method and jumps to the step after it. Values that must survive a suspension
 * are parked in held, while captured keeps a constructor argument. invoke builds a fresh copy
 * through create and runs it from label 0.
 */
package unnamed

import android.location.Geocoder
import android.location.Location

import com.dramenix.gameservices.R
import com.optimove.android.optimobile.Optimobile
import com.optimove.android.optimobile.PushTokenType

import io.primer.android.domain.PrimerCheckoutData
import io.primer.android.domain.error.models.PrimerError
import io.primer.android.domain.payments.create.model.Payment

import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.CoroutineContext

/**
 * Several suspend blocks merged into one class; [variant] selects the block that runs.
 */
class SuspendWork : SuspendBlock, Function2<Any?, Any?, Any?> {
    /**
     * Per-run slot. The three-argument constructor fills it with its first argument, usually a
     * view model. Several bodies reuse it to keep a value such as a loaded user, an Outcome, a
     * handler or an exception across a suspension. Some bodies null it before a final emit once
     * the value is no longer read.
     */
    var held: Any? = null
    /**
     * Resume label. 0 means the body has not started. Each body sets it to the number of a
     * suspension point just before the suspending call, so when invokeSuspend runs again with that
     * call's result, the matching branch continues. A label a body never sets ends in an
     * illegal-state failure.
     */
    var state: Byte = 0
    /**
     * Set once in a constructor and never reassigned. Depending on the variant it holds a contact,
     * code, query, view model, list, request or function.
     */
    val captured: Any?
    val variant: Byte

    /**
     * Used by variants whose body needs two inputs: the first goes into held and the second into
     * captured.
     */
    constructor(
        first: Any?,
        second: Any?,
        completion: Resumable?,
        variant: Byte
    ): super(2, completion) {
        this.variant = variant
        this.held = first
        this.captured = second
    }
    /**
     * Variant 12: sends a one-time code to the contact in captured, through the view model in
     * held. Label 1 resumes with the repository's Outcome. Labels 2 and 3 resume after the success
     * or failure event and only finish.
     */
    private fun sendOtp(result: Any?): Any? {
        val contact = captured as String
        val viewModel = held as OtpSendViewModel
        val events = viewModel.events
        val analytics = viewModel.analytics
        val uiState = viewModel.state
        // A call that returns this marker has suspended. The body returns it unchanged and is
        // later resumed with the call's real result as the argument.
        val suspended = SuspendSignal.COROUTINE_SUSPENDED
        val label = state.toInt()
        val sendResult: Any?
        if (label != 0) {
            if (label != 1) {
                // Labels 2 and 3 both follow the last emit, so there is nothing left to run.
                if (label != 2 && label != 3) {
                    StateFailures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                CoroutineSupport.throwOnFailure(result)
                return Unit
            }
            CoroutineSupport.throwOnFailure(result)
            sendResult = result
        } else {
            CoroutineSupport.throwOnFailure(result)
            // Compare-and-set loop: it rereads the current value and retries until the copy built
            // from that exact value is stored, so a concurrent update is not overwritten. Before
            // the request the copy passes false and true as its two booleans; after either result
            // both become false.
            do {
                val value = uiState.value
            } while (!uiState.compareAndSet(value, OtpState.copyOf(value as OtpState, null, null, false, true, null, null, 159)))
            val repository = viewModel.repository
            // state is set before the call, so a suspended switchTo resumes this body at label 1
            // with the repository's Outcome.
            state = 1
            sendResult = CoroutineSupport.switchTo(repository.ioContext, OtpTask(repository, contact, null, 0), this)
            if (sendResult === suspended) return suspended
        }
        // An Outcome is handled as OutcomeSuccess or OutcomeFailure. Anything else goes to
        // BranchFailures.noMatch and the body returns null, the same rule every body in this class
        // follows.
        val outcome = sendResult as Outcome
        if (outcome is OutcomeSuccess) {
            // The send is tracked with a fixed attempt value of "1".
            AnalyticsTracker.track(analytics.tracker, OtpEvent.OTP_SENT, mapOf("attempt" to "1"), null, 10)
            do {
                val value = uiState.value
            } while (!uiState.compareAndSet(value, OtpState.copyOf(value as OtpState, null, null, false, false, null, null, 223)))
            val challenge = outcome.value as OtpChallenge
            // The event carries the request id and expiry from the challenge, the contact as
            // entered, and the masked form built by ContactMasking.
            val event = OtpSentEvent(challenge.requestId, contact, ContactMasking.mask(contact), challenge.expiresIn)
            // Separate labels for the success and failure emits record which one the body waits
            // on; both resume to the same finish.
            state = 2
            if (events.emit(this, event) === suspended) return suspended
        } else {
            if (outcome !is OutcomeFailure) {
                BranchFailures.noMatch()
                return null
            }
            analytics.trackError("send_failed", "1")
            do {
                val value = uiState.value
            } while (!uiState.compareAndSet(value, OtpState.copyOf(value as OtpState, null, null, false, false, null, null, 223)))
            val event = OtpFailedEvent(ErrorMessages.toMessage(outcome.error))
            state = 3
            if (events.emit(this, event) === suspended) return suspended
        }
        return Unit
    }
    constructor(
        first: Any?,
        completion: Resumable?,
        variant: Byte,
    ): super(2, completion) {
        this.variant = variant
        this.captured = first
    }
    /**
     * Variant 13: shows the locally stored user at once, then fetches a fresh profile. The stored
     * user is parked in held during the fetch at label 2, so the failure path can fall back to it.
     * Label 3 is the resume after the one-time error message.
     */
    private fun loadProfile(result: Any?): Any? {
        val viewModel = captured as ProfileViewModel
        val uiState = viewModel.state
        val suspended = SuspendSignal.COROUTINE_SUSPENDED
        val label = state.toInt()
        val user: User?
        val loadResult: Any?
        if (label == 2) {
            user = held as User?
            CoroutineSupport.throwOnFailure(result)
            loadResult = result
        } else {
            val userResult: Any?
            if (label == 0) {
                CoroutineSupport.throwOnFailure(result)
                val userStore = viewModel.userStore
                state = 1
                userResult = userStore.currentUser(this)
                if (userResult === suspended) return suspended
            } else if (label == 1) {
                CoroutineSupport.throwOnFailure(result)
                userResult = result
            } else if (label == 3) {
                CoroutineSupport.throwOnFailure(result)
                return Unit
            } else {
                StateFailures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // A null stored user resets the screen to a default ProfileState instead of copying a
            // user into it.
            user = userResult as User?
            if (user != null) {
                do {
                    val value = uiState.value
                } while (!uiState.compareAndSet(value, ProfileViewModel.withUser(value as ProfileState, user)))
            } else {
                do {
                    val value = uiState.value
                } while (!uiState.compareAndSet(value, ProfileState()))
            }
            val repository = viewModel.repository
            // Without the stored user in held, the resume at label 2 could not choose between
            // keeping the user on screen and the generic error path.
            held = user
            state = 2
            loadResult = Dispatching.runIn(repository.ioContext, ProfileTask(repository, null, 0), this)
            if (loadResult === suspended) return suspended
        }
        val outcome = loadResult as Outcome
        if (outcome is OutcomeSuccess) {
            AppLog.debug("Profile loaded")
            // Clearing errorShown after a success lets the next failure show its message again.
            viewModel.errorShown = false
            do {
                val value = uiState.value
            } while (!uiState.compareAndSet(value, ProfileViewModel.withUser(value as ProfileState, outcome.value as User)))
        } else {
            if (outcome !is OutcomeFailure) {
                BranchFailures.noMatch()
                return null
            }
            val error = outcome.error
            // A ThrowableError is logged with its exception; any other error is logged with its
            // text description.
            if (error is ThrowableError) {
                AppLog.error(error.exception, "Profile load failed")
            } else {
                AppLog.warn("Profile load failed: %s", ErrorDescriptions.describe(error))
            }
            // With a stored user, the screen is refilled with that user. Without one, the current
            // fields are copied unchanged and only the last constructor flag is set to false.
            if (user != null) {
                do {
                    val value = uiState.value
                } while (!uiState.compareAndSet(value, ProfileViewModel.withUser(value as ProfileState, user)))
            } else {
                do {
                    val value = uiState.value as ProfileState
                } while (!uiState.compareAndSet(value, ProfileState(value.firstName, value.lastName, value.email, value.phone, value.birthDate, value.address, false)))
            }
            // errorShown limits the message to once per run of failures. Two failed loads in a row
            // show one message; a success between them allows a second.
            if (!viewModel.errorShown) {
                viewModel.errorShown = true
                // network_problem is used when a stored user is on screen, error_went_wrong when
                // there was nothing to show.
                val messageRes = if (user != null) R.string.network_problem else R.string.error_went_wrong
                val events = viewModel.events
                val message = ProfileMessage(messageRes)
                // held is cleared because the stored user is not read after this emit.
                held = null
                state = 3
                if (events.emit(this, message) === suspended) return suspended
            }
        }
        return Unit
    }
    /**
     * Variant 14: looks up the code in captured, refreshes the promotions list, applies it, then
     * clears the draft and confirms. Labels: 1 lookup, 2 refresh, 4 apply, 5 accepted message; 3
     * and 6 are the error messages after a refresh or lookup failure. The nested run blocks let a
     * resume at label 2 skip to the refresh handling and a resume at label 4 skip to the final
     * success steps.
     */
    private fun applyPromoCode(result: Any?): Any? {
        val viewModel = held as PromoCodeViewModel
        val repository = viewModel.repository
        val events = viewModel.events
        val uiState = viewModel.state
        val suspended = SuspendSignal.COROUTINE_SUSPENDED
        run applied@{
            var refreshResult: Any? = null
            run refreshed@{
                val lookupResult: Any?
                when (state.toInt()) {
                    0 -> {
                        CoroutineSupport.throwOnFailure(result)
                        val code = captured as String
                        state = 1
                        lookupResult = repository.findByCode(code, this)
                        if (lookupResult === suspended) return suspended
                    }
                    1 -> {
                        CoroutineSupport.throwOnFailure(result)
                        lookupResult = result
                    }
                    2 -> {
                        CoroutineSupport.throwOnFailure(result)
                        refreshResult = result
                        // A resume at label 2 skips the lookup and continues with the refresh
                        // Outcome after the refreshed block.
                        return@refreshed
                    }
                    3 -> {
                        CoroutineSupport.throwOnFailure(result)
                        return Unit
                    }
                    4 -> {
                        CoroutineSupport.throwOnFailure(result)
                        // A resume at label 4 means the promotions were applied; control continues
                        // after the applied block to clear the draft.
                        return@applied
                    }
                    5, 6 -> {
                        CoroutineSupport.throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        StateFailures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val lookup = lookupResult as Outcome
                if (lookup !is OutcomeSuccess) {
                    if (lookup is OutcomeFailure) {
                        // A failed lookup resets the state flags, emits the generic action error
                        // and stops; no refresh is attempted.
                        AppLog.warn("Promo code lookup failed error=%s", lookup.error)
                        do {
                            val value = uiState.value
                        } while (!uiState.compareAndSet(value, PromotionsState.copyOf(value as PromotionsState, false, false, null, null, false, false, null, false, false, null, null, 2015)))
                        val message = PromotionsMessage(R.string.promotions_action_error)
                        state = 6
                        if (events.emit(this, message) === suspended) return suspended
                        return Unit
                    }
                    BranchFailures.noMatch()
                    return null
                }
                // A successful lookup with a null value means the code matched nothing. The
                // invalid-code message goes into the state and no event is emitted.
                if (lookup.value == null) {
                    do {
                        val value = uiState.value
                    } while (!uiState.compareAndSet(value, PromotionsState.copyOf(value as PromotionsState, false, false, null, null, false, false, null, false, false, null, R.string.promotions_code_invalid, 991)))
                    return Unit
                }
                state = 2
                // The Outcome of refresh(false) is passed whole to applyPromotions below.
                refreshResult = repository.refresh(false, this)
                if (refreshResult === suspended) return suspended
            }
            val refresh = refreshResult as Outcome
            // Only a failure is checked here; any other Outcome, success included, goes on to
            // applyPromotions.
            if (refresh is OutcomeFailure) {
                AppLog.warn("Promo list refresh after code failed error=%s", refresh.error)
                do {
                    val value = uiState.value
                } while (!uiState.compareAndSet(value, PromotionsState.copyOf(value as PromotionsState, false, false, null, null, false, false, null, false, false, null, null, 2015)))
                val message = PromotionsMessage(R.string.promotions_action_error)
                state = 3
                if (events.emit(this, message) === suspended) return suspended
                return Unit
            }
            state = 4
            if (viewModel.applyPromotions(refresh, false, this) === suspended) return suspended
        }
        // Final success steps, in order: reset the flags, store an empty draft under
        // promotionsCodeDraft, write an empty code into the state, then emit the accepted message.
        do {
            val value = uiState.value
        } while (!uiState.compareAndSet(value, PromotionsState.copyOf(value as PromotionsState, false, false, null, null, false, false, null, false, false, null, null, 2015)))
        viewModel.drafts.store("", "promotionsCodeDraft")
        do {
            val value = uiState.value
        } while (!uiState.compareAndSet(value, PromotionsState.copyOf(value as PromotionsState, false, false, null, null, false, false, null, false, false, "", null, 511)))
        val message = PromotionsMessage(R.string.promotions_code_accepted)
        state = 5
        if (events.emit(this, message) === suspended) return suspended
        return Unit
    }
    /**
     * Variant 15: sends a new token from captured to the reporter when push is enabled. Label 1
     * resumes with the stored pending flag, label 2 with the push-enabled check, and label 3 after
     * the pending flag has been written.
     */
    private fun refreshPushToken(result: Any?): Any? {
        val suspended = SuspendSignal.COROUTINE_SUSPENDED
        val label = state.toInt()
        var current = result
        run checked@{
            if (label != 0) {
                if (label != 1) {
                    if (label != 2) {
                        if (label == 3) {
                            CoroutineSupport.throwOnFailure(result)
                            return Unit
                        }
                        StateFailures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineSupport.throwOnFailure(result)
                    return@checked
                }
                CoroutineSupport.throwOnFailure(result)
            } else {
                CoroutineSupport.throwOnFailure(result)
                val preferences = (held as PushTokenRefresher).preferences
                state = 1
                // The flag under tokenPendingKey is read on the preferences' IO context through a
                // StorageTask.
                val pendingKey = PushPreferences.tokenPendingKey
                current = Dispatching.runIn(preferences.ioContext, StorageTask(preferences, pendingKey, null, 12), this)
                if (current === suspended) return suspended
            }
            // A true flag ends the run without sending the token. The push-off path below stores
            // true, so later runs stop here until that flag is changed elsewhere.
            if (current as Boolean) {
                AppLog.tag("Push")
                AppLog.debug("token refresh skipped: not registered")
                return Unit
            }
            val refresher = held as PushTokenRefresher
            state = 2
            current = refresher.isPushEnabled(this)
            if (current === suspended) return suspended
        }
        // With push enabled, the token is stored only if the bridge reports started. started is
        // read under the bridge's lock.
        if (current as Boolean) {
            val reporter = (held as PushTokenRefresher).reporter
            val token = captured as String
            val bridge = reporter.bridge
            val started = synchronized(bridge.lock) {
                bridge.started
            }
            if (started) {
                // Exceptions from the token store are logged and not rethrown, so the run still
                // finishes with Unit.
                try {
                    Optimobile.pushTokenStore(bridge.context, PushTokenType.FCM, token)
                } catch (e: Exception) {
                    AppLog.tag("Reporter")
                    AppLog.failure("optimove push token store failed", e)
                }
            }
            return Unit
        }
        // Push off: the token is not sent. The pending flag is written as true instead, and label
        // 3 finishes after that write.
        AppLog.tag("Push")
        AppLog.debug("token refresh skipped: push off; next opt-in fetches the token")
        val preferences = (held as PushTokenRefresher).preferences
        state = 3
        if (preferences.putFlag(PushPreferences.tokenPendingKey, true, this) === suspended) return suspended
        return Unit
    }
    /**
     * Variant 16: loads the rewards list and the points balance, then either fills the redeem
     * dialog for rewardId or dismisses it. The rewards Outcome is parked in held while the balance
     * loads at label 2. Label 3 is the resume after the dismiss event.
     */
    private fun loadRedeemDialog(result: Any?): Any? {
        val viewModel = captured as RedeemDialogViewModel
        val rewardId = viewModel.rewardId
        val rewards = viewModel.rewards
        val suspended = SuspendSignal.COROUTINE_SUSPENDED
        val label = state.toInt()
        val rewardsOutcome: Outcome
        val balanceResult: Any?
        if (label == 2) {
            rewardsOutcome = held as Outcome
            CoroutineSupport.throwOnFailure(result)
            balanceResult = result
        } else {
            val listResult: Any?
            if (label == 0) {
                CoroutineSupport.throwOnFailure(result)
                state = 1
                listResult = rewards.loadRewards(false, this)
                if (listResult === suspended) return suspended
            } else if (label == 1) {
                CoroutineSupport.throwOnFailure(result)
                listResult = result
            } else if (label == 3) {
                CoroutineSupport.throwOnFailure(result)
                return Unit
            } else {
                StateFailures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            rewardsOutcome = listResult as Outcome
            held = rewardsOutcome
            state = 2
            balanceResult = RewardsRepository.loadBalance(rewards, this)
            if (balanceResult === suspended) return suspended
        }
        val balanceOutcome = balanceResult as Outcome
        // Only a successful rewards Outcome yields a list. On failure rewardList stays null and no
        // reward is found.
        val loaded = if (rewardsOutcome is OutcomeSuccess) rewardsOutcome else null
        val rewardList = loaded?.value as List<*>?
        var reward: Reward? = null
        if (rewardList != null) {
            // The first reward with a matching id wins.
            for (item in rewardList) {
                if ((item as Reward).id == rewardId) {
                    reward = item
                    break
                }
            }
        }
        // The dialog opens only for a claimable reward with a successfully loaded balance. Every
        // other case falls through to logging and dismissal.
        if (reward != null && reward.claimable && balanceOutcome is OutcomeSuccess) {
            viewModel.selectedReward = reward
            // balance is stored on the view model first; the loop below reads it back from there.
            viewModel.balance = (balanceOutcome.value as RewardsBalance).points
            val uiState = viewModel.state
            do {
                val value = uiState.value
                val title = reward.title
                val cost = reward.cost
                val icon = RewardIcons.resourceFor(reward.icon)
                val balance = viewModel.balance
                val remaining = reward.remaining
                // With remaining 3, cost 500 and balance 800, RedeemRules decides. With remaining
                // 0 the block reason is LIMIT_REACHED whatever the balance. With remaining 3, cost
                // 500 and balance 200 it is NOT_ENOUGH. The last argument is remaining >= 1.
                val availability = if (remaining >= 1 && reward.cost <= balance) {
                    RedeemRules.availabilityFor(reward, 1)
                } else {
                    RedeemAvailability(
                        1,
                        reward.cost,
                        false,
                        false,
                        false,
                        false,
                        if (remaining < 1) RedeemBlock.LIMIT_REACHED else RedeemBlock.NOT_ENOUGH,
                        remaining >= 1
                    )
                }
            } while (!uiState.compareAndSet(value, RedeemDialogState(true, title, cost, icon, availability)))
            return Unit
        }
        // Reasons are checked in this order: rewards failure, balance failure, non-claimable
        // reward, missing reward. Only the first that applies is logged, then the dialog is
        // dismissed.
        if (rewardsOutcome is OutcomeFailure) {
            AppLog.warn("Rewards redeem dialog load failed type=%s", ErrorDescriptions.describe(rewardsOutcome.error))
        } else if (balanceOutcome is OutcomeFailure) {
            AppLog.warn("Rewards redeem dialog user failed type=%s", ErrorDescriptions.describe(balanceOutcome.error))
        } else if (reward != null && !reward.claimable) {
            AppLog.warn("Rewards redeem dialog non-claimable reward id=%s", rewardId)
        } else {
            AppLog.warn("Rewards redeem dialog reward missing")
        }
        val events = viewModel.events
        held = null
        state = 3
        if (events.emit(this, RedeemDialogDismiss) === suspended) return suspended
        return Unit
    }
    /**
     * Variant 17: decodes a raw message from held, logs a short summary, maps the message to an
     * action and carries it out. Labels 1 and 2 are resumes after the error or haptic event and
     * only finish.
     */
    private fun handleHostMessage(result: Any?): Any? {
        val viewModel = captured as RipsViewModel
        val suspended = SuspendSignal.COROUTINE_SUSPENDED
        val label = state.toInt()
        var roundedBalance: Long? = null
        if (label != 0) {
            if (label != 1 && label != 2) {
                StateFailures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            CoroutineSupport.throwOnFailure(result)
        } else {
            CoroutineSupport.throwOnFailure(result)
            val raw = held as String
            val codec = viewModel.codec
            // Any decoding exception yields null. A null message is logged as unparsed and maps to
            // no action.
            val message = try {
                codec.decode(RipsHostMessage.serializer(), raw) as RipsHostMessage
            } catch (e: Throwable) {
                null
            }
            AppLog.tag("Rips")
            val summary: String
            if (message != null) {
                val payload = message.payload
                var code = payload?.code
                // A blank code or intent is treated as absent, so it is left out of the summary.
                if (code == null || code.isBlank()) {
                    code = null
                }
                var intent = payload?.intent
                if (intent == null || intent.isBlank()) {
                    intent = null
                }
                // Example: type haptic, blank code and intent light give "type=haptic
                // intent=light". A null type prints "unparsed".
                val builder = StringBuilder("type=")
                val type = message.type
                builder.append(type ?: "unparsed")
                if (code != null) {
                    builder.append(" code=")
                    builder.append(code)
                }
                if (intent != null) {
                    builder.append(" intent=")
                    builder.append(intent)
                }
                summary = builder.toString()
            } else {
                summary = "type=unparsed"
            }
            AppLog.debug("Rips host message %s", summary)
            val action: Any? = if (message != null) {
                val payload = message.payload
                // Only a message whose source equals this value, ignoring case, becomes an action.
                // Any other source maps to null and is only logged.
                if (message.source.equals("repackz", ignoreCase = true)) {
                    when (message.type) {
                        "item_sold" -> ItemSold
                        "navigate_deposit" -> NavigateDeposit
                        "purchase_failed" -> {
                            val code = payload?.code
                            // equals on a nullable String returns false for a null code, so a
                            // missing code goes on to the lookup below.
                            if (code.equals("INSUFFICIENT_BALANCE", ignoreCase = true)) {
                                NavigateDeposit
                            } else {
                                // Other codes are upper-cased with the root locale before lookup.
                                // A code with no mapped message produces no action.
                                val upper = code?.uppercase(Locale.ROOT)
                                val messageRes = PurchaseErrors.messageFor(upper)
                                if (messageRes != null) PurchaseFailed(messageRes.toInt()) else null
                            }
                        }
                        "haptic" -> {
                            val intent = payload?.intent
                            val lower = intent?.lowercase(Locale.ROOT)
                            // The intent is lower-cased and matched against four styles; anything
                            // else produces no action.
                            val style = when (lower) {
                                "success" -> HapticStyle.Success
                                "medium" -> HapticStyle.Medium
                                "heavy" -> HapticStyle.Heavy
                                "light" -> HapticStyle.Light
                                else -> null
                            }
                            if (style != null) HapticRequest(style) else null
                        }
                        "purchase_completed" -> PurchaseCompleted
                        "balance_updated" -> {
                            // A missing payload or amount produces no action. A present amount is
                            // converted with toLong before being compared with the wallet balance.
                            if (payload == null) {
                                null
                            } else {
                                val amount = payload.amount
                                if (amount != null) BalanceUpdated(amount.toLong()) else null
                            }
                        }
                        else -> null
                    }
                } else {
                    null
                }
            } else {
                null
            }
            // NavigateDeposit, sent directly or produced by an insufficient-balance failure, opens
            // the deposit screen without suspending.
            if (action != NavigateDeposit) {
                if (action is PurchaseFailed) {
                    val events = viewModel.events
                    val event = RipsErrorEvent(action.messageRes)
                    state = 1
                    if (events.emit(this, event) === suspended) return suspended
                } else if (action == PurchaseCompleted) {
                    // A completed purchase requests a wallet refresh. The poller is started only
                    // when it has no job or its job is no longer active, so repeated completions
                    // do not run two pollers at once.
                    WalletService.requestRefresh(viewModel.wallet, null, RefreshReason.GAMEPLAY, 1)
                    val poller = viewModel.poller
                    val job = poller.job
                    if (job == null || !job.isActive) {
                        poller.job = Dispatching.launchIn(poller.scope, null, ViewModelTask(poller, null, 3) as Function2<*, *, *>, 3)
                    }
                } else if (action == ItemSold) {
                    WalletService.requestRefresh(viewModel.wallet, null, RefreshReason.GAMEPLAY, 1)
                } else if (action is BalanceUpdated) {
                    val cents = action.cents
                    val wallet = viewModel.wallet as WalletServiceImpl
                    // The wallet balance is read under the wallet's lock and may be null.
                    val balance = synchronized(wallet.lock) {
                        wallet.balance
                    }
                    if (balance != null) {
                        // The comparison is made in cents. An amount of 1.1 times 100 gives
                        // 110.00000000000001 in floating point; roundToLong turns it into a whole
                        // number that can equal the message's cents.
                        roundedBalance = MoneyMath.roundToLong(balance.amount * 100.0)
                    }
                    // A sync is requested when the local balance is unknown or differs from the
                    // cents in the message.
                    if (roundedBalance == null || roundedBalance != cents) {
                        viewModel.balanceSync.requestSync()
                    }
                } else if (action !is HapticRequest) {
                    if (action != null) {
                        BranchFailures.noMatch()
                        return null
                    }
                } else {
                    val events = viewModel.events
                    val event = RipsHapticEvent(action.style)
                    state = 2
                    if (events.emit(this, event) === suspended) return suspended
                }
            } else {
                viewModel.openDeposit()
            }
        }
        return Unit
    }
    /**
     * Variant 18: marks the form as submitting and runs the request from captured on the
     * repository's IO context. On success it sets submitted and runs a follow-up view-model task
     * on DetachedContext; on failure it passes the error to handleError. Labels 2 and 3 resume
     * after those two calls.
     */
    private fun submitRequest(result: Any?): Any? {
        val viewModel = held as SubmissionViewModel
        val suspended = SuspendSignal.COROUTINE_SUSPENDED
        val label = state.toInt()
        val submitResult: Any?
        if (label != 0) {
            if (label != 1) {
                if (label != 2 && label != 3) {
                    StateFailures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                CoroutineSupport.throwOnFailure(result)
                return Unit
            }
            CoroutineSupport.throwOnFailure(result)
            submitResult = result
        } else {
            CoroutineSupport.throwOnFailure(result)
            val uiState = viewModel.state
            do {
                val value = uiState.value
            } while (!uiState.compareAndSet(value, SubmissionState.copyOf(value as SubmissionState, false, true, null, null, 0, 0, false, false, 189)))
            val repository = viewModel.repository
            val request = captured as SubmissionRequest
            state = 1
            submitResult = Dispatching.runIn(repository.ioContext, StorageTask(repository, request, null, 21), this)
            if (submitResult === suspended) return suspended
        }
        val outcome = submitResult as Outcome
        if (outcome is OutcomeSuccess) {
            state = 2
            viewModel.submitted = true
            if (Dispatching.runIn(DetachedContext.instance, ViewModelTask(viewModel, null, 10) as Function2<*, *, *>, this) === suspended) return suspended
        } else {
            if (outcome !is OutcomeFailure) {
                BranchFailures.noMatch()
                return null
            }
            val error = outcome.error
            state = 3
            if (viewModel.handleError(error, this) === suspended) return suspended
        }
        return Unit
    }
    private fun verifyCode(result: Any?): Any? {
        // Variant 19: checks the code in captured for the view model's contact, then routes to
        // home or onboarding. Label 1 resumes with the verify Outcome and label 2 with the
        // onboarding flag. Labels 3 to 5 resume after the final event.
        val viewModel = held as CodeVerificationViewModel
        val suspended = SuspendSignal.COROUTINE_SUSPENDED
        val label = state.toInt()
        var gateResult: Any? = null
        run verified@{
            val verifyResult: Any?
            if (label != 0) {
                if (label != 1) {
                    if (label != 2) {
                        if (label != 3 && label != 4 && label != 5) {
                            StateFailures.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        CoroutineSupport.throwOnFailure(result)
                        return Unit
                    }
                    CoroutineSupport.throwOnFailure(result)
                    gateResult = result
                    // A resume at label 2 jumps past the verify handling to the routing below.
                    return@verified
                }
                CoroutineSupport.throwOnFailure(result)
                verifyResult = result
            } else {
                CoroutineSupport.throwOnFailure(result)
                val uiState = viewModel.state
                do {
                    val value = uiState.value
                } while (!uiState.compareAndSet(value, CodeVerificationState.copyOf(value as CodeVerificationState, null, null, true, false, 3)))
                val auth = viewModel.auth
                val contact = viewModel.contact
                val code = captured as String
                state = 1
                verifyResult = auth.verifyCode(contact, code, this)
                if (verifyResult === suspended) return suspended
            }
            val outcome = verifyResult as Outcome
            if (outcome !is OutcomeSuccess) {
                if (outcome is OutcomeFailure) {
                    val uiState = viewModel.state
                    do {
                        val value = uiState.value
                    } while (!uiState.compareAndSet(value, CodeVerificationState.copyOf(value as CodeVerificationState, null, "", false, false, 1)))
                    val error = outcome.error
                    state = 5
                    if (viewModel.events.emit(this, VerificationFailed(ErrorMessages.toText(error, false))) === suspended) return suspended
                    return Unit
                }
                BranchFailures.noMatch()
                return null
            }
            // After a successful check, flags.pending.replace is called with null and false before
            // the state is updated.
            viewModel.flags.pending.replace(null, false)
            val uiState = viewModel.state
            do {
                val value = uiState.value
            } while (!uiState.compareAndSet(value, CodeVerificationState.copyOf(value as CodeVerificationState, null, null, false, false, 11)))
            val onboarding = viewModel.onboarding
            state = 2
            gateResult = onboarding.isCompleted(this)
            if (gateResult === suspended) return suspended
        }
        // true from isCompleted routes to NavigateHome, false to NavigateOnboarding.
        if (gateResult as Boolean) {
            val events = viewModel.events
            state = 3
            if (events.emit(this, NavigateHome) === suspended) return suspended
        } else {
            val events = viewModel.events
            state = 4
            if (events.emit(this, NavigateOnboarding) === suspended) return suspended
        }
        return Unit
    }
    /**
     * Variant 20: searches for the query in captured among candidates the view model loads. It
     * writes the result into the state only while the screen's query still equals that query.
     * Label 1 resumes with the candidates, label 2 with the search result.
     */
    private fun runLookup(result: Any?): Any? {
        val query = captured as String
        val viewModel = held as LookupViewModel
        val uiState = viewModel.state
        val suspended = SuspendSignal.COROUTINE_SUSPENDED
        val label = state.toInt()
        val searchResult: Any?
        if (label == 2) {
            CoroutineSupport.throwOnFailure(result)
            searchResult = result
        } else {
            val candidatesResult: Any?
            if (label == 0) {
                CoroutineSupport.throwOnFailure(result)
                state = 1
                candidatesResult = viewModel.loadCandidates(this)
                if (candidatesResult === suspended) return suspended
            } else if (label == 1) {
                CoroutineSupport.throwOnFailure(result)
                candidatesResult = result
            } else {
                StateFailures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // A null candidate list ends the run without changing the state.
            val candidates = candidatesResult as List<*>? ?: return Unit
            // The query is checked both before and after the search. If the query "ab" started
            // this run but the screen now shows "abc", the result for "ab" is dropped.
            if ((uiState.value as LookupState).query != query) return Unit
            val service = viewModel.service
            state = 2
            searchResult = service.search(this, query, candidates)
            if (searchResult === suspended) return suspended
        }
        val found = searchResult as LookupResult?
        if ((uiState.value as LookupState).query != query) return Unit
        if (found != null) {
            // Two copies are made per attempt: the first stores the result, the second recomputes
            // readiness from that updated value. Both are redone when the compare-and-set fails,
            // so readiness is always computed from the value actually stored.
            do {
                val value = uiState.value
                val updated = LookupState.copyOf(value as LookupState, null, null, null, null, null, found, null, false, false, false, false, false, null, false, 16351)
            } while (!uiState.compareAndSet(value, LookupState.copyOf(updated, null, null, null, null, null, null, null, false, false, LookupViewModel.isReady(updated), false, false, null, false, 15871)))
        } else {
            // No result: no result is stored; one boolean is set true instead, and readiness is
            // recomputed the same way.
            do {
                val value = uiState.value
                val updated = LookupState.copyOf(value as LookupState, null, null, null, null, null, null, null, false, true, false, false, false, null, false, 16127)
            } while (!uiState.compareAndSet(value, LookupState.copyOf(updated, null, null, null, null, null, null, null, false, false, LookupViewModel.isReady(updated), false, false, null, false, 15871)))
        }
        return Unit
    }
    /**
     * Variant 21: takes elements from the drainer's queue one at a time and passes each to its
     * handler until the shared remaining counter reaches zero. Label 1 resumes with an element
     * received after suspending. Label 2 resumes after the handler has finished. Both paths then
     * count the element.
     */
    private fun drainQueue(result: Any?): Any? {
        val drainer = captured as QueueDrainer
        val suspended = SuspendSignal.COROUTINE_SUSPENDED
        val label = state.toInt()
        if (label != 0) {
            if (label != 1) {
                if (label != 2) {
                    StateFailures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                CoroutineSupport.throwOnFailure(result)
            } else {
                // Resumed with a received element: the handler was parked in held and is released
                // before being called.
                val handler = held as SuspendTask
                CoroutineSupport.throwOnFailure(result)
                held = null
                state = 2
                if (handler.invoke(result, this) === suspended) return suspended
            }
            // Each handled element decrements remaining, and reaching zero ends the drain. With
            // remaining 3, the third handled element returns Unit.
            if ((drainer.counter.remaining as AtomicInteger).decrementAndGet() == 0) return Unit
        } else {
            CoroutineSupport.throwOnFailure(result)
            // The count must be positive on entry; zero or less fails the check and nothing is
            // drained.
            if ((drainer.counter.remaining as AtomicInteger).get() <= 0) {
                StateFailures.illegalState("Check failed.")
                return null
            }
        }
        outer@ while (true) {
            // The scope's context is checked before each receive, so a cancelled scope stops the
            // loop.
            Dispatching.ensureActive((drainer.scope as TaskScope).scopeContext())
            val handler = drainer.handler as SuspendTask
            val queue = drainer.queue as MessageQueue
            // held and label 1 are set before receiving, so a suspension inside the receive
            // resumes at label 1 with the element.
            held = handler
            state = 1
            // Receives the next element in place, suspending while the queue is empty.
            val receivers = MessageQueue.receiversUpdater
            val unsafe = UnsafeAccess.unsafe
            val segmentOffset = MessageQueue.receiveSegmentOffset
            var segment = unsafe.getObjectVolatile(queue, segmentOffset) as QueueSegment
            while (!queue.isReceiveClosed()) {
                // Claims the next receive position. Dividing it by the segment size gives the
                // segment id and the remainder gives the cell; with a size of 32, position 70 is
                // segment 2, cell 6.
                val index = receivers.getAndIncrement(queue)
                val segmentSize = QueueSymbols.SEGMENT_SIZE
                val segmentId = index / segmentSize
                val cell = (index % segmentSize).toInt()
                if (segment.id != segmentId) {
                    // A null from findReceiveSegment means the segment can't be used, and the loop
                    // claims a new position.
                    val found = queue.findReceiveSegment(segmentId, segment) ?: continue
                    segment = found
                }
                var element = queue.updateReceiveCell(segment, cell, index, null)
                val suspendMark = QueueSymbols.MARK_SUSPEND
                // MARK_SUSPEND is only expected when a waiter was supplied, and none was passed
                // here.
                if (element === suspendMark) {
                    StateFailures.illegalState("unexpected")
                    return null
                }
                val failedMark = QueueSymbols.MARK_FAILED
                // A failed cell is skipped. If senders have already passed this position, earlier
                // cells of the segment are cleaned first.
                if (element === failedMark) {
                    if (index < queue.sendersCount()) {
                        segment.cleanPrevious()
                    }
                    continue
                }
                // No element yet: a reusable waiter bound to this continuation is offered to the
                // same cell.
                if (element === QueueSymbols.MARK_NO_WAITER) {
                    val waiter = Waiters.reusableFor(Interception.intercepted(this))
                    try {
                        val cellResult = queue.updateReceiveCell(segment, cell, index, waiter)
                        if (cellResult === suspendMark) {
                            // The waiter is now stored in the cell and will be resumed when an
                            // element arrives.
                            waiter.attach(segment, cell)
                        } else if (cellResult === failedMark) {
                            if (index < queue.sendersCount()) {
                                segment.cleanPrevious()
                            }
                            // The cell failed after all, so the waiter is offered to later
                            // positions, starting from a fresh read of the segment. This goes on
                            // until the waiter is parked, filled, or the queue closes.
                            var retrySegment = UnsafeAccess.unsafe.getObjectVolatile(queue, segmentOffset) as QueueSegment
                            while (true) {
                                if (queue.isReceiveClosed()) {
                                    // If the queue closes, the waiter is resumed with the queue's
                                    // receive failure.
                                    val failure = queue.receiveFailure()
                                    waiter.resumeWith(ResultFailure(failure))
                                    break
                                }
                                val retryIndex = receivers.getAndIncrement(queue)
                                val retrySize = QueueSymbols.SEGMENT_SIZE
                                val retryId = retryIndex / retrySize
                                val retryCell = (retryIndex % retrySize).toInt()
                                val target: QueueSegment
                                if (retrySegment.id != retryId) {
                                    target = queue.findReceiveSegment(retryId, retrySegment) ?: continue
                                } else {
                                    target = retrySegment
                                }
                                val retried = queue.updateReceiveCell(target, retryCell, retryIndex, waiter)
                                if (retried === QueueSymbols.MARK_SUSPEND) {
                                    waiter.attach(target, retryCell)
                                    break
                                }
                                if (retried === QueueSymbols.MARK_FAILED) {
                                    if (retryIndex < queue.sendersCount()) {
                                        target.cleanPrevious()
                                    }
                                    retrySegment = target
                                    continue
                                }
                                if (retried === QueueSymbols.MARK_NO_WAITER) {
                                    // With a waiter supplied, MARK_NO_WAITER is not a valid
                                    // answer, so it is thrown as an illegal state.
                                    throw IllegalStateException("unexpected")
                                }
                                target.cleanPrevious()
                                waiter.resumeValue(retried, null)
                                break
                            }
                        } else {
                            // An element arrived between the two updates and is handed straight to
                            // the waiter.
                            segment.cleanPrevious()
                            waiter.resumeValue(cellResult, null)
                        }
                    } catch (e: Throwable) {
                        // On any exception the waiter's claim is released before the exception is
                        // rethrown.
                        waiter.releaseClaimed()
                        throw e
                    }
                    // outcome yields either a received element or the suspended marker; the marker
                    // is returned upward just below.
                    element = waiter.outcome()
                } else {
                    segment.cleanPrevious()
                }
                if (element === suspended) return suspended
                held = null
                state = 2
                // The handler runs with label 2 set, so a suspending handler resumes at the count
                // step.
                if (handler.invoke(element, this) === suspended) return suspended
                if ((drainer.counter.remaining as AtomicInteger).decrementAndGet() == 0) return Unit
                continue@outer
            }
            // Reached once the queue is closed for receiving; its failure is thrown.
            throw queue.receiveFailure()
        }
    }
    /**
     * Variant 22: runs the availability check with loading on, then reports confirmation or
     * failure. Label 1 resumes with the check Outcome and label 2 after the confirmation event.
     * Label 3 resumes after the failure event, with the failure parked in held.
     */
    private fun checkAvailability(result: Any?): Any? {
        val viewModel = captured as AvailabilityViewModel
        val events = viewModel.events
        val uiState = viewModel.state
        val suspended = SuspendSignal.COROUTINE_SUSPENDED
        val label = state.toInt()
        var current = result
        var failure: Outcome? = null
        run failed@{
            run confirmed@{
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            if (label == 3) {
                                failure = held as OutcomeFailure
                                CoroutineSupport.throwOnFailure(result)
                                return@failed
                            }
                            StateFailures.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        CoroutineSupport.throwOnFailure(result)
                        return@confirmed
                    }
                    CoroutineSupport.throwOnFailure(result)
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    do {
                        val value = uiState.value
                    } while (!uiState.compareAndSet(value, AvailabilityState.withLoading(value as AvailabilityState, true)))
                    val checker = viewModel.checker
                    state = 1
                    current = checker.check(this)
                    if (current === suspended) return suspended
                }
                val outcome = current as Outcome
                if (outcome !is OutcomeSuccess) {
                    if (outcome is OutcomeFailure) {
                        val error = outcome.error
                        // A cancelled check only turns loading off; no event is emitted and no
                        // retry flag is computed.
                        if (error == CancelledError) {
                            do {
                                val value = uiState.value
                            } while (!uiState.compareAndSet(value, AvailabilityState.withLoading(value as AvailabilityState, false)))
                            return Unit
                        }
                        val event = AvailabilityFailed(error)
                        // The failure is kept in held so the resume at label 3 can still work out
                        // whether it can be retried.
                        held = outcome
                        state = 3
                        failure = outcome
                        if (events.emit(this, event) === suspended) return suspended
                        return@failed
                    }
                    BranchFailures.noMatch()
                    return null
                }
                held = null
                state = 2
                if (events.emit(this, AvailabilityConfirmed) === suspended) return suspended
            }
            do {
                val value = uiState.value
            } while (!uiState.compareAndSet(value, AvailabilityState.withLoading(value as AvailabilityState, false)))
            return Unit
        }
        // Final state: loading off, plus a retry flag from the error kind. Network errors,
        // timeouts and thrown exceptions are retryable; cancellation is not. For an HTTP error
        // outside the excluded kinds, the status code decides: with a range of 500..599, 503 is
        // retryable and 404 is not.
        do {
            val value = uiState.value
            val error = (failure as OutcomeFailure).error
            val retryable: Boolean
            if (error != NetworkError && error != TimeoutError) {
                if (error != CancelledError) {
                    if (error !is HttpError) {
                        if (error !is ThrowableError) {
                            BranchFailures.noMatch()
                            return null
                        }
                        retryable = true
                    } else {
                        val kind = error.kind
                        // Kinds mapped to 1 and 2 are never retried; other kinds depend on the status code.
                        val mapped = if (kind == null) -1 else CheckWhenMappings.kindSwitchMap[kind.ordinal]
                        // Both range bounds are inclusive. A null kind maps to -1 and so also goes
                        // through the status-code check.
                        if (mapped != 1 && mapped != 2) {
                            val codes = AvailabilityViewModel.retryableCodes
                            val first = codes.first
                            val last = codes.last
                            val code = error.code
                            retryable = first <= code && code <= last
                        } else {
                            retryable = false
                        }
                    }
                } else {
                    retryable = false
                }
            } else {
                retryable = true
            }
        } while (!uiState.compareAndSet(value, AvailabilityState(false, retryable)))
        return Unit
    }

    /**
     * Builds a fresh instance for a new run with the same variant. Variants 0, 1, 9, 13, 16, 21
     * and 22 use the one-input constructor, so held starts null. Variant 7 also stores the value
     * argument in held, where label 0 reads it as the producer. All other variants copy both held
     * and captured.
     */
    override fun create(value: Any?, completion: Resumable?): Resumable {
        when (variant.toInt()) {
            0, 1, 9, 13, 16, 21, 22 -> return SuspendWork(captured, completion, variant)
            7 -> {
                val work = SuspendWork(captured, completion, variant)
                work.held = value
                return work
            }
            else -> return SuspendWork(held, captured, completion, variant)
        }
    }
    /**
     * Starts a new run from label 0 on a copy made by create. For variant 7 the first step's
     * return value is dropped and the caller gets the suspended marker. Other variants return the
     * body's result, which may itself be the marker.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        if (variant.toInt() == 7) {
            (create(scope, completion as Resumable) as SuspendWork).invokeSuspend(Unit)
            return SuspendSignal.COROUTINE_SUSPENDED
        }
        return (create(scope, completion as Resumable) as SuspendWork).invokeSuspend(Unit)
    }
    /**
     * Entry point for the start and for every resume. It dispatches on variant to a body, and each
     * body dispatches again on state. Variants 12 to 22 delegate to the private methods above; 0
     * to 11 and all other values are handled inline.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (variant.toInt()) {
            // Variant 0: starts identity verification for the current user. Label 1 resumes with
            // the user, label 3 with the device id, and label 4 with the wallet submission. Labels
            // 2 and 5 to 7 are resumes after a final event.
            0 -> {
                val viewModel = captured as VerificationStartViewModel
                val busy = viewModel.busy
                val events = viewModel.events
                val suspended = SuspendSignal.COROUTINE_SUSPENDED
                var submitResult: Any? = null
                run submitted@{
                    var deviceIdResult: Any? = null
                    run identified@{
                        val userResult: Any?
                        when (state.toInt()) {
                            0 -> {
                                CoroutineSupport.throwOnFailure(result)
                                val userStore = viewModel.userStore
                                state = 1
                                userResult = userStore.currentUser(this)
                                if (userResult === suspended) return suspended
                            }
                            1 -> {
                                CoroutineSupport.throwOnFailure(result)
                                userResult = result
                            }
                            2 -> {
                                CoroutineSupport.throwOnFailure(result)
                                return Unit
                            }
                            3 -> {
                                CoroutineSupport.throwOnFailure(result)
                                deviceIdResult = result
                                return@identified
                            }
                            4 -> {
                                CoroutineSupport.throwOnFailure(result)
                                submitResult = result
                                return@submitted
                            }
                            5, 6, 7 -> {
                                CoroutineSupport.throwOnFailure(result)
                                return Unit
                            }
                            else -> {
                                StateFailures.illegalState("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                        }
                        val user = userResult as User?
                        if (user == null || !user.isVerified()) {
                            // No user, or a user who is not verified: busy is cleared and
                            // VerificationUnavailable is emitted without contacting the wallet.
                            do {
                                val value = busy.value
                            } while (!busy.compareAndSet(value, false))
                            val event = VerificationUnavailable()
                            held = null
                            state = 2
                            if (events.emit(this, event) === suspended) return suspended
                            return Unit
                        }
                        val deviceIds = viewModel.deviceIds
                        // The user is parked in held during the device id read and read back from
                        // there when resuming at label 3.
                        held = user
                        state = 3
                        deviceIdResult = deviceIds.deviceId(this)
                        if (deviceIdResult === suspended) return suspended
                    }
                    val user = held as User
                    val deviceId = deviceIdResult as String
                    val wallet = viewModel.wallet
                    // The request combines the user's id, names and email with the device id and
                    // the view model's source, language and return URL.
                    val request = VerificationRequest(user.id, user.firstName, user.lastName, user.email, deviceId, viewModel.source, viewModel.language, viewModel.returnUrl)
                    held = null
                    state = 4
                    val walletImpl = wallet as WalletServiceImpl
                    submitResult = Dispatching.runIn(walletImpl.ioContext, WalletTask(walletImpl, request, null, 1), this)
                    if (submitResult === suspended) return suspended
                }
                val outcome = submitResult as Outcome
                if (outcome is OutcomeSuccess) {
                    // busy is cleared on both the success and the failure path before any event is
                    // emitted.
                    do {
                        val value = busy.value
                    } while (!busy.compareAndSet(value, false))
                    val url = (outcome.value as VerificationSession).url
                    // A non-blank session URL leads to VerificationPrompt; a null or blank one
                    // leads to VerificationDone.
                    if (url != null && !url.isBlank()) {
                        held = null
                        state = 5
                        if (events.emit(this, VerificationPrompt) === suspended) return suspended
                    } else {
                        held = null
                        state = 6
                        if (events.emit(this, VerificationDone) === suspended) return suspended
                    }
                } else {
                    if (outcome !is OutcomeFailure) {
                        BranchFailures.noMatch()
                        return null
                    }
                    do {
                        val value = busy.value
                    } while (!busy.compareAndSet(value, false))
                    // If SessionErrors.consume accepts the failure, the run ends without an event.
                    // Otherwise VerificationPrompt is emitted, as for a success with a URL.
                    if (SessionErrors.consume(outcome, viewModel.sessionHandler)) {
                        return Unit
                    }
                    held = null
                    state = 7
                    if (events.emit(this, VerificationPrompt) === suspended) return suspended
                }
                return Unit
            }
            // Variant 1: signs out, then clears local data. The sign-out Outcome is parked in held
            // while three cleanup steps run in order: user store (label 2), onboarding (3) and
            // local data (4). The label <= n checks let a resume skip finished steps; a resume at
            // label 3 runs only clearLocalData.
            1 -> {
                val suspended = SuspendSignal.COROUTINE_SUSPENDED
                val label = state.toInt()
                val outcome: Outcome
                if (label == 0 || label == 1) {
                    val signOutResult: Any?
                    if (label == 0) {
                        CoroutineSupport.throwOnFailure(result)
                        val repository = captured as SessionSignOut
                        state = 1
                        signOutResult = repository.signOut(this)
                        if (signOutResult === suspended) return suspended
                    } else {
                        CoroutineSupport.throwOnFailure(result)
                        signOutResult = result
                    }
                    // The stored token is cleared as soon as signOut returns, whatever its
                    // Outcome.
                    outcome = signOutResult as Outcome
                    (captured as SessionSignOut).credentials.token = null
                } else if (label == 2 || label == 3 || label == 4) {
                    outcome = held as Outcome
                } else {
                    StateFailures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // Exceptions from the cleanup steps, including a failed resume result, become
                // OutcomeFailure(ThrowableError), while cancellation is rethrown. An exception
                // from signOut itself is outside this try and propagates.
                try {
                    // Labels 0 and 1 already checked their result above; later labels check it
                    // here, inside the try.
                    if (label >= 2) {
                        CoroutineSupport.throwOnFailure(result)
                    }
                    if (label <= 1) {
                        val userStore = (captured as SessionSignOut).userStore
                        held = outcome
                        state = 2
                        if (Dispatching.runIn(userStore.ioContext, UserStoreTask(userStore, null, 0), this) === suspended) return suspended
                    }
                    if (label <= 2) {
                        val onboarding = (captured as SessionSignOut).onboarding
                        held = outcome
                        state = 3
                        if (onboarding.clear(this) === suspended) return suspended
                    }
                    if (label <= 3) {
                        val repository = captured as SessionSignOut
                        held = outcome
                        state = 4
                        if (repository.clearLocalData(this) === suspended) return suspended
                    }
                    // A failed sign-out still runs every cleanup step. The failure is logged and
                    // the original error is returned as a new OutcomeFailure.
                    if (outcome is OutcomeFailure) {
                        val error = outcome.error
                        val cause = if (error is ThrowableError) error.exception else null
                        AppLog.failure("Session store clear failed; user and onboarding cleared", cause)
                        return OutcomeFailure(outcome.error)
                    }
                    if (outcome !is OutcomeSuccess) {
                        throw MissingBranchException(0)
                    }
                    return OutcomeSuccess(Unit)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    return OutcomeFailure(ThrowableError(e))
                }
            }
            // Variant 2: encodes the payload in captured with the handler's key, posts it through
            // the handler's client and passes the parsed response to handleResponse. Label 1
            // resumes with the post result. Label 2 resumes with handleResponse's result and
            // returns it unchanged.
            2 -> {
                val payload = captured as String
                val handler = held as RemoteCallHandler
                val suspended = SuspendSignal.COROUTINE_SUSPENDED
                val label = state.toInt()
                val response: Any?
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            CoroutineSupport.throwOnFailure(result)
                            return result
                        }
                        StateFailures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineSupport.throwOnFailure(result)
                    // On resume the post result arrives wrapped in ResultBox and is unwrapped
                    // here; throwOnFailure then checks it before it is read as a String.
                    response = (result as ResultBox).value
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    val encoded = handler.encoder.encode(payload, handler.encodingKey)
                    val client = handler.client
                    val endpoint = handler.endpoint
                    val operation = handler.operation
                    state = 1
                    response = (client as ApiClientImpl).post(endpoint, operation, encoded, this)
                    if (response === suspended) return suspended
                }
                CoroutineSupport.throwOnFailure(response)
                val body = response as String
                val parsed = RemoteCallHandler.parseResponse(body)
                state = 2
                // The body's result is whatever handleResponse produces, whether or not it
                // suspends.
                return handler.handleResponse(parsed, payload, this)
            }
            // Variant 3: runs a deposit limit check with captured on the limits' IO context, then
            // emits LimitCheckLoaded or LimitCheckFailed. A failure accepted by SessionGuard ends
            // the run with no log and no event.
            3 -> {
                val viewModel = held as DepositLimitsViewModel
                val events = viewModel.events
                val suspended = SuspendSignal.COROUTINE_SUSPENDED
                val label = state.toInt()
                val checkResult: Any?
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2 && label != 3) {
                            StateFailures.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        CoroutineSupport.throwOnFailure(result)
                        return Unit
                    }
                    CoroutineSupport.throwOnFailure(result)
                    checkResult = result
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    val limits = viewModel.limits
                    state = 1
                    checkResult = Dispatching.runIn(limits.ioContext, SuspendTask(limits, captured, null, 28), this)
                    if (checkResult === suspended) return suspended
                }
                val outcome = checkResult as Outcome
                if (outcome is OutcomeSuccess) {
                    val event = LimitCheckLoaded(outcome.value as LimitCheck)
                    state = 2
                    if (events.emit(this, event) === suspended) return suspended
                } else {
                    if (outcome !is OutcomeFailure) {
                        BranchFailures.noMatch()
                        return null
                    }
                    val error = outcome.error
                    if (SessionGuard.isHandled(outcome, viewModel.sessionHandler)) {
                        return Unit
                    }
                    DepositLimitsViewModel.logFailure("deposit_limits check", error)
                    val event = LimitCheckFailed(error)
                    state = 3
                    if (events.emit(this, event) === suspended) return suspended
                }
                return Unit
            }
            // Variant 4: works out a region for the device and returns RegionBlocked,
            // RegionUnknown or RegionFound instead of Unit. Blocked access is checked first.
            // Unavailable access, or no Geocoder, gives RegionUnknown before any location is read.
            4 -> {
                val detector = held as RegionDetector
                val suspended = SuspendSignal.COROUTINE_SUSPENDED
                val label = state.toInt()
                val regionResult: Any?
                if (label == 2) {
                    CoroutineSupport.throwOnFailure(result)
                    regionResult = result
                } else {
                    val locationResult: Any?
                    if (label == 0) {
                        CoroutineSupport.throwOnFailure(result)
                        val access = detector.locationAccess
                        if (access.isBlocked()) {
                            return RegionBlocked
                        }
                        if (!access.isAvailable() || !Geocoder.isPresent()) {
                            return RegionUnknown
                        }
                        state = 1
                        locationResult = access.lastKnownLocation(this)
                        if (locationResult === suspended) return suspended
                    } else if (label == 1) {
                        CoroutineSupport.throwOnFailure(result)
                        locationResult = result
                    } else {
                        StateFailures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // A null last known location gives RegionUnknown; so does a null resolved
                    // region below.
                    val location = locationResult as Location? ?: return RegionUnknown
                    val candidates = captured as List<*>
                    state = 2
                    regionResult = detector.resolveRegion(location, candidates, this)
                    if (regionResult === suspended) return suspended
                }
                val region = regionResult as Region?
                if (region != null) {
                    return RegionFound(region)
                }
                return RegionUnknown
            }
            // Variant 5: runs the drawer update check. The function in captured turns a success
            // value into an UpdateResult; a failure becomes UpdateCheckFailed. On both paths the
            // checking flag is reset, the result's class name is logged, UPDATE_AVAILABLE is
            // tracked for UpdateAvailable, and the result is emitted.
            5 -> {
                val viewModel = held as DrawerViewModel
                val suspended = SuspendSignal.COROUTINE_SUSPENDED
                val label = state.toInt()
                val checkResult: Any?
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            CoroutineSupport.throwOnFailure(result)
                            return Unit
                        }
                        StateFailures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineSupport.throwOnFailure(result)
                    checkResult = result
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    val checker = viewModel.updateChecker
                    state = 1
                    checkResult = checker.check(this)
                    if (checkResult === suspended) return suspended
                }
                val outcome = checkResult as Outcome
                val update: UpdateResult
                if (outcome is OutcomeSuccess) {
                    @Suppress("UNCHECKED_CAST")
                    update = (captured as (Any?) -> Any?).invoke(outcome.value) as UpdateResult
                } else {
                    if (outcome !is OutcomeFailure) {
                        BranchFailures.noMatch()
                        return null
                    }
                    AppLog.tag("DrawerUpdate")
                    AppLog.warn("drawer update check failed")
                    update = UpdateCheckFailed
                }
                viewModel.checking.replace(null, false)
                AppLog.tag("DrawerUpdate")
                AppLog.debug("drawer update result %s", ClassInfo.of(update.javaClass).shortName())
                if (update is UpdateAvailable) {
                    viewModel.analytics.track(TrackedEvent.UPDATE_AVAILABLE)
                }
                val events = viewModel.events
                state = 2
                if (events.emit(this, update) === suspended) return suspended
                return Unit
            }
            // Variant 6: saves the daily, weekly and monthly amounts from the EditLimitState in
            // captured under its limit type. The boolean in the state copy is true while saving
            // and set back to false on failure. On success it is left as it is and LimitSaved is
            // emitted.
            6 -> {
                val viewModel = held as EditLimitViewModel
                val events = viewModel.events
                val uiState = viewModel.state
                val suspended = SuspendSignal.COROUTINE_SUSPENDED
                val label = state.toInt()
                val saveResult: Any?
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2 && label != 3) {
                            StateFailures.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        CoroutineSupport.throwOnFailure(result)
                        return Unit
                    }
                    CoroutineSupport.throwOnFailure(result)
                    saveResult = result
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    do {
                        val value = uiState.value
                    } while (!uiState.compareAndSet(value, EditLimitState.copyOf(value as EditLimitState, 0.0, 0.0, 0.0, null, true, 255)))
                    val limitState = captured as EditLimitState
                    val amounts = LimitAmounts(limitState.daily, limitState.weekly, limitState.monthly)
                    val limits = viewModel.limits
                    val type = limitState.limitType
                    state = 1
                    saveResult = Dispatching.runIn(limits.ioContext, LimitsTask(limits, type, amounts, null, 7), this)
                    if (saveResult === suspended) return suspended
                }
                val outcome = saveResult as Outcome
                if (outcome is OutcomeSuccess) {
                    state = 2
                    if (events.emit(this, LimitSaved) === suspended) return suspended
                } else {
                    if (outcome !is OutcomeFailure) {
                        BranchFailures.noMatch()
                        return null
                    }
                    do {
                        val value = uiState.value
                    } while (!uiState.compareAndSet(value, EditLimitState.copyOf(value as EditLimitState, 0.0, 0.0, 0.0, null, false, 255)))
                    val error = outcome.error
                    // A failure handled by SessionGuard ends the run after the state reset, with
                    // no log and no event.
                    if (SessionGuard.isHandled(outcome, viewModel.sessionHandler)) {
                        return Unit
                    }
                    // A thrown error is logged with its exception; any other error is logged at
                    // debug level.
                    if (error is ThrowableError) {
                        AppLog.tag("ResponsibleGaming")
                        AppLog.error(error.exception, "edit_limit save")
                    } else {
                        AppLog.tag("ResponsibleGaming")
                        AppLog.debug("edit_limit save failed: %s", error)
                    }
                    val event = LimitSaveFailed(error)
                    state = 3
                    if (events.emit(this, event) === suspended) return suspended
                }
                return Unit
            }
            // Variant 7: registers a listener, built from the producer in held, with the registry
            // on the main dispatcher, then waits forever. When the wait ends with an exception,
            // the listener is unregistered on the main dispatcher combined with DetachedContext,
            // and the exception is rethrown.
            7 -> {
                val registry = captured as ListenerRegistry
                val suspended = SuspendSignal.COROUTINE_SUSPENDED
                val label = state.toInt()
                val listener: RegistryListener
                if (label == 0) {
                    CoroutineSupport.throwOnFailure(result)
                    val producer = held as FlowProducer
                    listener = ProducerListener(producer, 1)
                } else if (label == 1 || label == 2) {
                    listener = held as RegistryListener
                } else if (label == 3) {
                    // Resume after unregistering: the stored exception is rethrown.
                    val failure = held as Throwable
                    CoroutineSupport.throwOnFailure(result)
                    throw failure
                } else {
                    StateFailures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // The listener stays registered until the producer is cancelled.
                val failure: Throwable = try {
                    if (label == 0) {
                        val dispatcher = MainDispatchers.dispatcher
                        val register = ListenerTask(registry, listener, null, 8)
                        held = listener
                        state = 1
                        if (Dispatching.runIn(dispatcher, register, this) === suspended) return suspended
                    } else {
                        CoroutineSupport.throwOnFailure(result)
                        // awaitForever does not resume normally, so a normal resume at label 2 is
                        // treated as unreachable. It goes through the unregister path like any
                        // other exception; a failed resume reaches the same path through
                        // throwOnFailure.
                        if (label == 2) {
                            throw UnreachableResumeException(0)
                        }
                    }
                    held = listener
                    state = 2
                    Suspension.awaitForever(this)
                    return suspended
                } catch (e: Throwable) {
                    e
                }
                val dispatcher = MainDispatchers.dispatcher
                val context: CoroutineContext = dispatcher + DetachedContext.instance
                val unregister = ListenerTask(registry, listener, null, 9)
                // The exception is parked in held so the resume at label 3 can rethrow it. If
                // unregistering finishes without suspending, it is thrown here.
                held = failure
                state = 3
                if (Dispatching.runIn(context, unregister, this) !== suspended) {
                    throw failure
                }
                return suspended
            }
            // Variant 8: loads the lobby and opens the game whose id matches captured, ignoring
            // case; the first match wins. A missing game shows GamesError.GENERIC, and a failed
            // load shows the error from PromotionPlayHost.errorFor. Labels 2 and 3 resume after
            // those showError calls.
            8 -> {
                val gameId = captured as String
                val viewModel = held as PromotionPlayHost
                val suspended = SuspendSignal.COROUTINE_SUSPENDED
                val label = state.toInt()
                val lobbyResult: Any?
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2 && label != 3) {
                            StateFailures.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        CoroutineSupport.throwOnFailure(result)
                        return Unit
                    }
                    CoroutineSupport.throwOnFailure(result)
                    lobbyResult = result
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    val lobby = viewModel.lobby
                    state = 1
                    lobbyResult = lobby.load(false, this)
                    if (lobbyResult === suspended) return suspended
                }
                val outcome = lobbyResult as Outcome
                if (outcome is OutcomeSuccess) {
                    var game: Game? = null
                    for (candidate in (outcome.value as Lobby).games) {
                        if ((candidate as Game).id.equals(gameId, ignoreCase = true)) {
                            game = candidate
                            break
                        }
                    }
                    if (game == null) {
                        AppLog.tag("Games")
                        AppLog.warn("Promotion game missing from lobby gameId=%s", gameId)
                        val error = GamesError.GENERIC
                        state = 2
                        if (viewModel.showError(error, this) === suspended) return suspended
                    } else {
                        viewModel.openGame(game, true)
                    }
                } else {
                    if (outcome !is OutcomeFailure) {
                        BranchFailures.noMatch()
                        return null
                    }
                    AppLog.tag("Games")
                    AppLog.warn("Promotion play lobby load failed")
                    val error = PromotionPlayHost.errorFor(outcome.error)
                    state = 3
                    if (viewModel.showError(error, this) === suspended) return suspended
                }
                return Unit
            }
            // Variant 9: starts push setup when there is a current user but no stored access
            // token. Both reads swallow ordinary exceptions, leaving the user or the token null,
            // and rethrow cancellation. Label 1 resumes with the user and label 2 with the token,
            // with the user parked in held meanwhile.
            9 -> {
                val viewModel = captured as PushSetupViewModel
                val suspended = SuspendSignal.COROUTINE_SUSPENDED
                val label = state.toInt()
                var token: String? = null
                val user: User?
                if (label == 2) {
                    user = held as User?
                    try {
                        CoroutineSupport.throwOnFailure(result)
                        token = result as String?
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        // A failed token read leaves the token unset.
                    }
                } else if (label == 0 || label == 1) {
                    if (label == 0) {
                        CoroutineSupport.throwOnFailure(result)
                    }
                    var found: User? = null
                    try {
                        val userResult: Any?
                        if (label == 0) {
                            val userStore = viewModel.analytics
                            state = 1
                            userResult = userStore.currentUser(this)
                            if (userResult === suspended) return suspended
                        } else {
                            CoroutineSupport.throwOnFailure(result)
                            userResult = result
                        }
                        found = userResult as User?
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        found = null
                    }
                    user = found
                    try {
                        val store = viewModel.authRepository
                        held = user
                        state = 2
                        val tokenResult = store.readString(AuthRepository.ACCESS_TOKEN_KEY, this)
                        if (tokenResult === suspended) return suspended
                        token = tokenResult as String?
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        // A failed token read leaves the token unset.
                    }
                } else {
                    StateFailures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // A present user with a null or "" token starts setup; no user, or a non-blank
                // token, does nothing.
                if (user != null && (token == null || token.isBlank())) {
                    viewModel.start()
                }
                return Unit
            }
            // Variant 10: removes the payment method whose id is in captured, then reloads the
            // method list. A failed removal emits PaymentMethodRemovalFailed and stops. If the
            // reload fails, the list currently in the state minus the removed id is shown instead,
            // so the removed method is gone from the screen either way.
            10 -> {
                val methodId = captured as String
                val viewModel = held as DepositViewModel
                val wallet = viewModel.wallet
                val suspended = SuspendSignal.COROUTINE_SUSPENDED
                val label = state.toInt()
                val listResult: Any?
                if (label == 2) {
                    CoroutineSupport.throwOnFailure(result)
                    listResult = result
                } else {
                    val removeResult: Any?
                    if (label == 0) {
                        CoroutineSupport.throwOnFailure(result)
                        state = 1
                        val walletImpl = wallet as WalletServiceImpl
                        removeResult = Dispatching.runIn(walletImpl.ioContext, PaymentMethodTask(walletImpl, methodId, null, 0), this)
                        if (removeResult === suspended) return suspended
                    } else if (label == 1) {
                        CoroutineSupport.throwOnFailure(result)
                        removeResult = result
                    } else if (label == 3 || label == 4 || label == 5) {
                        CoroutineSupport.throwOnFailure(result)
                        return Unit
                    } else {
                        StateFailures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    val removal = removeResult as Outcome
                    if (removal !is OutcomeSuccess) {
                        if (removal is OutcomeFailure) {
                            val events = viewModel.events
                            state = 5
                            if (events.emit(this, PaymentMethodRemovalFailed) === suspended) return suspended
                            return Unit
                        }
                        BranchFailures.noMatch()
                        return null
                    }
                    state = 2
                    val walletImpl = wallet as WalletServiceImpl
                    listResult = Dispatching.runIn(walletImpl.ioContext, WalletListTask(walletImpl, null, 0), this)
                    if (listResult === suspended) return suspended
                }
                val outcome = listResult as Outcome
                if (outcome is OutcomeSuccess) {
                    val methods = outcome.value as List<*>
                    state = 3
                    if (viewModel.showMethods(this, methodId, methods) === suspended) return suspended
                } else {
                    if (outcome !is OutcomeFailure) {
                        BranchFailures.noMatch()
                        return null
                    }
                    // Fallback list: each current method whose id differs from methodId, kept in
                    // its original order.
                    val current = (viewModel.state.value as DepositState).paymentMethods as Iterable<*>
                    val remaining = ArrayList<Any?>()
                    for (method in current) {
                        if ((method as PaymentMethod).id != methodId) {
                            remaining.add(method)
                        }
                    }
                    state = 4
                    if (viewModel.showMethods(this, methodId, remaining) === suspended) return suspended
                }
                return Unit
            }
            // Variant 11: handles the checkout outcome in held. A completed checkout confirms its
            // payment, and so does a failed one that still carries a payment. Without a payment: a
            // network error refreshes the wallet, stops loading and shows DepositNetworkError; a
            // cancellation does nothing; any other error is tracked as a failed deposit and shown
            // as a mapped DepositError.
            11 -> {
                val viewModel = captured as DepositViewModel
                val suspended = SuspendSignal.COROUTINE_SUSPENDED
                val label = state.toInt()
                if (label == 0) {
                    CoroutineSupport.throwOnFailure(result)
                    val event = held as PrimerOutcome
                    if (event is PrimerCompleted) {
                        val payment: Payment = event.checkoutData.payment
                        val paymentId = payment.id
                        val orderId = payment.orderId
                        state = 1
                        if (viewModel.confirmPayment(paymentId, orderId, this) === suspended) return suspended
                    } else {
                        if (event !is PrimerFailed) {
                            BranchFailures.noMatch()
                            return null
                        }
                        val error: PrimerError? = event.error
                        val checkoutData: PrimerCheckoutData? = event.checkoutData
                        // Label 2 is set before the branch. Only confirmPayment can suspend; the
                        // paths without a payment finish with Unit.
                        state = 2
                        val uiState = viewModel.state
                        val payment: Payment? = checkoutData?.payment
                        val handled: Any?
                        if (payment != null) {
                            handled = viewModel.confirmPayment(payment.id, payment.orderId, this)
                        } else {
                            val errorId = error?.errorId
                            if (errorId == "bad-network") {
                                WalletService.requestRefresh(viewModel.wallet, null, RefreshReason.DEPOSIT, 1)
                                viewModel.stopLoading()
                                do {
                                    val value = uiState.value
                                } while (!uiState.compareAndSet(value, DepositState.copyOf(value as DepositState, false, null, null, null, false, false, null, null, false, false, DepositNetworkError, 2047)))
                            } else if (errorId != "payment-cancelled") {
                                val info = PaymentErrorMapper.map(null, error?.errorId, error?.description)
                                val status = DepositStatus.Failed
                                // The tracked payment type comes from the saved-state key and
                                // defaults to "card" when that key holds nothing.
                                val pendingType = viewModel.savedState.get("pending_native_payment_type") as String?
                                val paymentType = pendingType ?: "card"
                                val reason = PaymentErrorTexts.reasonOf(info)
                                val code = error?.errorId
                                viewModel.trackDeposit(status, null, paymentType, reason, code)
                                do {
                                    val value = uiState.value
                                } while (!uiState.compareAndSet(value, DepositState.copyOf(value as DepositState, false, null, null, null, false, false, null, null, false, false, DepositError(info), 2047)))
                            }
                            handled = Unit
                        }
                        if (handled === suspended) return suspended
                    }
                } else {
                    if (label != 1 && label != 2) {
                        StateFailures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineSupport.throwOnFailure(result)
                }
                return Unit
            }
            12 -> return sendOtp(result)
            13 -> return loadProfile(result)
            14 -> return applyPromoCode(result)
            15 -> return refreshPushToken(result)
            16 -> return loadRedeemDialog(result)
            17 -> return handleHostMessage(result)
            18 -> return submitRequest(result)
            19 -> return verifyCode(result)
            20 -> return runLookup(result)
            21 -> return drainQueue(result)
            22 -> return checkAvailability(result)
            else -> {
                // Every other variant: cancels the withdrawal whose id is in captured. On success,
                // balances are refreshed only if that withdrawal is still the pending one in the
                // state, and the list is then reloaded. A failure accepted by SessionErrors ends
                // the run quietly; any other failure emits WithdrawalCancelFailed.
                val withdrawalId = captured as String
                val viewModel = held as WithdrawalViewModel
                val suspended = SuspendSignal.COROUTINE_SUSPENDED
                val label = state.toInt()
                val cancelResult: Any?
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            if (label == 3) {
                                CoroutineSupport.throwOnFailure(result)
                                return Unit
                            }
                            StateFailures.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        CoroutineSupport.throwOnFailure(result)
                        // Resume after the balances refresh: the reload still happens, as it does
                        // on the path that did not suspend.
                        viewModel.reload(true)
                        return Unit
                    }
                    CoroutineSupport.throwOnFailure(result)
                    cancelResult = result
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    val wallet = viewModel.wallet
                    state = 1
                    val walletImpl = wallet as WalletServiceImpl
                    cancelResult = Dispatching.runIn(walletImpl.ioContext, WalletTask(walletImpl, withdrawalId, null, 2), this)
                    if (cancelResult === suspended) return suspended
                }
                val outcome = cancelResult as Outcome
                if (outcome !is OutcomeSuccess) {
                    if (outcome !is OutcomeFailure) {
                        BranchFailures.noMatch()
                        return null
                    }
                    if (SessionErrors.consume(outcome, viewModel.sessionHandler)) {
                        return Unit
                    }
                    val events = viewModel.events
                    state = 3
                    if (events.emit(this, WithdrawalCancelFailed) === suspended) return suspended
                } else {
                    if ((viewModel.state.value as WithdrawalState).pendingId == withdrawalId) {
                        val balances = viewModel.balances
                        state = 2
                        if (balances.refresh(this) === suspended) return suspended
                    }
                    viewModel.reload(true)
                }
                return Unit
            }
        }
    }
}
