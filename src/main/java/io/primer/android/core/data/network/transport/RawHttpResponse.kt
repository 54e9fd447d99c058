/*
 * A fully read response whose requestId matches the X-Request-Id that was sent. Statuses 200
 * through 299 count as successful.
 */
package io.primer.android.core.data.network.transport

private val SUCCESS_RANGE = 200..299

data class RawHttpResponse(
    val requestId: String,
    val statusCode: Int,
    val headers: Map<String, List<String>>,
    val bodyText: String?,
) {
    val isSuccessful: Boolean
        get() = statusCode in SUCCESS_RANGE
}
