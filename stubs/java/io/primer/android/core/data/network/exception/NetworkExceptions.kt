/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.core.data.network.exception

import io.primer.android.core.data.error.model.APIError
import java.io.IOException

class HttpException(val statusCode: Int, val error: APIError?) :
    Exception("HTTP $statusCode${error?.description?.let { ": $it" } ?: ""}")

class InvalidUrlException(val url: String) : IllegalArgumentException("Invalid url: $url")

class JsonDecodingException(cause: Throwable) : Exception(cause.message, cause)

class JsonEncodingException(cause: Throwable) : Exception(cause.message, cause)

class HttpRequestTimeoutException(val timeoutMs: Long) : IOException("Request timed out after ${timeoutMs}ms")
