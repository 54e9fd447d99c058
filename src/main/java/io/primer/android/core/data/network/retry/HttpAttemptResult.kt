/*
 * Outcome of one HTTP attempt, either a received response or a transport error.
 */
package io.primer.android.core.data.network.retry

import io.primer.android.core.data.network.transport.RawHttpResponse

import java.io.IOException

internal sealed interface HttpAttemptResult {
    data class Response(val response: RawHttpResponse) : HttpAttemptResult
    /**
     * The error is typed as IOException, so other Throwables cannot be stored here.
     */
    data class TransportError(val error: IOException) : HttpAttemptResult
}
