/*
 * Starts a payment and then follows the server's instructions, polling payment status after each
 * delay, until an end instruction arrives. On a retry instruction with no retry pending, it also
 * runs the polling policy's awaitRetry concurrently in the caller's scope and, on each round,
 * races it against the status poll with select. The loop ends on completion, on a cancelled retry,
 * or by throwing. d runs pollStatus inside coroutineScope so async children finish or are
 * cancelled with it, and turns failures into Result.failure while letting cancellation propagate.
 */
package unnamed

import io.primer.android.configuration.data.repository.ConfigurationDataRepository
import io.primer.android.configuration.domain.repository.ConfigurationRepository
import io.primer.android.core.domain.BaseSuspendInteractor
import java.util.concurrent.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.selects.select

class PollStatusInteractor(
    private val apiService: ClientSessionRepository,
    private val configurationRepository: ConfigurationRepository,
    private val pollingPolicy: PollingPolicy
) : BaseSuspendInteractor<PollResult, PaymentFlowParams>() {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override fun b(): CoroutineDispatcher = dispatcher

    suspend fun pollStatus(
        coroutineScope: CoroutineScope,
        params: PaymentFlowParams
    ): PollResult {
        // A missing token makes requireNotNull throw, and d reports that as a failure; the cast
        // assumes the repository is a ConfigurationDataRepository.
        val clientToken = requireNotNull(
            (configurationRepository as ConfigurationDataRepository).c().c.a.d
        )

        var paymentResponse = apiService.startPayment(
            clientToken,
            params.paymentMethodType,
            params.returnUri
        ).getOrThrow()

        // Null means no retry is pending; it is cleared again after a retry completes or fails, so
        // a later retry instruction can start a new one.
        var retryJob: Deferred<Result<RetryState>>? = null

        while (true) {
            val instruction = paymentResponse.instruction
            if (instruction is EndInstruction) {
                // A pending retry is cancelled once the server reports the end.
                retryJob?.cancel()
                return PollCompleted(instruction)
            }

            // The retry is started once, on the first retry instruction
            if (instruction is RetryInstruction && retryJob == null) {
                // Copied to a val because paymentResponse is reassigned while the async block
                // captures it.
                val response = paymentResponse
                retryJob = coroutineScope.async {
                    pollingPolicy.awaitRetry(params.paymentMethodType, response)
                }
            }

            // For example, a retry instruction with delayMillis 2000 waits two seconds before the
            // next status poll.
            val timeout = when (instruction) {
                is RetryInstruction -> instruction.delayMillis
                is DelayInstruction -> instruction.delayMillis
                is EndInstruction -> error("END instructions never reach the poll delay.")
            }

            delay(timeout.toDuration(DurationUnit.MILLISECONDS))

            val retryAsyncJob = coroutineScope.async {
                apiService.getPaymentStatus(clientToken)
            }

            val currentRetryJob = retryJob
            if (currentRetryJob == null) {
                // With no retry pending, there is nothing to race, so the loop just waits for the
                // poll.
                paymentResponse = retryAsyncJob.await().getOrThrow()
                continue
            }

            // Whichever finishes first: the next status poll or the pending retry
            val result = select<PollSelection> {
                // If both are already done, select favours the first clause, so the status poll
                // wins ties.
                retryAsyncJob.onAwait { StatusPolled(it) }
                currentRetryJob.onAwait { RetryFinished(it) }
            }

            paymentResponse = when (result) {
                is StatusPolled -> result.result.getOrThrow()

                is RetryFinished -> {
                    val error = result.result.exceptionOrNull()
                    if (error != null) {
                        // A failed retry cancels the in-flight poll before the error leaves the
                        // loop.
                        retryAsyncJob.cancel()
                        throw error
                    }

                    when (result.result.getOrThrow()) {
                        RetryCancelled -> {
                            retryAsyncJob.cancel()
                            return PollCancelled
                        }

                        RetryCompleted,
                        RetryFailed -> {
                            // The poll started this round is still awaited, so the loop goes on
                            // with fresh status.
                            retryJob = null
                            retryAsyncJob.await().getOrThrow()
                        }
                    }
                }
            }
        }
    }

    override suspend fun d(params: PaymentFlowParams): Result<PollResult> {
        return try {
            val redirectPollResult = coroutineScope {
                pollStatus(this, params)
            }

            Result.success(redirectPollResult)
        } catch (exception: CancellationException) {
            // Rethrown so that cancellation is not turned into a failed Result.
            throw exception
        } catch (exception: Throwable) {
            Result.failure(exception)
        }
    }
}
