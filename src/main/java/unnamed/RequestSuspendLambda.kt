/*
 * Packs six suspend coroutine bodies into one class, chosen by the variant byte, with inputs read
 * from untyped fields that each constructor fills in its own order. Variant 0 maps a confirmation
 * call to a success, or to a failure carrying the response's error message. Variant 1 forwards a
 * stream into a producer while a lifecycle stage holds and then closes it. Variant 2 executes an
 * HTTP request while the coroutine's job is registered with the client. Variant 3 submits a card
 * deposit and reports the outcome to the view model. Variant 4 repeats a block on the main
 * dispatcher for a lifecycle stage, and any other variant runs a database task in a transaction
 * context and resumes a supplied continuation.
 */
package unnamed

import io.primer.android.core.data.network.retry.HttpTransportResult
import io.primer.android.core.data.network.retry.RetryPolicy
import io.primer.android.core.data.network.transport.HttpTransport
import io.primer.android.core.data.network.transport.RawHttpRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext

class RequestSuspendLambda private constructor(
    private val variant: Byte,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val owner: Any?,
) {

    /**
     * Variant 0 stores payload, reference and code in first, second and third, with the data
     * source as owner.
     */
    constructor(
        dataSource: RequestDataSource,
        payload: RequestPayload,
        reference: String,
        code: String,
    ) : this(0, payload, reference, code, dataSource)

    /**
     * Variant 3 keeps the reference in first and the value in third, leaving second null.
     */
    constructor(
        viewModel: DepositViewModel,
        value: String,
        reference: String,
    ) : this(3, reference, null, value, viewModel)

    /**
     * Leaves owner null, so variants 0 and 3, which cast owner, are built with the constructors
     * above.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        variant: Byte,
    ) : this(variant, first, second, third, null)

    suspend operator fun invoke(scope: Any?): Any? {
        when (variant) {
            0.toByte() -> {
                val dataSource = owner as RequestDataSource
                val result = runApiCall(
                    dataSource.dispatcher,
                    RequestCallLambda(dataSource, first as RequestPayload, second as String, third as String),
                ) as ApiResult
                return when (result) {
                    is ApiSuccess -> {
                        val error = (result.value as ConfirmationResponse).error
                        // A call that succeeds but whose response carries an error becomes a
                        // failure with code 0 and that error's message.
                        if (error != null) {
                            ApiFailure(ErrorDetails(0, error.message))
                        } else {
                            ApiSuccess(Unit)
                        }
                    }
                    is ApiFailure -> result
                }
            }
            1.toByte() -> {
                val producer = scope as ProducerScope<Any?>
                repeatWhileInStage(
                    first as ObservedLifecycle,
                    second as LifecycleStage,
                    StreamForwardLambda(third as ValueStream, producer, 16),
                )
                // Closing with null ends the channel normally once the lifecycle loop has
                // returned.
                producer.close(null)
                return Unit
            }
            2.toByte() -> {
                val client = first as TransportClient
                val activeJobs = client.activeJobs
                val job = (scope as CoroutineScope).coroutineContext.job
                // The job stays in activeJobs only while the request runs; the finally removes it
                // even when the request throws or is cancelled.
                activeJobs.add(job)
                try {
                    return (client.settings.transport as HttpTransport).executeRequest(
                        second as RawHttpRequest,
                        third as RetryPolicy,
                    ) as HttpTransportResult
                } finally {
                    activeJobs.remove(job)
                }
            }
            3.toByte() -> {
                val reference = first as String
                val viewModel = owner as DepositViewModel
                val isSubmitting = viewModel.isSubmitting
                val repository = viewModel.depositRepository
                val method = "card"
                try {
                    val defaultRepository = repository as DefaultDepositRepository
                    val result = withContext(
                        defaultRepository.ioContext,
                        DepositSubmitLambda(defaultRepository, third as String, reference, 0),
                    ) as ApiResult
                    when (result) {
                        is ApiSuccess -> {
                            // Deposit data is invalidated before the view model is told of the
                            // success.
                            repository.invalidate(type = TransactionType.DEPOSIT)
                            viewModel.onDepositSuccess(result.value as DepositReceipt, reference, method)
                        }
                        is ApiFailure -> viewModel.onDepositFailure(result, method)
                    }
                } finally {
                    // Running in finally resets the submitting flag and loading state on success,
                    // on failure and on exception alike.
                    isSubmitting.set(false)
                    viewModel.setLoading(false)
                }
                return Unit
            }
            4.toByte() -> {
                // Main.immediate skips a redispatch when the caller is already on the main thread.
                withContext(
                    Dispatchers.Main.immediate,
                    LifecycleRepeatLambda(
                        first as ObservedLifecycle,
                        second as LifecycleStage,
                        scope as CoroutineScope,
                        third as suspend CoroutineScope.() -> Unit,
                    ),
                )
                return Unit
            }
            else -> {
                // Runs the block in a context bound to the current dispatcher and marked with a transaction id.
                val dispatcher = (scope as CoroutineScope).coroutineContext[ContinuationInterceptor]!!
                val database = first as DatabaseHost
                val transactionElement = TransactionScopeElement(dispatcher)
                val transactionIdHolder = database.transactionIdHolder
                val context = dispatcher + transactionElement +
                    transactionIdHolder.asContextElement(System.identityHashCode(transactionElement))
                val continuation = second as Continuation<Any?>
                val result = withContext(context, third as DatabaseTaskLambda)
                // The block's result goes to the supplied continuation, while invoke itself
                // returns Unit.
                continuation.resume(result)
                return Unit
            }
        }
    }
}
