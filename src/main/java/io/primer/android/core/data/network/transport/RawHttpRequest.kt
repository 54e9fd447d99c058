/*
 * Input to executeRequest. When set, timeoutMs bounds each attempt, and requestId is sent as
 * X-Request-Id.
 */
package io.primer.android.core.data.network.transport

data class RawHttpRequest(
    val method: RawHttpMethod,
    val url: String,
    val headers: Map<String, String>,
    val body: String?,
    val timeoutMs: Long?,
    val requestId: String,
)
