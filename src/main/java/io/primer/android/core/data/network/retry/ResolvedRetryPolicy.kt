/*
 * Retry settings with every value required except retryOn, which stays nullable.
 */
package io.primer.android.core.data.network.retry

internal data class ResolvedRetryPolicy(
    val maxAttempts: Int,
    val backoff: RetryBackoff,
    val baseDelayMs: Long,
    val retryOn: List<Int>?,
    val totalTimeoutMs: Long,
)
