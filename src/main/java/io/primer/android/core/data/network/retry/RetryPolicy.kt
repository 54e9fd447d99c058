package io.primer.android.core.data.network.retry

/**
 * Every field defaults to null, so a policy may set only some values; ResolvedRetryPolicy carries
 * the filled ones.
 */
data class RetryPolicy(
    /** Maximum number of attempts. */
    val maxAttempts: Int? = null,
    /** Backoff curve between attempts. */
    val backoff: RetryBackoff? = null,
    /** Base delay in milliseconds. */
    val baseDelayMs: Long? = null,
    /** HTTP status codes that trigger a retry. */
    val retryOn: List<Int>? = null,
    val totalTimeoutMs: Long? = null,
)
