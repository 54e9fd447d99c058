/*
 * Adapts one delegate object to many callback interfaces. Each method casts delegate to the type
 * it needs and forwards the call, so an instance works only through the interface its delegate
 * suits, and a mismatched cast throws ClassCastException. The tag byte picks a branch in onResult,
 * invoke and then, each of which serves several delegate types. The largest method, send, posts a
 * gzip-compressed JSON batch over HttpURLConnection and turns the outcome into a BackendResponse
 * holding a status code, an optional redirect URL and a wait time.
 */
package unnamed

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.encoders.EncodingException
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.dramenix.gameservices.feature.onboarding.ui.fragments.LocationPermissionFragment
import com.dramenix.gameservices.feature.responsiblegaming.ui.DepositLimitsFragment
import io.norrozo.ui.conversation.activity.FullScreenImageActivity
import io.norrozo.ui.conversation.activity.MobiComAttachmentSelectorActivity
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.ExecutionException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import okhttp3.android.AndroidDns
import okhttp3.internal.dns.DnsQuery
import okhttp3.internal.dns.Question
import org.json.JSONException

class SwitchAdapter(
    val delegate: Any?,
    val tag: Byte
) : DnsQuery.Factory, ResultCallback, Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>, InsetsHandler,
    TrackInfoFactory, EventTransformer, ListenerEvent, ViewCommand, SeiPayloadConsumer, RefreshListener, TimeMapper,
    FragmentResultReceiver {
    /**
     * The owner and extra arguments are dropped and the tag is fixed at 10, whose invoke branch
     * does nothing.
     */
    constructor(owner: HandlerOwner?, delegate: Any?, extra: Long) : this(delegate, 10)
    /**
     * The owner is dropped; only delegate and tag are kept.
     */
    constructor(owner: HandlerOwner?, delegate: Any?, tag: Byte) : this(delegate, tag)

    @Throws(IOException::class)
    fun send(request: BackendRequest): BackendResponse {
        val backend = delegate as TransportBackend
        val url = request.url as URL
        val s: String = FlowUtils.logTag("CctTransportBackend")
        if (Log.isLoggable(s, 4)) {
            Log.i(s, String.format("Making request to: %s", url))
        }
        // Redirects are not followed automatically, so a 301, 302 or 307 goes back to the caller
        // with its Location and the caller decides where to resend. Timeouts are 30 s to connect
        // and 130 s to read.
        val httpURLConnection = url.openConnection() as HttpURLConnection
        httpURLConnection.setConnectTimeout(30000)
        httpURLConnection.setReadTimeout(130000)
        httpURLConnection.setDoOutput(true)
        httpURLConnection.setInstanceFollowRedirects(false)
        httpURLConnection.setRequestMethod("POST")
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        // The body is sent gzip-compressed and a gzip reply is accepted; the reply's
        // Content-Encoding is checked further down before it is decompressed.
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip")
        httpURLConnection.setRequestProperty("Content-Type", "application/json")
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is added only when the request carries a key.
        val apiKey = request.apiKey as String?
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // Writing the body is what opens the connection, so connection and DNS failures show
            // up here. Closing the gzip stream writes its trailer before the response is read;
            // without that close the server would get a truncated body.
            httpURLConnection.getOutputStream().use { outputStream ->
                GZIPOutputStream(outputStream).use { gZIPOutputStream ->
                    backend.dataEncoder.encode(
                        request.body as BatchedRequest,
                        BufferedWriter(OutputStreamWriter(gZIPOutputStream))
                    )
                }
            }
        } catch (exception: ConnectException) {
            FlowUtils.logError(
                "CctTransportBackend",
                "Couldn't open connection, returning with 500",
                exception
            )
            // Connection failures become status 500 with no redirect and zero wait instead of
            // being thrown.
            return BackendResponse(500, null as URL?, 0)
        } catch (exception: UnknownHostException) {
            FlowUtils.logError(
                "CctTransportBackend",
                "Couldn't open connection, returning with 500",
                exception
            )
            return BackendResponse(500, null as URL?, 0)
        } catch (exception: EncodingException) {
            FlowUtils.logError(
                "CctTransportBackend",
                "Couldn't encode request, returning with 400",
                exception
            )
            // EncodingException and any other IOException during the write map to 400. The
            // specific catches must stay above the IOException one, because ConnectException and
            // UnknownHostException are IOException subclasses and would otherwise come back as
            // 400.
            return BackendResponse(400, null as URL?, 0)
        } catch (exception: IOException) {
            FlowUtils.logError(
                "CctTransportBackend",
                "Couldn't encode request, returning with 400",
                exception
            )
            return BackendResponse(400, null as URL?, 0)
        }
        // Reading the status waits for the reply. IOExceptions from this point on are not caught
        // and propagate to the caller, as @Throws declares.
        val responseCode = httpURLConnection.getResponseCode()
        val s2: String = FlowUtils.logTag("CctTransportBackend")
        if (Log.isLoggable(s2, 4)) {
            Log.i(s2, String.format("Status Code: %d", responseCode))
        }
        FlowUtils.logDebug(
            "CctTransportBackend",
            "Content-Type: %s",
            httpURLConnection.getHeaderField("Content-Type")
        )
        FlowUtils.logDebug(
            "CctTransportBackend",
            "Content-Encoding: %s",
            httpURLConnection.getHeaderField("Content-Encoding")
        )
        // For example, a 307 whose Location points elsewhere returns BackendResponse(307, that
        // URL, 0).
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return BackendResponse(responseCode, URL(httpURLConnection.getHeaderField("Location")), 0)
        }
        // Any other non-200 status, such as 404 or 503, is returned unchanged with no URL and zero
        // wait.
        if (responseCode != 200) {
            return BackendResponse(responseCode, null as URL?, 0)
        }
        // Only a 200 reply has its body parsed. The stream is wrapped in GZIPInputStream only when
        // the reply declares gzip encoding, and the parsed nextRequestWaitMillis becomes the wait
        // time.
        return httpURLConnection.getInputStream().use { inputStream ->
            val inputStream2: InputStream =
                if ("gzip" == httpURLConnection.getHeaderField("Content-Encoding")) GZIPInputStream(
                    inputStream
                ) else inputStream
            inputStream2.use { stream ->
                val waitMillis = ResponseParser.parse(BufferedReader(InputStreamReader(stream))).nextRequestWaitMillis
                BackendResponse(responseCode, null as URL?, waitMillis)
            }
        }
    }

    override fun apply(event: Any?): Any? {
        return EventGDTLogger.a(delegate as EventGDTLogger, event as SessionEvent)
    }

    override fun onResult(obj: Any?) {
        when (this.tag) {
            27.toByte() -> {
                val locationPermissionFragment = delegate as LocationPermissionFragment
                val map = obj as Map<*, *>
                // A missing or non-Boolean entry counts as not granted: the safe cast yields null,
                // and null == true is false.
                val booleanValue =
                    (map["android.permission.ACCESS_FINE_LOCATION"] as? Boolean == true)
                if (booleanValue) {
                    locationPermissionFragment.viewModel.onLocationGranted()
                } else if (Build.VERSION.SDK_INT >= 31 && (map["android.permission.ACCESS_COARSE_LOCATION"] as? Boolean == true)) {
                    // Reached on API 31 and above when approximate location was granted but
                    // precise location was not.
                    val viewModel = locationPermissionFragment.viewModel
                    // The rationale check picks the next state. If a rationale can still be shown,
                    // the state asks to verify; otherwise it asks to open settings, and an
                    // OPEN_SETTINGS effect is posted.
                    val shouldShowRequestPermissionRationale = locationPermissionFragment.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")
                    val uiState = viewModel.uiState
                    val prompt = LocationPromptState
                    // Retry until the compare-and-set wins against concurrent updates.
                    if (shouldShowRequestPermissionRationale) {
                        // The state written is the same whatever value was read; the read only
                        // supplies the expected value for the swap.
                        do {
                            val value = uiState.value
                        } while (!uiState.compareAndSet(value, LocationPermissionUiState.of(prompt, LocationAction.VERIFY, true, false, false)))
                    } else {
                        do {
                            val value = uiState.value
                        } while (!uiState.compareAndSet(value, LocationPermissionUiState.of(prompt, LocationAction.OPEN_SETTINGS, true, true, false)))
                        // Posted only after the swap has succeeded.
                        viewModel.effects.post(PermissionEvent.OPEN_SETTINGS)
                    }
                } else {
                    // With neither permission granted, the denial is logged as permission_denied
                    // and onboarding moves on to its next step instead of asking again.
                    val viewModel = locationPermissionFragment.viewModel
                    viewModel.analytics.logEvent("permission_denied", null)
                    viewModel.navigateTo(viewModel.onboarding.nextStep())
                }
            }
            else -> {
                // Every tag other than 27 treats the result as an ActivityResult for the
                // attachment selector activity.
                MobiComAttachmentSelectorActivity.k(delegate as MobiComAttachmentSelectorActivity, obj as ActivityResult)
            }
        }
    }

    /**
     * Turns content committed by an input method into a content payload for the edit text, and
     * returns true only when receiveContent returns null.
     */
    fun commitContent(inputContent: InputContent, flags: Int, bundle: Bundle?): Boolean {
        val appCompatEditText = delegate as AppCompatEditText
        var extras = bundle
        val sdkInt = Build.VERSION.SDK_INT
        // On API 25 and above, when bit 1 of flags is set, read permission is requested first; if
        // that throws, nothing is inserted and false is returned.
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                (inputContent.impl as InputContentImpl).requestPermission()
            } catch (exception: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    exception
                )
                return false
            }
            val parcelable = (inputContent.impl as InputContentImpl).unwrap() as Parcelable
            // The caller's bundle is copied rather than changed before the content info is added;
            // with no bundle, a new one is made.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val contentImpl = inputContent.impl as InputContentImpl
        val clipData =
            ClipData(contentImpl.description, ClipData.Item(contentImpl.contentUri()))
        val builder: ContentBuilder
        // API 31 and above use PlatformContentBuilder, while older versions fill a
        // CompatContentBuilder's fields directly. Both get source 2, then the same link URI and
        // extras.
        if (sdkInt >= 31) {
            builder = PlatformContentBuilder(clipData, 2)
        } else {
            val compatBuilder = CompatContentBuilder()
            builder = compatBuilder
            compatBuilder.clip = clipData
            compatBuilder.source = 2
        }
        builder.setLinkUri(contentImpl.linkUri())
        builder.setExtras(extras)
        return ViewHelpers.receiveContent(appCompatEditText, builder.build()) == null
    }

    override fun consume(timeUs: Long, buffer: ParsableBytes?) {
        CoroutineExceptionHelper.consumeSei(timeUs, buffer, (delegate as SeiReader).outputs)
    }

    override fun perform(view: View?): Boolean {
        val dragHandleView = delegate as BottomSheetDragHandleView
        BottomSheetDragHandleView.C
        return dragHandleView.c()
    }

    override fun createTrackInfos(rendererIndex: Int, group: TrackGroupData, formatSupport: IntArray): ItemList {
        val parameters = delegate as SelectionParameters
        val builder = ListFactory.builder()
        // Adds one TrackEntry per track in the group, each with that track's formatSupport value,
        // so formatSupport needs at least group.length entries.
        for (index in 0 until group.length) {
            builder.add(
                TrackEntry(
                    rendererIndex,
                    group,
                    index,
                    parameters,
                    formatSupport[index]
                ))
        }
        return builder.build()
    }

    override fun mapLong(l: Long): Long {
        val metadata = delegate as StreamMetadata
        // Converts microseconds to a sample index: 1,500,000 µs at 48,000 Hz gives 72,000. The
        // result is clamped to 0 through totalSamples - 1, so times past the end map to the last
        // sample.
        return RangeUtils.clamp((l * metadata.sampleRate) / 1000000L, 0L, metadata.totalSamples - 1L)
    }

    override fun handle(provider: Provider<Any?>) {
        CrashlyticsNativeComponentDeferredProxy.b(
            delegate as CrashlyticsNativeComponentDeferredProxy,
            provider
        )
    }

    /**
     * Passes the key first and the bundle second, the reverse of this method's parameter order.
     */
    fun deliverResult(bundle: Bundle?, key: String) {
        (delegate as FragmentResultHandler).invoke(key, bundle)
    }

    override fun invoke(obj: Any?) {
        when (this.tag) {
            8.toByte() -> {
                val error = delegate as PlaybackError
                (obj as MediaMetricsCollector).pendingError = error
            }
            9.toByte() -> {
                val stats = delegate as DecoderStats
                val collector = obj as MediaMetricsCollector
                // The counts add up across calls, so the collector keeps running totals of dropped
                // and rendered buffers.
                collector.droppedFrames += stats.droppedBuffers
                collector.playedFrames += stats.renderedBuffers
            }
            // Tag 10, set by the Long-taking constructor, does nothing.
            10.toByte() -> {
            }
            14.toByte() -> {
                val metadata = delegate as MediaMetadataInfo
                (obj as PlayerListener).onMediaMetadataChanged(metadata)
            }
            15.toByte() -> {
                val tracks = delegate as TracksData
                (obj as PlayerListener).onTracksChanged(tracks)
            }
            16.toByte() -> {
                val deviceDescription = delegate as DeviceDescription
                (obj as PlayerListener).onDeviceInfoChanged(deviceDescription)
            }
            // Unlike tag 14, which passes a metadata object held by the delegate, this reads the
            // player's mediaMetadata at the time of the call.
            17.toByte() -> {
                val componentListener = delegate as PlayerComponentListener
                (obj as PlayerListener).onMediaMetadataChanged(componentListener.player.mediaMetadata)
            }
            else -> {
                // Every tag not listed above lands here and casts the delegate to
                // PlaybackSettings.
                val settings = delegate as PlaybackSettings
                (obj as PlayerListener).onPlaybackParametersChanged(settings)
            }
        }
    }

    override fun newQuery(question: Question): DnsQuery {
        return AndroidDns.b(delegate as AndroidDns, question)
    }

    /**
     * Pull-to-refresh reloads through the deposit limits fragment's view model with refresh(true).
     */
    override fun onRefresh() {
        (delegate as DepositLimitsFragment).viewModel.refresh(true)
    }

    @Throws(InterruptedException::class, ExecutionException::class, JSONException::class)
    override fun then(task: Task<Any?>): Any? {
        // Tag 6 hands the delegate as a Runnable to CrashlyticsWorker.d; every other tag treats it
        // as a SuccessContinuation for CrashlyticsWorker.e.
        return when (this.tag) {
            6.toByte() -> {
                CrashlyticsWorker.d(delegate as Runnable, task)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                CrashlyticsWorker.e(delegate as SuccessContinuation<Any?, Any?>, task)
            }
        }
    }

    override fun onApplyInsets(view: View?, insets: WindowInsetsData?): WindowInsetsData? {
        return FullScreenImageActivity.i(delegate as FullScreenImageActivity, view, insets)
    }
}
