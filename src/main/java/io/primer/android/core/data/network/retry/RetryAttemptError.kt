/*
 * Why an attempt failed: an HTTP status code or a thrown cause.
 */
package io.primer.android.core.data.network.retry

internal sealed interface RetryAttemptError {
    data class Status(val statusCode: Int) : RetryAttemptError
    data class Thrown(val cause: Throwable) : RetryAttemptError
}
