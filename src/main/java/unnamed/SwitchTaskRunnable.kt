/*
 * Runs one deferred action, chosen by a byte code, on three untyped arguments, so a single
 * Runnable type can carry many unrelated callbacks to an executor or Handler. Each branch casts
 * the three slots to the types it expects. It then either hands them to a helper method or does
 * the small piece of work inline. Callers must pass the arguments in the order and types their
 * branch expects, because a mismatch throws ClassCastException only when run() executes, not when
 * the object is built. Codes 0 to 20 have their own branches, and every other value falls through
 * to the trace-writing branch.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.media.AudioTrack
import android.os.Handler
import android.util.Pair
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.appsflyer.internal.AFe1sSDK
import com.appsflyer.internal.AFe1uSDK
import com.appsflyer.internal.AFe1zSDK
import com.appsflyer.internal.AFg1pSDK
import com.appsflyer.internal.AFh1eSDK
import com.appsflyer.internal.AFi1aSDK
import com.appsflyer.internal.AFj1qSDK
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.messaging.EnhancedIntentService
import com.optimove.android.main.sdk_configs.ConfigsFetcher

import io.norrozo.KmConversationBuilder
import io.norrozo.Norrozo
import io.norrozo.callbacks.KmCallback
import io.primer.android.CheckoutSheetActivity
import io.primer.android.SessionState
import io.primer.android.analytics.data.models.MessageType
import io.primer.android.analytics.data.models.Severity
import io.primer.android.analytics.data.repository.AnalyticsDataRepository
import io.primer.android.analytics.domain.models.MessageAnalyticsParams
import io.primer.android.analytics.domain.models.SdkFunctionParams
import io.primer.android.components.PrimerHeadlessUniversalCheckout
import io.primer.android.components.implementation.completion.DefaultCheckoutErrorHandler
import io.primer.android.domain.PrimerCheckoutData
import io.primer.android.domain.error.models.PrimerError
import io.primer.android.domain.payments.create.model.Payment
import io.primer.android.paymentMethods.core.ui.descriptors.PaymentMethodDropInDescriptor
import io.primer.android.ui.fragments.klarna.components.KlarnaPaymentCategoryLayout

import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.ThreadPoolExecutor

/**
 * Runs one of several small tasks on its three arguments, chosen by [opcode].
 */
class SwitchTaskRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val opcode: Byte
) : Runnable {

    /**
     * The class keeps no state beyond its four constructor values, so all effects go through the
     * objects passed in.
     */
    override fun run() {
        // The byte is widened to Int, so a negative code such as -1 matches no explicit case and
        // takes the else branch.
        when (opcode.toInt()) {
            0 -> {
                val audioTrack = first as AudioTrack
                val handler = second as Handler
                val listener = third as AudioSinkListener
                // Flush and release sit in try so that the finally block still notifies the
                // listener and decrements the counter if the track throws.
                try {
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // The post happens only while the handler's looper thread is alive, so nothing
                    // is queued on a Handler whose thread has ended.
                    if (handler.looper.thread.isAlive) {
                        handler.post(SingleArgTaskRunnable(listener, 6))
                    }
                    // The shared counter and executor change under releaseLock, so concurrent
                    // releases decrement one at a time. When a decrement reaches zero, for example
                    // 1 to 0, the executor is shut down and set to null.
                    synchronized(AudioOutput.releaseLock) {
                        AudioOutput.pendingReleaseCount -= 1
                        if (AudioOutput.pendingReleaseCount == 0) {
                            AudioOutput.releaseExecutor.shutdown()
                            AudioOutput.releaseExecutor = null
                        }
                    }
                }
            }
            1 -> {
                val error = first as Error?
                val checkoutSheetActivity = second as CheckoutSheetActivity
                val descriptor = third as PaymentMethodDropInDescriptor

                val tempFlag = CheckoutSheetActivity.F

                // Only a null error goes further: the sheet is updated from the descriptor and the
                // session state is set to AWAITING_USER. A non-null error does nothing here.
                if (error == null) {
                    checkoutSheetActivity.m(descriptor.i())
                    checkoutSheetActivity.j().S.k(SessionState.AWAITING_USER)
                }
            }
            2 -> {
                val fetcher = first as ConfigsFetcher
                val config = second as ConfigsListener
                val errorHandler = third as ConfigErrorHandler
                // The three arguments go to the fetcher unchanged, with the listener before the
                // error handler.
                fetcher.c(config, errorHandler)
            }
            3 -> {
                val crashlytics = first as CrashlyticsCore
                val exception = second as Throwable
                val extra = third as Map<String, String>
                // Passes the instance, the throwable and the string map to a static helper on
                // CrashlyticsCore.
                CrashlyticsCore.i(crashlytics, exception, extra)
            }
            4 -> {
                val callback = first as CallDispatch
                val call = second as CallListener
                val response = third as CallResponse

                // If the raw call was canceled, the listener gets onFailure with an IOException
                // whose message is "Canceled" in place of the response. This branch therefore
                // never delivers a response for a canceled call.
                val target = callback.call as PendingCall
                if (target.rawCall.isCanceled()) {
                    call.onFailure(target, IOException("Canceled"))
                } else {
                    call.onResponse(target, response)
                }
            }
            5 -> {
                val callback = first as CallDispatch
                val call = second as CallListener
                val throwable = third as Throwable
                // This is the failure counterpart of code 4: the throwable is passed on as is,
                // with no cancel check.
                call.onFailure(callback.call as PendingCall, throwable)
            }
            6 -> {
                // Two analytics events are recorded before any listener is told. The first is a
                // function-call event carrying the error id and description, and the second is an
                // error message event carrying the diagnostics id.
                val errorHandler = first as DefaultCheckoutErrorHandler
                val primerError = second as PrimerError
                val payment = third as Payment?

                // track error event
                (errorHandler.a as AnalyticsDataRepository).a(
                    SdkFunctionParams(
                        "PrimerHeadlessUniversalCheckout.onFailed",
                        mapOf(
                            "errorId" to primerError.errorId,
                            "errorDescription" to primerError.description
                        )
                    )
                )
                (errorHandler.a as AnalyticsDataRepository).a(
                    MessageAnalyticsParams(
                        MessageType.ERROR,
                        primerError.description,
                        Severity.ERROR,
                        primerError.diagnosticsId,
                        primerError.d()
                    )
                )

                // The listener comes from the companion's current instance and may be null, in
                // which case the safe calls below skip the notification.
                val companion = PrimerHeadlessUniversalCheckout.Companion
                val listener = companion.a().i

                // The enum ordinal picks the callback. Ordinal 0 calls C with the error plus
                // checkout data wrapping the payment, or null when there is no payment. Ordinal 1
                // calls B with only the error, and any other ordinal goes to Unreachable.fail().
                when (errorHandler.b.d.d.ordinal) {
                    0 -> listener?.C(primerError,
                        payment?.let { PrimerCheckoutData(it, null) }
                    )
                    1 -> listener?.B(primerError)
                    else -> Unreachable.fail()
                }
            }
            7 -> {
                val container = first as ViewGroup
                val view = second as View
                val fragment = third as androidx.fragment.app.c

                // The pending view transition is ended first, letting the container finish
                // removing the view, and only then is the fragment passed along its field chain.
                container.endViewTransition(view)
                fragment.c.a.c(fragment)
            }
            8 -> {
                val firstState = first as androidx.fragment.app.h0
                val secondState = second as androidx.fragment.app.h0
                val secondFragment = secondState.c
                val firstFragment = firstState.c
                val transitionInfo = third as androidx.fragment.app.g

                val o = transitionInfo.o
                val transitionImpl = TransitionSupport.impl

                // The flag o decides whose enterTransitionCallback is read: the second fragment's
                // when true, the first fragment's otherwise.
                if (o) {
                    secondFragment.enterTransitionCallback
                } else {
                    firstFragment.enterTransitionCallback
                }
            }
            9 -> {
                val callback = first as EmojiLoadTask
                val future = second as FlowUtils
                val executor = third as ThreadPoolExecutor

                // Any throwable, including the missing-provider error, is reported to the future,
                // and the executor is shut down so it is not left running after a failed load.
                try {
                    val tracker = EmojiConfigFactory.create(callback.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val loader = tracker.metadataLoader as FontMetadataLoader

                    // The executor is assigned while holding the loader's lock, so other code that
                    // takes the same lock sees the assignment.
                    synchronized(loader.lock) {
                        loader.executor = executor
                    }

                    // The load callback receives both the future and the executor, so a successful
                    // load reports through the same future the catch block uses.
                    tracker.metadataLoader.load(LoadCallback(future, executor))
                } catch (t: Throwable) {
                    future.onFailed(t)
                    executor.shutdown()
                }
            }
            10 -> {
                val serviceClass = first as EnhancedIntentService
                val intent = second as Intent
                val tcs = third as TaskCompletionSource<Void>

                // Passes the service, intent and completion source to a static helper on
                // EnhancedIntentService.
                EnhancedIntentService
                    .b(serviceClass, intent, tcs)
            }
            11 -> {
                val context = first as Context
                val player = second as PlayerImpl
                val lock = third as PlayerIdentity

                val metricsService = MetricsListener.create(context)
                // A null metrics service only logs a warning. Otherwise the service is added as an
                // analytics listener, and its log session id is stored while holding lock.
                if (metricsService == null) {
                    Logger.warn("ExoPlayerImpl", "MediaMetricsService unavailable.")
                } else {
                    player.analyticsCollector.listeners.add(metricsService)
                    val sessionId = metricsService.getLogSessionId()
                    synchronized(lock) {
                        lock.logSessionIdHolder.setLogSessionId(sessionId)
                    }
                }
            }
            12 -> {
                val layout = first as KlarnaPaymentCategoryLayout
                val container = second as FrameLayout
                val stateFlowValue = third as StateFlowValue

                // The dummy container is cleared only when it exists. A missing klarnaPaymentView
                // throws the same message Kotlin uses for an uninitialized lateinit property.
                val dummyContainer = layout.getDummyKlarnaPaymentViewContainer()
                dummyContainer?.removeAllViews()
                val klarnaPaymentView = stateFlowValue.klarnaPaymentView
                    ?: throw UninitializedPropertyAccessException(
                        "lateinit property klarnaPaymentView has not been initialized"
                    )
                container.addView(klarnaPaymentView as View)
            }
            13 -> {
                val builder = first as KmConversationBuilder
                val context = second as Context
                val callback = third as KmCallback
                Norrozo.a(builder, context, callback)
            }
            14 -> {
                val outer = first as CollectorListener
                val inner = second as PeriodSource
                val periodId = third as MediaPeriodId

                val run = outer.collector
                val tracks = inner.getPeriods()
                val selector = run.periodQueueTracker
                val player = run.player

                // The queue is replaced with a copy of the periods. A non-empty list makes its
                // first period the playing period and periodId the reading period, while an empty
                // list leaves both as they were. For example, periods [A, B] with id C give
                // playing A and reading C.
                selector.queue = ImmutableItemList.copyOf(tracks)
                if (!tracks.isEmpty()) {
                    selector.playingPeriod = tracks[0] as MediaPeriodId
                    selector.readingPeriod = periodId
                }
                // The current player period is computed only when it is unset, so an existing
                // value is kept. The timelines are refreshed from the player in every case.
                if (selector.currentPlayerPeriod == null) {
                    selector.currentPlayerPeriod = PeriodQueueTracker.findCurrentPlayerPeriod(
                        player,
                        selector.queue as ImmutableItemList?,
                        selector.playingPeriod as MediaPeriodId?,
                        selector.period as TimelinePeriod?
                    )
                }
                selector.updateTimelines((player as PlayerImpl).getCurrentTimeline())
            }
            15 -> {
                val eventLoad = first as ForwardingMediaListener
                val pair = second as Pair<*, *>
                val callback = third as MediaLoadData

                // The pair holds an Int first and a period id second, and both are cast before
                // being forwarded with the load data.
                eventLoad.owner.eventListener.onMediaLoadData(
                    pair.first as Int,
                    pair.second as MediaPeriodId,
                    callback
                )
            }
            16 -> {
                val holder = first as SurfaceViewHandler
                val surfaceView = second as SurfaceView
                val frame = third as SurfaceOptions

                // Hands the surface view and options to the handler object, which does all the
                // work.
                holder.handle(surfaceView, frame)
            }
            17 -> {
                val analytics = first as AFe1sSDK
                val middle = second as AFe1zSDK
                val inner = third as AFe1uSDK
                // Passes the three objects to a static helper on the third argument's type.
                AFe1uSDK.n(analytics, middle, inner)
            }
            18 -> {
                val service = first as AFg1pSDK
                val sender = second as AFh1eSDK
                val context = third as Context
                // Passes the service, sender and context to a static helper on the service's type.
                AFg1pSDK.a(service, sender, context)
            }
            19 -> {
                val executor = first as AFj1qSDK
                val helper = second as AFi1aSDK
                val task = third as Runnable
                // Passes the executor, helper and task to a static helper.
                AFj1qSDK.d(executor, helper, task)
            }
            20 -> {
                val executor = first as ExecutorService?
                val outer = second as AFj1qSDK
                val task = third as Runnable
                // Unlike code 19, the executor here is nullable and is passed through without a
                // check.
                AFj1qSDK.c(executor, outer, task)
            }
            else -> {
                val cacheService = first as io.sentry.cache.g
                val trace = second as io.sentry.v6?
                val options = third as io.sentry.y3

                // With no trace given, a new one is built from the options' s fields with
                // "default" and its z set to "auto". In both branches the trace is written to the
                // cache under the name trace.json.
                if (trace == null) {
                    val tct = options.s
                    val newTrace = io.sentry.v6(
                        tct.b as io.sentry.protocol.w,
                        tct.c as io.sentry.x6,
                        "default",
                        null
                    ).apply {
                        z = "auto"
                    }
                    cacheService.r(newTrace, "trace.json")
                } else {
                    cacheService.r(trace, "trace.json")
                }
            }
        }
    }
}
