/*
 * Models a failed HTTP attempt as either a received response or a thrown error.
 */
package io.primer.android.core.data.network.retry

import io.primer.android.core.data.network.transport.RawHttpResponse

internal sealed interface HttpAttemptFailure {
    data class SettledFailure(val response: RawHttpResponse) : HttpAttemptFailure
    data class TransportFailure(val error: Throwable) : HttpAttemptFailure
}
