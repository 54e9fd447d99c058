/*
 * Runs a suspendable HTTP call repeatedly under a resolved retry policy until a successful
 * response, a non-retryable failure, the attempt limit or the total time budget ends the loop.
 * `execute` drives the loop: `runAttempt` classifies each call as success or failure, and
 * `decideOutcome` either stops or sleeps for a constant or doubling delay with jitter before the
 * next call. A per-call list of recorded retries is threaded through these steps. It is handed to
 * the listener when the loop stops or times out, while a success after retries reports only the
 * retry count and status.
 */
package io.primer.android.core.data.network.retry

import io.primer.android.core.data.network.transport.RawHttpResponse

import java.io.IOException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.delay

/**
 * Upper bound on the backoff delay; doubling stops once the base reaches it, and the final delay
 * is capped here too.
 */
private const val MAX_DELAY_MS = 30_000L

internal class HttpRetryLoop(private val listener: RetryEventListener) {
    /**
     * Wall-clock source for elapsed operation time and for the timestamps of recorded retries.
     */
    private val clock: () -> Long = System::currentTimeMillis
    /**
     * Yields a value in [0, 1) that scales the jitter half of each delay.
     */
    private val randomSource: () -> Double = Math::random

    sealed interface AttemptOutcome {
        data class Success(val response: RawHttpResponse) : AttemptOutcome
        /**
         * `threw` marks a failure raised as an exception by the attempt function rather than
         * returned, and such failures count as retryable whatever their kind.
         */
        data class Failure(val failure: HttpAttemptFailure, val threw: Boolean) : AttemptOutcome
    }

    suspend fun execute(
        policy: ResolvedRetryPolicy,
        function: suspend () -> HttpAttemptResult
    ): HttpTransportResult {
        val recorded = mutableListOf<RetryAttempt>()
        val opStart = clock()
        // Counts failures so far, so the first failure is attempt 1.
        var attempt = 0
        while (true) {
            when (val outcome = runAttempt(function)) {
                is AttemptOutcome.Success ->
                    return settledSuccess(outcome.response, recorded)
                is AttemptOutcome.Failure -> {
                    attempt++
                    val context = RetryContext(
                        attempt = attempt,
                        response = outcome.failure,
                        elapsedMs = clock() - opStart,
                        threw = outcome.threw
                    )
                    // A null result means the delay has already elapsed and the loop should call
                    // the function again; a non-null result is terminal.
                    decideOutcome(
                        policy = policy,
                        failure = outcome,
                        context = context,
                        recorded = recorded
                    )?.let { return it }
                }
            }
        }
    }

    private suspend fun runAttempt(
        function: suspend () -> HttpAttemptResult
    ): AttemptOutcome = try {
        when (val result = function()) {
            is HttpAttemptResult.Response ->
                if (result.response.isSuccessful) {
                    AttemptOutcome.Success(result.response)
                } else {
                    AttemptOutcome.Failure(
                        HttpAttemptFailure.SettledFailure(result.response),
                        threw = false
                    )
                }
            is HttpAttemptResult.TransportError ->
                AttemptOutcome.Failure(
                    HttpAttemptFailure.TransportFailure(result.error),
                    threw = false
                )
        }
    } catch (error: CancellationException) {
        // Rethrown so coroutine cancellation is not turned into a thrown failure, which would
        // otherwise be retried.
        throw error
    } catch (error: Throwable) {
        AttemptOutcome.Failure(HttpAttemptFailure.TransportFailure(error), threw = true)
    }

    private suspend fun settledSuccess(
        response: RawHttpResponse,
        recorded: List<RetryAttempt>
    ): HttpTransportResult {
        // The listener hears about a success only when at least one retry preceded it.
        if (recorded.isNotEmpty()) {
            listener.onRetryDelay(recorded.size, response.statusCode)
        }
        return HttpTransportResult.Settled(response)
    }

    private suspend fun decideOutcome(
        policy: ResolvedRetryPolicy,
        failure: AttemptOutcome.Failure,
        context: RetryContext,
        recorded: MutableList<RetryAttempt>
    ): HttpTransportResult? {
        // With maxAttempts 3, failures 1 and 2 may be retried, and the third stops the loop.
        val decision: RetryDecision = if (context.attempt < policy.maxAttempts) {
            // Attempts that threw are retried regardless of the failure kind.
            val retryable = context.threw || when (val lastFailure = context.response) {
                is HttpAttemptFailure.SettledFailure ->
                    policy.retryOn?.contains(lastFailure.response.statusCode)
                        ?: (lastFailure.response.statusCode in serverErrorRange)
                is HttpAttemptFailure.TransportFailure ->
                    lastFailure.error is IOException
            }
            if (retryable) {
                var baseDelayMs = policy.baseDelayMs
                if (policy.backoff != RetryBackoff.CONSTANT) {
                    // Doubles the base once per earlier failure, so a 500 ms base on attempt 3
                    // becomes 2000 ms.
                    for (i in 0 until context.attempt - 1) {
                        if (baseDelayMs >= MAX_DELAY_MS) {
                            baseDelayMs = MAX_DELAY_MS
                            break
                        }
                        baseDelayMs *= 2L
                    }
                }
                // Half of the capped delay is fixed, the other half is random jitter.
                val half = baseDelayMs.coerceAtMost(MAX_DELAY_MS) / 2.0
                // For a 2000 ms base, half is 1000, so the rounded delay falls between 1000 and
                // 2000 ms.
                RetryDecision.RetryAfter(Math.round(randomSource() * half + half))
            } else {
                RetryDecision.Stop
            }
        } else {
            RetryDecision.Stop
        }
        // Stop returns the terminal result immediately, and a negative retry delay is clamped to
        // zero.
        val delayMsNonNegative = when (decision) {
            is RetryDecision.Stop -> return stopOutcome(failure, recorded)
            is RetryDecision.RetryAfter -> decision.delayMs.coerceAtLeast(0L)
        }
        val entry = RetryAttempt(
            attempt = context.attempt,
            delay = delayMsNonNegative,
            error = failure.failure.toRetryError(),
            timestamp = clock()
        )
        // The entry is recorded before the timeout check, so a timeout report includes the retry
        // that was not performed.
        recorded.add(entry)
        // For example, 9000 ms elapsed plus a 2000 ms delay against a 10000 ms budget ends the
        // loop without sleeping.
        if (context.elapsedMs + delayMsNonNegative > policy.totalTimeoutMs) {
            return totalTimeoutOutcome(policy, failure, recorded)
        }
        // The listener is told about the retry before the sleep starts.
        listener.onAttempt(entry, policy.maxAttempts)
        delay(delayMsNonNegative)
        return null // not terminal - next attempt
    }

    private suspend fun stopOutcome(
        failure: AttemptOutcome.Failure,
        recorded: List<RetryAttempt>
    ): HttpTransportResult {
        // Hands the listener a copy of the recorded retries, then maps the last failure directly
        // to a settled response or a failed result.
        listener.onAttemptsRecorded(recorded.toList())
        return when (val terminal = failure.failure) {
            is HttpAttemptFailure.SettledFailure -> HttpTransportResult.Settled(terminal.response)
            is HttpAttemptFailure.TransportFailure -> HttpTransportResult.Failed(terminal.error)
        }
    }

    /**
     * Settled responses are returned as they are, but a transport error is wrapped in
     * RetryTotalTimeoutException with the original error as its cause.
     */
    private suspend fun totalTimeoutOutcome(
        policy: ResolvedRetryPolicy,
        failure: AttemptOutcome.Failure,
        recorded: List<RetryAttempt>
    ): HttpTransportResult {
        listener.onAttemptsRecorded(recorded.toList())
        return when (val terminal = failure.failure) {
            is HttpAttemptFailure.SettledFailure -> HttpTransportResult.Settled(terminal.response)
            is HttpAttemptFailure.TransportFailure ->
                HttpTransportResult.Failed(
                    RetryTotalTimeoutException(
                        "Retry total timeout exceeded after ${policy.totalTimeoutMs}ms.",
                        cause = terminal.error
                    )
                )
        }
    }
}

/**
 * Converts a failure into the error stored on a recorded retry, either the response status code or
 * the thrown error.
 */
private fun HttpAttemptFailure.toRetryError(): RetryAttemptError = when (this) {
    is HttpAttemptFailure.SettledFailure ->
        RetryAttemptError.Status(response.statusCode)
    is HttpAttemptFailure.TransportFailure ->
        RetryAttemptError.Thrown(error)
}
