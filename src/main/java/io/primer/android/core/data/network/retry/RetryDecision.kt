/*
 * Verdict after a failure: retry after delayMs, or stop retrying.
 */
package io.primer.android.core.data.network.retry

sealed class RetryDecision {
    data class RetryAfter(val delayMs: Long) : RetryDecision()
    data object Stop : RetryDecision()
}
