/*
 * Loads a remote image into an ImageView: the placeholder is shown at once, then the URL is
 * fetched with OkHttp and decoded into a Bitmap on the IO dispatcher, and the result is set back
 * on the main thread. OkHttp's callback-based call is wrapped in a cancellable coroutine, so
 * cancelling the coroutine cancels the network call. Each launched job is kept per view in a map
 * shared across calls. On any failure the placeholder stays in place and the view's entry is
 * dropped.
 */
package io.primer.android.components.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.widget.ImageView
import java.io.BufferedInputStream
import java.io.IOException
import java.util.WeakHashMap
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

internal class ImageLoader(private val client: OkHttpClient) {

    /**
     * Weak keys let a view that is no longer referenced elsewhere be collected along with its
     * entry.
     */
    private val jobs = WeakHashMap<ImageView, Job>()

    /**
     * SupervisorJob keeps one failed load from cancelling the other loads started from this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    fun loadImage(url: String, placeholder: Drawable?, logo: ImageView) {
        // Set before the request starts, so this is what the view shows while loading and after a
        // failure.
        logo.setImageDrawable(placeholder)
        val job = scope.launch {
            try {
                val bitmap =
                    withContext(Dispatchers.IO) {
                        val request = Request.Builder().url(url).get().build()
                        val response =
                            suspendCancellableCoroutine<Response> { continuation ->
                                val call = client.newCall(request)
                                call.enqueue(
                                    object : Callback {
                                        override fun onFailure(
                                            call: Call,
                                            e: IOException,
                                        ) {
                                            // A cancelled call means the coroutine is already
                                            // cancelled, so it is not resumed a second time.
                                            if (!call.isCanceled()) {
                                                continuation.resumeWithException(e)
                                            }
                                        }

                                        override fun onResponse(
                                            call: Call,
                                            response: Response,
                                        ) {
                                            // If the coroutine was cancelled before this response
                                            // is delivered, the response is closed instead so its
                                            // connection is released.
                                            continuation.resume(response) { runCatching { response.close() } }
                                        }
                                    }
                                )

                                // Cancelling the coroutine, for example by cancelling the scope or
                                // this job, aborts the in-flight HTTP request.
                                continuation.invokeOnCancellation { runCatching { call.cancel() } }
                            }

                        // The use block closes the stream, and with it the response body, after
                        // decoding.
                        val decoded: Bitmap =
                            BufferedInputStream(response.body?.byteStream()).use {
                                BitmapFactory.decodeStream(it)
                            }
                        decoded
                    }
                logo.setImageBitmap(bitmap)
            } catch (_: Exception) {
                // The bitmap is not set, and the view's entry is removed from the map.
                jobs.remove(logo)?.cancel()
            }
        }
        // Records the job for this view so it can be found again later.
        jobs[logo] = job
    }
}
