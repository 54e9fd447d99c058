package io.primer.android.core.data.network.retry

/**
 * Holds the two outcomes: retry after delayMs milliseconds, or stop.
 */
class RetryDecision {
    data class RetryAfter(val delayMs: Long)
    data object Stop
}
