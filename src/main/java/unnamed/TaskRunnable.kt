/*
 * Bundles many unrelated small actions into one Runnable: run switches on kind and casts target
 * and argument to the types that branch expects, so the three values must be paired correctly or
 * run fails with a ClassCastException. Branches cover future callbacks, serial and bounded task
 * queues, audio routing, player event relaying, payment checkout callbacks, crash-report calls,
 * date-format errors, fragment work and playback state updates. Kind 7 builds a kind 8 instance
 * and posts it to a handler, handing work to that handler's thread. Any kind outside 0 to 28,
 * including negative values, falls through to restoring a layout manager's saved state.
 */
package unnamed

import android.content.Context
import android.content.IntentFilter
import android.graphics.Rect
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.AudioRouting
import android.os.Handler
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.gson.Gson
import com.dramenix.gameservices.R
import com.optimove.android.main.sdk_configs.ConfigsFetcher
import com.optimove.android.main.sdk_configs.configs.Configs
import com.optimove.android.optimobile.DeferredDeepLinkHelper

import io.primer.android.analytics.data.repository.AnalyticsDataRepository
import io.primer.android.analytics.domain.models.SdkFunctionParams
import io.primer.android.components.PrimerHeadlessUniversalCheckout
import io.primer.android.components.implementation.completion.DefaultCheckoutAdditionalInfoHandler
import io.primer.android.components.implementation.domain.handler.AvailablePaymentMethodsHandler
import io.primer.android.data.settings.PrimerPaymentHandling
import io.primer.android.domain.PrimerCheckoutData
import io.primer.android.domain.payments.create.model.Payment
import io.primer.android.payments.core.additionalInfo.PrimerCheckoutAdditionalInfo
import io.primer.android.payments.core.create.data.model.PaymentDataResponse
import io.primer.android.payments.core.create.data.model.a
import io.primer.android.payments.core.create.data.repository.PaymentResultDataRepository

import java.text.DateFormat
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.Executors

/**
 * [Runnable] that performs one of several small tasks, chosen by [kind],
 * on [target] with [argument].
 */
class TaskRunnable(
	@JvmField val target: Any?,
	@JvmField val argument: Any?,
	@JvmField val kind: Byte
) : Runnable {
	/**
	 * Fixes kind 20, so run passes the view and bounds to ViewBoundsHelper.applyBounds.
	 */
	constructor(helper: ViewBoundsHelper, view: View, bounds: Rect) : this(view, bounds, 20)

	/**
	 * Fixes kind 0, so run hands the future to host.onFutureComplete.
	 */
	constructor(host: FutureCallbackHost, token: Int, future: ListenableFuture<*>) : this(host, future, 0)

  override fun run() {
		when (kind.toInt()) {
			0 -> {
				val handler = target as FutureCallbackHost
				val future = argument as ListenableFuture<*>
				handler.onFutureComplete(future)
			}

			1 -> {
				val handler = target as FutureCallbackHost
				val result = argument as FutureResult
				handler.onResult(result)
			}

			2 ->{
				val executor = target as SerialTaskExecutor
				val task = argument as Runnable

				// The finally block schedules the next queued task even when this one throws, so
				// one failing task does not stall the executor.
				try {
					task.run()
				} finally {
					executor.scheduleNext()
				}
			}

			3 -> {
				val activity = target as GuardedTaskRunner
				val task = argument as GuardedTask
				// The monitor is told before the lock is taken; prepare and the task then run
				// together while holding the lock, so no other holder of that lock can run between
				// them.
				activity.monitor.onTaskQueued()
				val buffer = activity.taskLock
				synchronized(buffer.lock) {
                    buffer.prepare()
					task.run()
				}
			}

			4 ->{
				val context = target as Context
				val readyCallback = argument as AudioManagerCallback
				// The audio manager is stored in the shared holder before the callback fires, so
				// onAudioManagerReady can read it; it is null if the service is unavailable.
				AudioManagerHolder.audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
				readyCallback.onAudioManagerReady()
			}

			5 ->{
				val mainRenderer = target as PlayerEventRelay
				val renderer = argument as RelayLock

                // The empty synchronized block waits until any thread holding the relay lock
                // releases it before the event is sent.
                synchronized(renderer) {}
                val provider = mainRenderer.player
                val analytics = provider.core.analytics
                analytics.sendEvent(analytics.eventTime(analytics.periodTracker.readingPeriod as MediaPeriodKey?), 1013, AnalyticsCallback(24))
			}

			6 ->{
				val mainRenderer = target as PlayerEventRelay
				val renderer = argument as PlayerUpdate
			val provider = mainRenderer.player
					provider.core.listeners.dispatch(renderer)
			}

			7 ->{
				val mediaView = target as AudioRouteMonitor
				val listener = argument as AudioRouting
				// Nothing is posted when no device is routed; otherwise a kind 8 task carrying the
				// device runs later on the monitor's handler thread.
				listener.routedDevice?.let {
                    val handler = mediaView.handler as Handler
                    handler.post (TaskRunnable(mediaView,it,8) )

                }
			}

			8 ->{

					 val monitor = target as AudioRouteMonitor
					 val audioDeviceInfo = argument as AudioDeviceInfo
					// Work happens only while a route listener is set and the sink has
					// capabilities.
					if ((monitor.routeListener as AudioRouteListener?) != null) {
						val surface = (monitor.sinkRef as SinkReference).sink as AudioOutputSink
						surface.capabilities?.let {mediaAd ->
							if (!audioDeviceInfo.equals(mediaAd.routedDevice)) {
								mediaAd.routedDevice = audioDeviceInfo
								val context = mediaAd.context
								val adMediaInfo = mediaAd.audioAttributes
								val devices = mediaAd.connectedDevices()
								// Registering a null receiver returns the current sticky HDMI
								// audio plug intent without subscribing, giving the resolver the
								// latest plug state.
								val time = AudioOutputCapabilities.resolve(context, context.registerReceiver(null, IntentFilter("android.media.action.HDMI_AUDIO_PLUG")), adMediaInfo, audioDeviceInfo, devices)
								mediaAd.onCapabilitiesChanged(time)
							}
						}
					}
			 }

 9 -> {
                        val handler = target as AvailablePaymentMethodsHandler
                        val loadedMethods = argument as ArrayList<*>

                        // The method list is logged in its string form, then handed to the
                        // checkout listener only if one is set.
                        val sdkPaymentMethods = loadedMethods
                        val analyticsRepository = handler.a
                        val params = SdkFunctionParams(
                                "PrimerHeadlessUniversalCheckout.onAvailablePaymentMethodsLoaded",
                                mapOf("availablePaymentMethods" to sdkPaymentMethods.toString())
                        )
                        (analyticsRepository as AnalyticsDataRepository).a(params)
                        val delegate = PrimerHeadlessUniversalCheckout.Companion.a().i
                        delegate?.u(sdkPaymentMethods)
                    }
10 ->{

			val eventDropper =  (target as StateHolder)
			val updater = argument as StateUpdater
			// The updater maps the old state to the new one, and the result is stored before any
			// dispatch, so it is kept even if no dispatch follows.
			eventDropper.state=updater.apply(eventDropper.state)
			val g = eventDropper.state
				val event = PendingDispatchRunnable(eventDropper,g,1)
				val dispatcher = eventDropper.dispatcher as HandlerDispatcher

				val thread = dispatcher.handler.getLooper().getThread()


				// Dispatch happens only while the handler's looper thread is alive; otherwise the
				// stored state is left undispatched.
				if (thread.isAlive()) {
					dispatcher.post(event)
				}
			}

 11 -> {
					val view = target as ViewParent
					val child = argument as View
					// The parent's layout params must be of this type with a non-null behavior, or
					// the cast and !! throw; the child's measured height is passed to the
					// behavior.
					val stickyBottomSheet =(view as View).getLayoutParams()!! as androidx.coordinatorlayout.widget.c
	    		(stickyBottomSheet.a!! as BottomSheetBehavior<*>).N(child.getMeasuredHeight())
 }

 12 -> {
						 val activity = target as FragmentActivity
						 val listener = argument as ActivityReadyListener
				 // Registers a kind 0 lifecycle hook that holds both the listener and the
				 // activity.
				 activity.lifecycle.a(ActivityLifecycleHook(listener, activity, 0))
 }

             13 ->(target as ConfigsFetcher).d(argument as Configs)


             14 ->CrashlyticsCore.h(target as CrashlyticsCore, argument as Map<String,String>)

             15 ->CrashlyticsCore.c(target as CrashlyticsCore, argument as Throwable)

             16 ->  CrashlyticsCore.d(target as CrashlyticsCore, argument as String)

 17 ->{
			val dateFormatTextWatcher = target as com.google.android.material.datepicker.g
			val input = argument as String
			val dateTextLayout: TextInputLayout = dateFormatTextWatcher.d
			val format: DateFormat = dateFormatTextWatcher.i
			val context = dateTextLayout.getContext()
			val tooltipFormat = context.getString(R.string.mtrl_picker_invalid_format)
			// Spaces become non-breaking spaces so the quoted input and the example stay on one
			// line when the error text wraps.
			val useFormat = String.format(context.getString(R.string.mtrl_picker_invalid_format_use), input.replace(' ', '\u00a0'))
			// The example shows today's date in the same format the field expects.
			val exampleTime = format.format(Date(PickerDateUtils.todayCalendar().getTimeInMillis()))
			val exampleFormat = String.format(context.getString(R.string.mtrl_picker_invalid_format_example), exampleTime.replace(' ', '\u00a0'))
			// The three messages are joined with newlines into one error on the text layout.
			dateTextLayout.setError("$tooltipFormat\n$useFormat\n$exampleFormat")
			dateFormatTextWatcher.a()
}

18 ->{val handler = target as PrimerCheckoutAdditionalInfo
val analyticsRepository = argument as DefaultCheckoutAdditionalInfoHandler
val failureReason = analyticsRepository.a
val checkoutListener = io.primer.android.components.PrimerHeadlessUniversalCheckout.Companion.a().i

// Three outcomes: when handler.a() holds, manual payment handling reports a resume-pending
// callback, and otherwise completion with the stored payment data; when it does not hold, the
// additional info is passed on as received. Each path logs its analytics event before calling the
// listener, and the listener call is skipped when no listener is set.
if (handler.a()) {
 if (analyticsRepository.b.d.d === PrimerPaymentHandling.MANUAL) {
 val params = SdkFunctionParams("PrimerHeadlessUniversalCheckout.onResumePending")
 (failureReason as AnalyticsDataRepository).a(params)
 checkoutListener?.D(handler)
 } else {
 val params = SdkFunctionParams("PrimerHeadlessUniversalCheckout.onCheckoutCompleted")
 (failureReason as AnalyticsDataRepository).a(params)
 // Completion data comes from the response stored in the payment result repository.
 val paymentResponse: PaymentDataResponse = (analyticsRepository.c as PaymentResultDataRepository).a.a
 val result = paymentResponse.a()
 checkoutListener?.n(PrimerCheckoutData(result.a, handler))
 }
 } else {
 val params = SdkFunctionParams("PrimerHeadlessUniversalCheckout.onCheckoutAdditionalInfoReceived")
 (failureReason as AnalyticsDataRepository).a(params)
 checkoutListener?.z(handler)
 }
}

 19 -> {
    val payment = target as Payment
    val additionalInfo = argument as PrimerCheckoutAdditionalInfo
    val checkoutListener = PrimerHeadlessUniversalCheckout.Companion.a().i
    checkoutListener?.n(PrimerCheckoutData(payment, additionalInfo))
}

 20 -> {
							 val view = target as View
							 val binds = argument as Rect
							 ViewBoundsHelper.applyBounds(view, binds)
 }

 21 -> {
							 val manager = target as androidx.fragment.app.g
							 val container = argument as ViewGroup
				 // Records whose state manager has no view are skipped.
				 manager.c.forEach { record ->
                    val stateManager = (record as FragmentTransitionRecord).stateManager
                    val parent = stateManager.c.view
                    if (parent != null) {
                        stateManager.a.a(parent, container)
                    }
                }

 }
 22 -> {
		val handler = target as EventForwarder
				(handler.owner as ForwardingOwner).sink.accept(argument as ForwardedEvent)
 }

 23 -> {
		DeferredDeepLinkHelper.a(target as DeferredDeepLinkHelper, argument as Context)
 }
 24 -> {
                val scheduler = target as BoundedExecutor
                val task = argument as Runnable

                // The task is queued first and the queue is then drained; a refused offer is
                // reported as an error instead of thrown.
                if ((scheduler.queue as ArrayDeque<Runnable>).offer(task)) {
                    scheduler.drainQueue()
                } else {
                    Diagnostics.reportError("cannot enqueue any more runnables")
                }
}

 25 -> {


				val registry = target as ComponentRegistry
				val subRegistry = registry.core as ComponentRegistry
						val configs = argument as Configs
					val gateValue = configs.c().a()
					// Builds a three-stage chain from the fetched configs: gate, then mappings,
					// then dispatch.
					val gateStage = ConfigGateStage(2, false)
					gateStage.configValue = gateValue

					val mappings = configs.a()
					val mappingValue = configs.c().a()
					val mappingStage = ConfigMappingStage(2, false)
					mappingStage.mappings = mappings
					mappingStage.configValue = mappingValue

					val realtime = configs.d()
					val sessionProvider = subRegistry.core as SessionSource

					val realtimeReporter = RealtimeReporter(sessionProvider, realtime, subRegistry.context as Context)

					val device = configs.c()
					val deviceInfo = subRegistry.handler as DeviceInfoSource
					val userInfo = subRegistry.userStore as UserInfoSource

					// The reporter starts neither initialized nor paused and gets its own
					// single-thread scheduled executor and Gson instance.
					val reporter = OptitrackReporter()
					reporter.initialized = false
					reporter.paused = false
					reporter.sessionSource = sessionProvider
					reporter.deviceInfo = deviceInfo
					reporter.userInfo = userInfo
					reporter.configs = device
					reporter.executor = Executors.newSingleThreadScheduledExecutor()
					reporter.gson = Gson()

					val throttle = EventThrottle(configs.e(), subRegistry.clock as TimeProvider)

					val dispatchMappings = configs.a()
					val realtimeEnabled = configs.f()
					val optitrackEnabled = configs.g()
					val dispatchStage = DispatchStage(dispatchMappings, reporter, realtimeReporter, throttle, realtimeEnabled, optitrackEnabled)

					// Stages are linked and the chain is installed as the pipeline head before
					// pending items are replayed, so those items pass through the new chain.
					gateStage.next = mappingStage
					mappingStage.next = dispatchStage
					val topLevelHandler = registry.handler as EventPipeline

					topLevelHandler.head = gateStage
					val items = topLevelHandler.pending
					// A copy is processed and the original list is then cleared, so each pending
					// item is replayed once.
					topLevelHandler.process(ArrayList(items))
					items.clear()
			}

 26 -> {
val follower = target as EventProcessor
val updatedItems = argument as List<Any?>
															follower.process(updatedItems) }
 27 -> {
							val renderer = target as PlaybackEngine
							val result = argument as PlaybackStateUpdate
							// Each update carries the number of operations it acknowledges, and
							// its state is applied only once the pending count reaches zero. For
							// example, 3 pending minus 2 acknowledged leaves 1, so the update is
							// dropped apart from its discontinuity flag; a later update
							// acknowledging 1 brings the count to 0 and is applied.
							renderer.pendingOperationAcks -= result.operationAcks
							val pendingSeeks = renderer.pendingOperationAcks
							// A discontinuity is remembered even when the state is not yet
							// applied, so a later applied update still reports it.
							if (result.positionDiscontinuity) {
								renderer.pendingDiscontinuityReason = result.discontinuityReason
								renderer.hasPendingDiscontinuity = true

							}
							if (pendingSeeks == 0) {
								val timeline = result.state.timeline
								// Going from a non-empty timeline to an empty one clears the
								// masking window index and position.
								if (!renderer.playbackState.timeline.isEmpty() && timeline.isEmpty()) {
									renderer.maskingWindowIndex = -1
									renderer.maskingWindowPositionMs = 0L
								}
								if (!timeline.isEmpty()) {

									val players = (timeline as PlaylistMediaTimeline).childTimelines.asList()
									// Each child timeline must match one media source holder by
									// index; a count mismatch fails the check.
									StateChecks.checkState(players.size == renderer.mediaSourceHolders.size)
									for (i in players.asIterable().withIndex()) {
										val player = i.value as MediaTimeline
										(renderer.mediaSourceHolders[i.index] as MediaSourceHolder).timeline = player
									}
								}
								var reportDiscontinuity = true
								var positionDiscontinuity = -9223372036854775807L
								var newWindowIndex = -1
								if (renderer.hasPendingDiscontinuity) {

									// No discontinuity when both timelines are empty or the period and position are unchanged
									val bothEmpty = result.state.timeline.isEmpty() && renderer.playbackState.timeline.isEmpty()
									val samePeriod = result.state.periodKey.equals(renderer.playbackState.periodKey)
									val samePosition = result.state.requestedPositionUs == renderer.playbackState.positionUs
									if (bothEmpty || (samePeriod && samePosition)) {
										reportDiscontinuity = false
									}
									if (reportDiscontinuity) {
										newWindowIndex = renderer.currentWindowIndex()
										if (!timeline.isEmpty() && !result.state.periodKey.isAd()) {
												val playbackState = result.state
												val periodKey = playbackState.periodKey
												val requestedPosition = playbackState.requestedPositionUs
												val periodUid = periodKey.periodUid
												val window = renderer.scratchPeriod
												timeline.fillPeriod(periodUid, window)
												// Outside ads, the requested period position is
												// turned into a window position by adding the
												// period's offset in the window; for example,
												// 2,000,000 plus 500,000 gives 2,500,000 us.
												positionDiscontinuity = requestedPosition + window.positionInWindowUs
										} else {
											// With an empty timeline or an ad period, the
											// requested position is used as is.
											positionDiscontinuity = result.state.requestedPositionUs
										}
									}
								} else {
									newWindowIndex = -1
									positionDiscontinuity = -9223372036854775807L
									reportDiscontinuity = false
								}
								// The pending flag is cleared on every applied update, whether or
								// not a discontinuity was reported.
								renderer.hasPendingDiscontinuity = false
								renderer.updatePlaybackState(result.state, 1, reportDiscontinuity, renderer.pendingDiscontinuityReason, positionDiscontinuity, newWindowIndex, false)
							}
}

28 ->{
							val msg = target as String
							val v = argument as FragmentStrictModeViolation

							// Logs the violation with the given message, then rethrows it, so this
							// kind always ends run with that exception.
							Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $msg", v);
							throw v}
			else ->{
				val savedState = target as Parcelable?
				val layoutManager = argument as LinearLayoutManager?

					if (savedState != null) {
						// A null saved state leaves the layout manager untouched; a non-null state
						// requires a non-null layout manager.
						layoutManager!!.onRestoreInstanceState(savedState)
					}
			}
		}
	}
}
