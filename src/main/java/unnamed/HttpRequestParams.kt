package unnamed

import io.primer.android.core.data.network.retry.RetryPolicy
import io.primer.android.core.data.serialization.json.JSONDeserializable

// Request parameters
data class HttpRequestParams(
    val method: String,
    val url: String,
    val body: Any?,
    val timeoutMs: Long?,
    val retry: RetryPolicy?,
    val idempotencyKey: String?,
) : JSONDeserializable
