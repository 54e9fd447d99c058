/*
 * Inputs for judging one failed attempt: number, failure, elapsed milliseconds, throw flag.
 */
package io.primer.android.core.data.network.retry

internal data class RetryContext(
    val attempt: Int,
    val response: HttpAttemptFailure,
    val elapsedMs: Long,
    val threw: Boolean,
)
