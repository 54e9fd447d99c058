/*
 * Suspending hooks notified of an attempt, a delay before the next attempt, and the recorded
 * attempts.
 */
package io.primer.android.core.data.network.retry

internal interface RetryEventListener {
    suspend fun onAttempt(attempt: RetryAttempt, maxAttempts: Int)
    suspend fun onRetryDelay(nextAttemptOneBased: Int, delayMs: Int)
    suspend fun onAttemptsRecorded(attempts: List<RetryAttempt>)
}
