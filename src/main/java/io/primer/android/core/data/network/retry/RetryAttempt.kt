/*
 * Record of one attempt: its number, delay, error and timestamp.
 */
package io.primer.android.core.data.network.retry

internal data class RetryAttempt(
    val attempt: Int,
    val delay: Long,
    val error: RetryAttemptError,
    val timestamp: Long,
)
