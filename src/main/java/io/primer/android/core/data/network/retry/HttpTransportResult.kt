/*
 * Outcome of a transport call: Settled holds a received response, Failed holds any Throwable.
 */
package io.primer.android.core.data.network.retry

import io.primer.android.core.data.network.transport.RawHttpResponse

internal sealed interface HttpTransportResult {
    data class Settled(val response: RawHttpResponse) : HttpTransportResult
    data class Failed(val error: Throwable) : HttpTransportResult
}
