/*
 * Runs one of eighteen suspendable bodies, chosen by caseId. Values 0 to 16 each have their own
 * branch, and every other value, including the 17 set by the BalanceHolder constructor, falls to
 * the final branch. invoke builds a fresh copy through create, which carries over first and second
 * plus either the old receiver or the create argument, then enters invokeSuspend with Unit. Inside
 * a body, started separates the first entry from a later one: the first entry does the setup and
 * sets started before its suspending call, and a later entry takes the awaited value from result.
 * Besides started, bodies rewrite receiver to keep an object across a suspension (cases 3, 10, 14)
 * or to drop it (final branch), and case 15 uses started as plain data.
 */
package unnamed

import android.database.sqlite.SQLiteException
import android.net.Uri
import android.view.InputEvent
import androidx.fragment.app.FragmentActivity
import com.dramenix.gameservices.feature.profile.ui.ContactSupportFragment
import io.norrozo.Norrozo
import io.norrozo.users.KMUser
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext

/**
 * Several suspend blocks merged into one class; [caseId] selects the body that runs.
 */
class SupportTaskCoroutine private constructor(
    val caseId: Byte,
    var receiver: Any?,
    val first: Any?,
    val second: Any?,
    var started: Boolean,
    completion: Continuation2?,
) : x95(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Case 16: the stored order differs from the parameter order, with supportState as receiver,
     * value as first and action as second; create for case 16 reads them back in that same
     * arrangement.
     */
    constructor(action: ActionHolder, completion: Continuation2?, supportState: SupportState, value: String) :
        this(16, supportState, value, action, false, completion)

    /**
     * Case 10: receiver stays null here and is later filled with the create argument, which body
     * 10 casts to el0.
     */
    constructor(lifecycle: LifecycleOwnerHolder, block: Function2<*, *, *>, completion: Continuation2?) :
        this(10, null, lifecycle, block, false, completion)

    /**
     * Case 17 reaches the final branch of both create and invokeSuspend; create sets receiver to
     * its argument, which that body reads as a nullable ProfileInfo.
     */
    constructor(balance: BalanceHolder, value: String, completion: Continuation2?) :
        this(17, null, value, balance, false, completion)

    /**
     * Builds a body whose receiver starts null; the cases that need one (1, 2, 6, 11, 14) get it
     * from create's argument, while case 3 sets it itself.
     */
    constructor(first: Any?, second: Any?, completion: Continuation2?, caseId: Byte) :
        this(caseId, null, first, second, false, completion)

    /**
     * Builds a body that keeps a receiver captured at construction; create copies it unchanged for
     * cases 0, 4, 5, 7, 8, 9, 12 and 13.
     */
    constructor(receiver: Any?, first: Any?, second: Any?, completion: Continuation2?, caseId: Byte) :
        this(caseId, receiver, first, second, false, completion)

    /**
     * Case 15: flag is stored in started, so that body never treats started as a resume marker and
     * writes it out as the remember-me value instead.
     */
    constructor(first: String, second: String?, flag: Boolean, completion: Continuation2?) :
        this(15, null, first, second, flag, completion)

    /**
     * Each call returns a new instance with started false, except case 15, which copies started
     * because it holds data there. value becomes receiver for cases 1, 2, 6, 10, 11, 14, 15 and
     * the final branch; cases 0, 4, 5, 7, 8, 9, 12, 13 and 16 keep their receiver, and case 3
     * starts with none.
     */
    override fun create(value: Any?, completion: Continuation2?): Continuation2 {
        return when (caseId.toInt()) {
            0 -> SupportTaskCoroutine(receiver, first, second, completion, 0)
            1 -> SupportTaskCoroutine(first, second, completion, 1).apply { receiver = value }
            2 -> SupportTaskCoroutine(first, second, completion, 2).apply { receiver = value }
            3 -> SupportTaskCoroutine(first, second, completion, 3)
            4 -> SupportTaskCoroutine(receiver, first, second, completion, 4)
            5 -> SupportTaskCoroutine(receiver, first, second, completion, 5)
            6 -> SupportTaskCoroutine(first, second, completion, 6).apply { receiver = value }
            7 -> SupportTaskCoroutine(receiver, first, second, completion, 7)
            8 -> SupportTaskCoroutine(receiver, first, second, completion, 8)
            9 -> SupportTaskCoroutine(receiver, first, second, completion, 9)
            // The casts throw ClassCastException if first or second do not hold the types the case
            // 10 constructor expects.
            10 -> SupportTaskCoroutine(first as LifecycleOwnerHolder, second as Function2<*, *, *>, completion)
                .apply { receiver = value }
            11 -> SupportTaskCoroutine(first, second, completion, 11).apply { receiver = value }
            12 -> SupportTaskCoroutine(receiver, first, second, completion, 12)
            13 -> SupportTaskCoroutine(receiver, first, second, completion, 13)
            14 -> SupportTaskCoroutine(first, second, completion, 14).apply { receiver = value }
            15 -> SupportTaskCoroutine(first as String, second as String?, started, completion).apply { receiver = value }
            // Arguments are passed back in constructor order, so receiver, first and second land
            // in the same fields they came from.
            16 -> SupportTaskCoroutine(second as ActionHolder, completion, receiver as SupportState, first as String)
            else -> SupportTaskCoroutine(second as BalanceHolder, first as String, completion).apply { receiver = value }
        }
    }

    /**
     * p2 must be a Continuation2 or the cast throws. The new instance runs from its first entry
     * with Unit as result, and invoke returns whatever that entry returns: a finished value, null
     * after a logged state error, or the marker handed up from a suspending call.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation2) as SupportTaskCoroutine).invokeSuspend(Unit)
    }

    /**
     * result is Unit on the entry that comes from invoke and the awaited value on a later entry
     * with started true. Each numbered body hands result to ActivityHelper2.rethrowIfFailed before
     * reading it. A body whose awaited call returns COROUTINE_SUSPENDED passes that marker back as
     * its own result.
     */
    override fun invokeSuspend(result: Any?): Any? {
        return when (caseId.toInt()) {
            0 -> {
                val coroutineSuspended = fl0.COROUTINE_SUSPENDED
                when {
                    started -> {
                        if (!started) {
                            Logger2.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ActivityHelper2.rethrowIfFailed(result)
                    }
                    else -> {
                        ActivityHelper2.rethrowIfFailed(result)
                        // The repository, key and value are read only on the first entry; a
                        // resumed entry needs none of them because body 0 ends with Unit either
                        // way.
                        val sessionRepository = receiver as SessionRepository
                        val coroutineDispatcher = sessionRepository.dispatcher
                        val sessionKey = first as String
                        val sessionValue = second as String

                        // SessionBlock captures repository, key and value and is run on the
                        // repository's dispatcher by callAndMapErrorResult; any non-marker value
                        // it returns is discarded.
                        val sessionBlock = SessionBlock(sessionRepository, sessionKey, sessionValue, null)
                        // started must be set before the call: if the call suspends, the next
                        // entry sees true and goes past the setup instead of building and running
                        // a second SessionBlock. The other bodies repeat this ordering.
                        started = true
                        when (ActivityHelper2.callAndMapErrorResult(coroutineDispatcher, sessionBlock, this)) {
                            coroutineSuspended -> return coroutineSuspended
                            else -> {
                            }
                        }
                    }
                }
                Unit
            }

            1 -> {
                val coroutineSuspended = fl0.COROUTINE_SUSPENDED
                when {
                    started -> {
                        if (!started) {
                            Logger2.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ActivityHelper2.rethrowIfFailed(result)
                    }
                    else -> {
                        ActivityHelper2.rethrowIfFailed(result)
                        // receiver here is the create argument, so the scope comes from whoever
                        // invoked this body, not from construction.
                        val coroutineScope = receiver as el0
                        val flowCollector = first as nj1
                        val channelSource = second as c60

                        // The channel is produced from the scope first and then collected into
                        // flowCollector with the third argument true; body 1 returns Unit once
                        // collection returns without suspending.
                        val channel = channelSource.f(coroutineScope)
                        started = true
                        val emitted = FlowUtils.collectFlow(flowCollector, channel, true, this)
                        // Any non-marker result is folded to Unit, so only the suspension case
                        // changes control flow.
                        when (if (emitted == coroutineSuspended) emitted else Unit) {
                            coroutineSuspended -> return coroutineSuspended
                            else -> {
                            }
                        }
                    }
                }
                Unit
            }

            2 -> {
                val coroutineSuspended = fl0.COROUTINE_SUSPENDED
                // Throwables are caught and kept as ob4(error) rather than propagated: on the
                // first entry those from resultFlow.b, on resumption those raised while checking
                // result. outcome is therefore either Unit or an ob4.
                val outcome: Any = when {
                    started -> {
                        if (!started) {
                            Logger2.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        try {
                            ActivityHelper2.rethrowIfFailed(result)
                            Unit
                        } catch (error: Throwable) {
                            ob4(error)
                        }
                    }
                    else -> {
                        ActivityHelper2.rethrowIfFailed(result)
                        val resultFlow = first as ResultFlow

                        try {
                            started = true
                            // resultFlow.b receives this body and second; its non-marker result is
                            // replaced by Unit.
                            when (resultFlow.b(this, second)) {
                                coroutineSuspended -> return coroutineSuspended
                                else -> Unit
                            }
                        } catch (error: Throwable) {
                            ob4(error)
                        }
                    }
                }
                // If outcome is an ob4, the value passed on is ResultWrapper.a(outcome) wrapped in
                // Closed; otherwise n60 receives Unit. The value n60 returns is what body 2
                // returns.
                val channelValue = if (outcome !is ob4) Unit else Closed(ResultWrapper.a(outcome))
                n60(channelValue)
            }

            3 -> {
                val coroutineSuspended = fl0.COROUTINE_SUSPENDED
                val mutableStateFlow: MutableStateFlowValue
                val updateFn: Any?
                when {
                    started -> {
                        if (!started) {
                            Logger2.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        // On resumption the state holder comes back from receiver, where the first
                        // entry stored it, and result is the awaited value.
                        mutableStateFlow = receiver as MutableStateFlowValue
                        ActivityHelper2.rethrowIfFailed(result)
                        updateFn = result
                    }
                    else -> {
                        ActivityHelper2.rethrowIfFailed(result)
                        mutableStateFlow = first as MutableStateFlowValue
                        val singleUseAccessor = second as FlowCollector2

                        // receiver is overwritten with the state holder before suspending, because
                        // first is not read on the resumed path and locals are lost once the
                        // marker is returned.
                        receiver = mutableStateFlow
                        started = true
                        updateFn = singleUseAccessor.a(this)
                        when (updateFn) {
                            coroutineSuspended -> return coroutineSuspended
                            else -> {
                            }
                        }
                    }
                }
                // Both paths end by storing the value from singleUseAccessor.a, whether immediate
                // or resumed, into the holder's d field.
                mutableStateFlow.d = updateFn
                Unit
            }

            4 -> {
                // profileInfo and the fragment are read before the started check because both
                // paths use them after the initializer answers; second is read only when the login
                // branch runs.
                val profileInfo = first as ProfileInfo
                val contactSupportFragment = receiver as ContactSupportFragment
                val coroutineSuspended = fl0.COROUTINE_SUSPENDED
                val canStart: Boolean
                when {
                    started -> {
                        if (!started) {
                            Logger2.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ActivityHelper2.rethrowIfFailed(result)
                        canStart = result as Boolean
                    }
                    else -> {
                        ActivityHelper2.rethrowIfFailed(result)
                        val initializer = contactSupportFragment.norrozoInitializer

                        val customerId = profileInfo.customerId
                        started = true
                        // initialize gets the profile's customer id and must yield a Boolean; on
                        // resumption the same Boolean arrives as result.
                        canStart = when (val outcome = initializer.initialize(customerId, this)) {
                            coroutineSuspended -> return coroutineSuspended
                            else -> outcome as Boolean
                        }
                    }
                }
                // false shows the send error and re-enables sending; true goes on to the chat
                // login.
                if (!canStart) {
                    contactSupportFragment.showSendError()
                    contactSupportFragment.setSendEnabled(true)
                } else {
                    val activity = second as FragmentActivity
                    // The three lambdas are built without running. The invalid-id branch runs the
                    // first two at once, while the login branch only hands all three to
                    // AppServiceHub.
                    val lambda = { contactSupportFragment.hideKeyboard() }
                    val lambda2 = { contactSupportFragment.setSendEnabled(false) }
                    val lambda3 = { contactSupportFragment.openConversation(profileInfo) }
                    val customerId = profileInfo.customerId
                    when {
                        // Example: customerId 0 or -5 logs and skips login; customerId 42 becomes
                        // user id "42" with the profile's display name.
                        customerId <= 0 -> {
                            AppLog.g("Norrozo chat skipped: invalid customer id")
                            lambda()
                            lambda2()
                        }
                        else -> {
                            val kMUser = KMUser()
                            kMUser.setUserId(customerId.toString())
                            kMUser.setDisplayName(profileInfo.displayName)
                            // Norrozo.login gets the activity, the KMUser and an AppServiceHub
                            // built from the three lambdas, the activity, 26 and false; body 4
                            // itself runs none of the lambdas on this branch and returns Unit.
                            Norrozo.login(
                                activity,
                                kMUser,
                                AppServiceHub(lambda3, activity, lambda2, lambda, 26, false)
                            )
                        }
                    }
                }
                Unit
            }

            5 -> {
                // first holds the form values; receiver is the view model whose uiState is
                // rewritten before and after the send.
                val top = first as SettingsCopy
                val airMovement = receiver as ContactSupportViewModel

                val stateFlowValue4 = airMovement.uiState
                val coroutineSuspended = fl0.COROUTINE_SUSPENDED
                val sendResult: CatalogResult
                when {
                    started -> {
                        if (!started) {
                            Logger2.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ActivityHelper2.rethrowIfFailed(result)
                        sendResult = result as CatalogResult
                    }
                    else -> {
                        ActivityHelper2.rethrowIfFailed(result)
                        // Repeats reading the current value and offering g the old value together
                        // with a copy whose third copyWith argument is true, until g returns true.
                        var current: Any?
                        do {
                            current = stateFlowValue4.getValue()
                        } while (!stateFlowValue4.g(
                                current,
                                SettingsCopy.copyWith(
                                    current as SettingsCopy,
                                    null,
                                    null,
                                    true,
                                    false,
                                    null,
                                    false,
                                    null,
                                    123
                                )
                            )
                        )
                        val repository = airMovement.repository
                        // Email and message are trimmed before sending, so surrounding whitespace
                        // never reaches the repository.
                        val email = top.email.trim().toString()
                        val message = top.message.trim().toString()
                        val profileInfo = second as ProfileInfo
                        started = true
                        // SendSupportMessageBlock runs on the repository dispatcher through
                        // CoroutineLauncher.a0. Both its non-marker result and a resumed result
                        // must be a CatalogResult.
                        sendResult = when (val outcome =
                            CoroutineLauncher.a0(repository.dispatcher, SendSupportMessageBlock(
                                repository,
                                profileInfo,
                                email,
                                message,
                                null
                            ), this)) {
                            coroutineSuspended -> return coroutineSuspended
                            else -> outcome as CatalogResult
                        }
                    }
                }
                // Success writes ContactSupportStatus.Success and failure writes
                // ContactSupportStatus.Failure; both copies set the third argument false and pass
                // 103 as the last argument instead of 123.
                when (sendResult) {
                    is CatalogSuccess -> {
                        AppLog.a("Contact support email sent")
                        var current: Any?
                        do {
                            current = stateFlowValue4.getValue()
                        } while (!stateFlowValue4.g(
                                current,
                                SettingsCopy.copyWith(
                                    current as SettingsCopy,
                                    null,
                                    null,
                                    false,
                                    false,
                                    ContactSupportStatus.Success,
                                    false,
                                    null,
                                    103
                                )
                            )
                        )
                    }
                    is CatalogFailure -> {
                        val compositeError = sendResult.error
                        // An UnknownFailure is logged with its cause attached; any other error is
                        // logged as text from ErrorDescriptions.describe.
                        if (compositeError is UnknownFailure) {
                            AppLog.b(compositeError.cause, "Contact support send failed")
                        } else {
                            AppLog.g("Contact support send failed: %s", ErrorDescriptions.describe(compositeError))
                        }
                        var current: Any?
                        do {
                            current = stateFlowValue4.getValue()
                        } while (!stateFlowValue4.g(
                                current,
                                SettingsCopy.copyWith(
                                    current as SettingsCopy,
                                    null,
                                    null,
                                    false,
                                    false,
                                    ContactSupportStatus.Failure,
                                    false,
                                    null,
                                    103
                                )
                            )
                        )
                    }
                    else -> {
                        // A CatalogResult that is neither success nor failure ends the body with
                        // null after Check.unreachable, so the final state update below is
                        // skipped.
                        Check.unreachable()
                        return null
                    }
                }
                // After the status update, the pre-send copy is applied once more, but with the
                // third argument false and 123 as the last argument.
                var value: Any?
                do {
                    value = stateFlowValue4.getValue()
                } while (!stateFlowValue4.g(
                        value,
                        SettingsCopy.copyWith(
                            value as SettingsCopy,
                            null,
                            null,
                            false,
                            false,
                            null,
                            false,
                            null,
                            123
                        )
                    )
                )
                Unit
            }

            6 -> {
                val uiExecutor = first as RetryScheduler
                val coroutineSuspended = fl0.COROUTINE_SUSPENDED
                when {
                    started -> {
                        // Resumed entry: the awaited value is returned as it is, after
                        // rethrowIfFailed.
                        when {
                            started -> {
                                ActivityHelper2.rethrowIfFailed(result)
                                result
                            }
                            else -> {
                                Logger2.illegalState("call to 'resume' before 'invoke' with coroutine")
                                null
                            }
                        }
                    }
                    else -> {
                        ActivityHelper2.rethrowIfFailed(result)
                        val coroutineScope = receiver as el0
                        // The same errorCodes object goes into the SerialBlock and then has o
                        // called on it with this body, and whatever o returns is what body 6
                        // returns.
                        val errorCodes = ErrorCodes.b()
                        val progressPublisher = uiExecutor.h.A()
                        val block = second as Function2<*, *, *>
                        val context: CoroutineContext = coroutineScope.h0()

                        val serialBlock = SerialBlock(block, errorCodes, progressPublisher, context)
                        val serialWorker = uiExecutor.l
                        // The block is offered to the worker's EventChannel through e. A Closed
                        // reply throws its a, or ub0 with "Channel was closed normally" when a is
                        // null.
                        val sendResult = (serialWorker.i as EventChannel).e(serialBlock)
                        if (sendResult is Closed) {
                            throw sendResult.a ?: ub0("Channel was closed normally")
                        }
                        if (sendResult !is ChannelState) {
                            // Only a caller that finds the AtomicInteger at the worker's m.e equal
                            // to 0 launches SuspendWork on the worker's d scope. getAndIncrement
                            // raises it to 1, so later sends only add to the count without
                            // launching another.
                            if (((serialWorker.m as mf3).e as AtomicInteger).getAndIncrement() == 0) {
                                CoroutineLauncher.J(serialWorker.d as el0, null,
                                    SuspendWork(serialWorker, null, 21), 3)
                            }
                            started = true
                            errorCodes.o(this)
                        } else {
                            Logger2.illegalState("Check failed.")
                            null
                        }
                    }
                }
            }

            7 -> {
                val signupParams = first as SignupParams
                val coroutineSuspended = fl0.COROUTINE_SUSPENDED
                val response: CatalogResult
                when {
                    started -> {
                        if (!started) {
                            Logger2.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ActivityHelper2.rethrowIfFailed(result)
                        response = result as CatalogResult
                    }
                    else -> {
                        ActivityHelper2.rethrowIfFailed(result)
                        val authRepository = receiver as AuthRepository
                        val coroutineDispatcher = authRepository.dispatcher
                        val options = second as SignupOptions

                        // SignupBlock combines options, params and repository and runs on the
                        // repository dispatcher through callAndMapErrorResult.
                        val signupBlock = SignupBlock(options, signupParams, authRepository, null)
                        started = true
                        response = when (val outcome =
                            ActivityHelper2.callAndMapErrorResult(coroutineDispatcher, signupBlock, this)) {
                            coroutineSuspended -> return coroutineSuspended
                            else -> outcome as CatalogResult
                        }
                    }
                }
                // A success is read according to signupParams.ordinal. With 0 the value must be a
                // StatusResponse, and success false becomes a CatalogFailure carrying the server
                // message in a ServerError. With 1 the result is success without reading the
                // value, and any other ordinal yields null after Check.unreachable. A failure is
                // returned as the same object. Example: ordinal 0, success false, message "taken"
                // gives CatalogFailure(ServerError(200, "taken", null, null, 60)).
                when (response) {
                    is CatalogSuccess -> {
                        val ordinal = signupParams.ordinal
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                CatalogSuccess(Unit)
                            } else {
                                Check.unreachable()
                                null
                            }
                        } else {
                            val status = response.value as StatusResponse
                            if (status.success) {
                                CatalogSuccess(Unit)
                            } else {
                                val message = status.message
                                CatalogFailure(ServerError(200, message, null, null, 60))
                            }
                        }
                    }
                    is CatalogFailure -> response
                    else -> {
                        Check.unreachable()
                        null
                    }
                }
            }

            8 -> {
                // receiver holds the Analytics object that supplies both the token decoder and the
                // user store.
                val airMovement = receiver as Analytics
                val coroutineSuspended = fl0.COROUTINE_SUSPENDED
                // This first check runs outside the try, so on the first entry anything thrown by
                // rethrowIfFailed escapes; on resumption only the check inside the try looks at
                // result.
                when {
                    started -> if (!started) {
                        Logger2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    else -> ActivityHelper2.rethrowIfFailed(result)
                }
                try {
                    when {
                        started -> ActivityHelper2.rethrowIfFailed(result)
                        else -> {
                            val tokenDecoder = airMovement.tokenDecoder
                            // first is the encoded token passed to decode; second is the token
                            // string that is stored and checked below.
                            val profile = tokenDecoder.decode(first as String)
                            val token = second as String
                            // A customerId of 0 or less becomes -1. Example: customerId 0 gives
                            // safeId -1, which fails the completeness test.
                            val intOrNull: Int? = if (profile.customerId > 0) profile.customerId else null
                            val safeId = intOrNull ?: -1
                            val brandId = profile.brandId
                            val username = profile.username
                            val firstName = profile.firstName
                            val lastName = profile.lastName
                            val email = profile.email
                            val phone = profile.phone
                            val countryId = profile.countryId
                            val currencyId = profile.currencyId
                            // All ids must be positive and every text field, token included,
                            // non-blank, with phone also non-null. Any gap returns a
                            // CatalogFailure wrapping IllegalStateException before the store is
                            // touched.
                            val complete = safeId > 0 && countryId > 0 && currencyId > 0 && brandId > 0 &&
                                username.isNotBlank() && token.isNotBlank() && firstName.isNotBlank() &&
                                lastName.isNotBlank() && email.isNotBlank() && phone != null && phone.isNotBlank()
                            when {
                                complete -> {
                                    val userStore = airMovement.userStore
                                    val userEntity = UserEntity(
                                        0L, safeId, brandId, username, token, firstName, lastName, email, phone,
                                        countryId, currencyId
                                    )
                                    started = true
                                    // started is set before SaveBlock is handed to ot5.V with the
                                    // store's database. Its non-marker result is discarded, and
                                    // the body reports CatalogSuccess(Unit) once saving returns.
                                    val saved = ot5.V(userStore.database, SaveBlock(userStore, userEntity, null, 8), this)
                                    when (if (saved != coroutineSuspended) Unit else saved) {
                                        coroutineSuspended -> return coroutineSuspended
                                        else -> {
                                        }
                                    }
                                }
                                else -> return CatalogFailure(
                                    UnknownFailure(IllegalStateException("User profile from token is incomplete"))
                                )
                            }
                        }
                    }
                    CatalogSuccess(Unit)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: SQLiteException) {
                    CatalogFailure(UnknownFailure(e))
                } catch (e: Exception) {
                    CatalogFailure(UnknownFailure(e))
                }
            }

            9 -> {
                val coroutineSuspended = fl0.COROUTINE_SUSPENDED
                when {
                    started -> {
                        if (!started) {
                            Logger2.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ActivityHelper2.rethrowIfFailed(result)
                    }
                    else -> {
                        ActivityHelper2.rethrowIfFailed(result)
                        // The target is the a field of the CheckHolder in receiver. z receives the
                        // uri, the input event and this body, and only a marker result changes
                        // control flow.
                        val walletOptionsStripView = (receiver as CheckHolder).a
                        val uri = first as Uri
                        val event = second as InputEvent
                        started = true
                        when (walletOptionsStripView.z(uri, event, this)) {
                            coroutineSuspended -> return coroutineSuspended
                            else -> {
                            }
                        }
                    }
                }
                Unit
            }

            10 -> {
                val coroutineSuspended = fl0.COROUTINE_SUSPENDED
                val repeatOnLifecycleLauncher: RepeatOnLifecycleLauncher
                val outcome: Any?
                if (started) {
                    if (!started) {
                        Logger2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    repeatOnLifecycleLauncher = receiver as RepeatOnLifecycleLauncher
                    outcome = try {
                        ActivityHelper2.rethrowIfFailed(result)
                        result
                    } catch (th: Throwable) {
                        // A failure delivered on resumption still calls a() on the launcher before
                        // it is rethrown.
                        repeatOnLifecycleLauncher.a()
                        throw th
                    }
                } else {
                    ActivityHelper2.rethrowIfFailed(result)
                    // The element under h71.B in the scope's h0() context must exist; if r returns
                    // null the body logs and returns null before any launcher is built.
                    val job = (receiver as el0).h0().r(h71.B) as cb2?
                    if (job == null) {
                        Logger2.illegalState("when[State] methods should have a parent job")
                        return null
                    }
                    val eventChannelHolder = EventChannelHolder()
                    val lifecycleOwnerHolder = first as LifecycleOwnerHolder
                    // The launcher ties together the lifecycle holder, the event channel holder's
                    // i and the parent job. It is stored in receiver before the suspending call so
                    // that a resumed entry can reach it.
                    repeatOnLifecycleLauncher = RepeatOnLifecycleLauncher(lifecycleOwnerHolder, eventChannelHolder.i, job)
                    outcome = try {
                        val lambda = second as Function2<*, *, *>
                        receiver = repeatOnLifecycleLauncher
                        started = true
                        // CoroutineLauncher.a0 receives the event channel holder, the lambda and
                        // this body, and its value becomes outcome.
                        CoroutineLauncher.a0(eventChannelHolder, lambda, this)
                    } catch (th: Throwable) {
                        // A throw during this setup or from the lambda call also runs a() before
                        // it is rethrown.
                        repeatOnLifecycleLauncher.a()
                        throw th
                    }
                    if (outcome == coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                // Reached only when the lambda has finished, either at once or on resumption: a()
                // is called once and the lambda's value is returned. A suspended first entry
                // returns earlier and skips this call.
                repeatOnLifecycleLauncher.a()
                outcome
            }

            11 -> {
                when {
                    started -> when (started) {
                        true -> {
                            ActivityHelper2.rethrowIfFailed(result)
                            result
                        }
                        else -> {
                            Logger2.illegalState("call to 'resume' before 'invoke' with coroutine")
                            null
                        }
                    }
                    else -> {
                        ActivityHelper2.rethrowIfFailed(result)
                        val coroutineScope = receiver as el0
                        val statusPoller = first as PollStatusInteractor
                        val limitSpec = second as PaymentFlowParams

                        started = true
                        // pollStatus gets the scope from create's argument, the PaymentFlowParams
                        // from second and this body; whatever it returns, marker included, is body
                        // 11's return value.
                        statusPoller.pollStatus(coroutineScope, limitSpec, this)
                    }
                }
            }

            12 -> {
                val coroutineSuspended = fl0.COROUTINE_SUSPENDED
                val value: Any?
                when {
                    started -> {
                        if (!started) {
                            Logger2.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ActivityHelper2.rethrowIfFailed(result)
                        // On resumption result is cast to ResultWrapper and its d value is taken
                        // out; the first-entry outcome is used as it is.
                        value = (result as ResultWrapper).d
                    }
                    else -> {
                        ActivityHelper2.rethrowIfFailed(result)
                        val operation = (receiver as PollStatusInteractor).client
                        val reference = first as String
                        val phaseSpec = second as InstructionFetch

                        started = true
                        value = when (val outcome = operation.fetch(reference, phaseSpec, this)) {
                            coroutineSuspended -> return coroutineSuspended
                            else -> outcome
                        }
                    }
                }
                // Both paths return the value wrapped again in a new ResultWrapper.
                ResultWrapper(value)
            }

            13 -> {
                val coroutineSuspended = fl0.COROUTINE_SUSPENDED
                when {
                    started -> {
                        if (!started) {
                            Logger2.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ActivityHelper2.rethrowIfFailed(result)
                    }
                    else -> {
                        ActivityHelper2.rethrowIfFailed(result)
                        val mutableStateFlowValue = (receiver as DepositViewModel).events
                        val ratemap = (first as ItemWrapper).code
                        // A null provider yields a null id and a null label in the event; the code
                        // from ItemWrapper is passed in every case.
                        val providerInfo = second as ProviderInfo?
                        val value = providerInfo?.id
                        var text: String? = null
                        if (providerInfo != null) {
                            text = providerInfo.label
                        }

                        val launchNewPaymentMethod = LaunchNewPaymentMethod(ratemap, value, text)
                        started = true
                        // The event is handed to the view model's events holder through b; only a
                        // marker result changes control flow.
                        when (mutableStateFlowValue.b(this, launchNewPaymentMethod)) {
                            coroutineSuspended -> return coroutineSuspended
                            else -> {
                            }
                        }
                    }
                }
                Unit
            }

            14 -> {
                val coroutineSuspended = fl0.COROUTINE_SUSPENDED
                val deferred: PageResolver
                val outcome: Any?
                when {
                    started -> {
                        if (!started) {
                            Logger2.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        deferred = receiver as PageResolver
                        outcome = try {
                            ActivityHelper2.rethrowIfFailed(result)
                            result
                        } catch (th: Throwable) {
                            ob4(th)
                        }
                    }
                    else -> {
                        ActivityHelper2.rethrowIfFailed(result)
                        val coroutineScope = receiver as el0
                        deferred = first as PageResolver
                        val block = second as Function2<Any?, Any?, Any?>

                        // deferred is stored in receiver before the block is invoked, so the
                        // resumed path, which reads it back from receiver, can still complete it.
                        outcome = try {
                            receiver = deferred
                            started = true
                            val value = block.invoke(coroutineScope, this)
                            if (value == coroutineSuspended) {
                                return coroutineSuspended
                            }
                            value
                        } catch (th: Throwable) {
                            ob4(th)
                        }
                    }
                }
                // ResultWrapper.a(outcome) picks the path: null sends outcome to deferred.N, and
                // anything else goes to deferred.e0.
                val failure = ResultWrapper.a(outcome)
                if (failure == null) {
                    deferred.N(outcome)
                } else {
                    deferred.e0(failure)
                }
                Unit
            }

            15 -> {
                // Body 15 never suspends: the receiver set by create must be a StateAccessor, and
                // all three writes run in one pass.
                val repository = receiver as StateAccessor
                ActivityHelper2.rethrowIfFailed(result)
                repository.e(Keys.LOGIN, first as String)
                val authToken = second as String?
                when {
                    // A null token makes the body call d with AUTH_TOKEN instead of writing a
                    // value.
                    authToken != null -> repository.e(Keys.AUTH_TOKEN, authToken)
                    else -> repository.d(Keys.AUTH_TOKEN)
                }
                // REMEMBER_ME receives the constructor's flag, which is held in started.
                repository.e(Keys.REMEMBER_ME, started)
                Unit
            }

            16 -> {
                val coroutineSuspended = fl0.COROUTINE_SUSPENDED
                when {
                    started -> {
                        if (!started) {
                            Logger2.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ActivityHelper2.rethrowIfFailed(result)
                    }
                    else -> {
                        ActivityHelper2.rethrowIfFailed(result)
                        // receiver is the SupportState from the constructor. Its io dispatcher
                        // runs WebRedirectBlock, built from the action, the state and the cif
                        // string in first.
                        val supportState = receiver as SupportState
                        val coroutineDispatcher = supportState.dispatchers.io
                        val provider = second as ActionHolder
                        val cif = first as String

                        val webRedirectBlock = WebRedirectBlock(provider, null, supportState, cif)
                        started = true
                        // The non-marker result of CoroutineLauncher.q is discarded and the body
                        // returns Unit.
                        when (CoroutineLauncher.q(coroutineDispatcher, webRedirectBlock, this)) {
                            coroutineSuspended -> return coroutineSuspended
                            else -> {
                            }
                        }
                    }
                }
                Unit
            }

            else -> {
                // receiver comes from create's argument. It is read before the started check and
                // is null on a resumed entry, where the profile is no longer used.
                val profileInfo = receiver as ProfileInfo?
                val coroutineSuspended = fl0.COROUTINE_SUSPENDED
                val response: PaymentMethodsResponse
                when {
                    started -> {
                        if (!started) {
                            Logger2.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ActivityHelper2.rethrowIfFailed(result)
                        response = result as PaymentMethodsResponse
                    }
                    else -> {
                        ActivityHelper2.rethrowIfFailed(result)
                        val serviceInterface = (second as BalanceHolder).service
                        // A null profile throws NullPointerException at !! before any request is
                        // built.
                        val customerId = profileInfo!!.customerId
                        val userId = first as String

                        val request = DeleteVaultedPaymentMethodDto(customerId, userId)
                        // receiver is cleared before suspending, since the request already holds
                        // the customer id.
                        receiver = null
                        started = true
                        response = when (val outcome = serviceInterface.deleteVaultedPaymentMethod(request, this)) {
                            coroutineSuspended -> return coroutineSuspended
                            else -> outcome as PaymentMethodsResponse
                        }
                    }
                }
                // A null paymentMethods list counts as empty. Each DTO is mapped with
                // toVaultedPaymentMethod, and null mappings are dropped. Example: three DTOs of
                // which one maps to null give a two-element list for toWalletItems.
                val list = (response.paymentMethods ?: emptyList()) as Iterable<PaymentMethodDto>
                val arrayList = ArrayList<VaultedPaymentMethod>()
                for (item in list) {
                    val vaultedPaymentMethod = WalletItemMapper.toVaultedPaymentMethod(item)
                    vaultedPaymentMethod?.let { arrayList.add(it) }
                }

                WalletItemMapper.toWalletItems(arrayList)
            }
        }
    }
}
