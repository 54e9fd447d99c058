/*
 * Sends HTTP requests through an OkHttp client, built either from a RawHttpRequest or from a ready
 * OkHttp Request. Both entry points lead to execute, which stamps an X-Request-Id header. It then
 * runs one attempt itself, or passes a per-attempt closure to HttpRetryLoop when a policy is
 * given. Each attempt reads the whole response into a RawHttpResponse, turning I/O failures and
 * timeouts into TransportError values.
 */
package io.primer.android.core.data.network.transport

import io.primer.android.core.data.network.exception.HttpRequestTimeoutException
import io.primer.android.core.data.network.extensions.await
import io.primer.android.core.data.network.retry.HttpAttemptResult
import io.primer.android.core.data.network.retry.HttpRetryLoop
import io.primer.android.core.data.network.retry.HttpTransportResult
import io.primer.android.core.data.network.retry.ResolvedRetryPolicy
import io.primer.android.core.data.network.retry.RetryPolicy
import io.primer.android.core.data.network.retry.TransportRetryDefaults
import java.io.IOException
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

internal class HttpTransport(
    private val client: OkHttpClient,
    private val retryLoop: HttpRetryLoop,
) {

    suspend fun executeRequest(
        request: RawHttpRequest,
        policy: RetryPolicy?,
    ): HttpTransportResult {
        // The header name is matched ignoring case. If the header is absent or cannot be parsed,
        // the body is sent as application/json.
        val contentType = request.headers.entries
            .firstOrNull { it.key.equals("Content-Type", ignoreCase = true) }
            ?.value
        val mediaType = contentType?.toMediaTypeOrNull() ?: "application/json".toMediaType()

        val builder = Request.Builder().url(request.url)
        // OkHttp's header() replaces earlier values of the same name, so keys differing only in
        // case keep just the last one seen.
        request.headers.forEach { (k, v) -> builder.header(k, v) }

        // Methods that require a body get an empty one when none is given.
        val requestBody = request.body?.toRequestBody(mediaType)
            ?: if (request.method in UNSAFE_METHODS) EMPTY_BODY else null
        builder.method(request.method.name, requestBody)

        return execute(builder.build(), request.timeoutMs, policy, request.requestId)
    }

    suspend fun executeWithNewRequestId(
        request: Request,
        policy: RetryPolicy?,
    ): HttpTransportResult {
        // One random ID is made per call, so all retry attempts of that call share it.
        val requestId = UUID.randomUUID().toString()
        return execute(request, timeoutMs = null, policy = policy, requestId = requestId)
    }

    private suspend fun execute(
        request: Request,
        timeoutMs: Long?,
        policy: RetryPolicy?,
        requestId: String,
    ): HttpTransportResult {
        // This overrides any X-Request-Id already on the request, so the sent header always
        // matches the requestId in the response.
        val tagged = request.newBuilder()
            .header(HEADER_X_REQUEST_ID, requestId)
            .build()
        if (policy != null) {
            val resolved = policy.resolved()
            // Each retry reuses the same tagged request, so timeoutMs bounds each attempt on its
            // own.
            return retryLoop.execute(resolved) { runAttempt(tagged, timeoutMs, requestId) }
        }
        // Without a policy there is exactly one attempt, mapped directly onto Settled or Failed.
        return when (val attempt = runAttempt(tagged, timeoutMs, requestId)) {
            is HttpAttemptResult.Response -> HttpTransportResult.Settled(attempt.response)
            is HttpAttemptResult.TransportError -> HttpTransportResult.Failed(attempt.error)
        }
    }

    private suspend fun runAttempt(
        request: Request,
        timeoutMs: Long?,
        requestId: String,
    ): HttpAttemptResult {
        return try {
            val response: RawHttpResponse = if (timeoutMs != null) {
                // On timeout this yields null, and the elvis returns a timeout error from
                // runAttempt instead of throwing.
                withTimeoutOrNull(timeoutMs) {
                    client.newCall(request).await().toRawHttpResponse(requestId)
                } ?: return HttpAttemptResult.TransportError(HttpRequestTimeoutException(timeoutMs))
            } else {
                client.newCall(request).await().toRawHttpResponse(requestId)
            }
            HttpAttemptResult.Response(response)
        } catch (cancellation: CancellationException) {
            // Cancellation of the calling coroutine is rethrown rather than reported as a
            // transport error.
            throw cancellation
        } catch (ioException: IOException) {
            HttpAttemptResult.TransportError(ioException)
        }
    }

    private fun RetryPolicy.resolved(): ResolvedRetryPolicy = ResolvedRetryPolicy(
        maxAttempts = (maxAttempts ?: 9).coerceAtLeast(1),
        backoff = backoff ?: TransportRetryDefaults.defaultBackoff,
        baseDelayMs = baseDelayMs ?: 100L,
        retryOn = retryOn,
        totalTimeoutMs = totalTimeoutMs ?: 300_000L,
    )

    companion object {
        private const val HEADER_X_REQUEST_ID = "X-Request-Id"
        private val UNSAFE_METHODS = setOf(RawHttpMethod.POST, RawHttpMethod.PUT, RawHttpMethod.PATCH)
        private val EMPTY_BODY = ByteArray(0).toRequestBody(null)

        // use closes the response after the body is read fully into a string. A missing body
        // becomes null.
        private fun Response.toRawHttpResponse(requestId: String): RawHttpResponse = this.use { response ->
            RawHttpResponse(
                requestId = requestId,
                statusCode = response.code,
                headers = response.headers.toMultimap(),
                bodyText = response.body?.string(),
            )
        }
    }
}
