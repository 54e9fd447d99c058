/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.core.data.network

import io.primer.android.core.data.network.retry.HttpRetryLoop
import io.primer.android.core.data.network.retry.RetryAttempt
import io.primer.android.core.data.network.retry.RetryEventListener
import io.primer.android.core.data.network.transport.HttpTransport
import okhttp3.OkHttpClient

/** The SDK's HTTP client: OkHttp with the retrying transport on top. */
class PrimerHttpClient(val okHttpClient: OkHttpClient) {
    internal val transport: HttpTransport = HttpTransport(okHttpClient, HttpRetryLoop(NoRetryEvents))

    private object NoRetryEvents : RetryEventListener {
        override suspend fun onAttempt(attempt: RetryAttempt, maxAttempts: Int) = Unit
        override suspend fun onRetryDelay(nextAttemptOneBased: Int, delayMs: Int) = Unit
        override suspend fun onAttemptsRecorded(attempts: List<RetryAttempt>) = Unit
    }
}

/** A decoded response with its status code and headers. */
data class PrimerResponse<T>(val statusCode: Int, val body: T, val headers: Map<String, List<String>>)
