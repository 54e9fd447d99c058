/*
 * Runs one of four suspend jobs as a single function object, chosen by a byte fixed at
 * construction, with the untyped fields target, argument, text and extraText meaning different
 * things for each job. invoke casts its parameter to what that job needs. The checkout path runs a
 * pre-tokenization check, then the payment interactor, then buildOutcome, and ends in the success
 * handler, the error handler or owner.handleFailure. The other paths do a paged fetch, two
 * overlapping loads joined into one result, and a stream of layout updates pushed into a flow
 * collector.
 */
package unnamed

import android.app.Activity

import io.primer.android.PrimerSessionIntent
import io.primer.android.components.implementation.completion.DefaultCheckoutErrorHandler
import io.primer.android.components.implementation.completion.DefaultCheckoutSuccessHandler
import io.primer.android.components.implementation.completion.DefaultPreTokenizationHandler
import io.primer.android.domain.payments.create.model.Payment
import io.primer.android.errors.data.exception.PaymentMethodCancelledException
import io.primer.android.payments.core.create.data.model.PaymentStatus
import io.primer.android.payments.core.errors.domain.model.PaymentError

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Suspend block shared by several coroutines; [variant] selects the work:
 * 0 runs the checkout of a payment method, 1 fetches a response and hands it to the repository,
 * 2 loads content from two parallel requests, 3 forwards layout updates to a flow collector.
 */
class CheckoutContinuation private constructor(
    private val variant: Byte,
    private val target: Any?,
    private val argument: Any?,
    private val text: String?,
    private val extraText: String?,
) : suspend (Any?) -> Any? {

    /**
     * Checkout variant: target holds the owner, argument the session intent and text the payment
     * method type.
     */
    constructor(owner: CheckoutHandler, paymentMethodType: String, sessionIntent: PrimerSessionIntent) :
        this(0, owner, sessionIntent, paymentMethodType, null)

    /**
     * Fetch variant: the repository goes in argument, the query in text and the extra query in
     * extraText, while target stays null.
     */
    constructor(repository: ContentRepository, query: String, extraQuery: String?) :
        this(1, null, repository, query, extraQuery)

    /**
     * Leaves both text fields null, so it suits variants 2 and 3 only, because variants 0 and 1
     * cast text to String.
     */
    constructor(target: Any?, argument: Any?, variant: Byte) :
        this(variant, target, argument, null, null)

    /**
     * Any variant other than 0, 1 or 2 takes the layout branch, and a p1 of the wrong type throws
     * ClassCastException at its cast.
     */
    override suspend fun invoke(p1: Any?): Any? =
        when (variant.toInt()) {
            0 -> runCheckout()
            1 -> fetch(p1 as FetchState)
            2 -> loadContent(p1 as CoroutineScope)
            else -> {
                @Suppress("UNCHECKED_CAST")
                forwardLayoutUpdates(p1 as FlowCollector<LayoutInfo>)
            }
        }

    private suspend fun runCheckout() {
        val owner = target as CheckoutHandler
        val paymentMethodType = text as String
        val preTokenizationError =
            (owner.preTokenizationHandler as DefaultPreTokenizationHandler)
                .a(paymentMethodType, argument as PrimerSessionIntent)
                .exceptionOrNull()
        // A pre-tokenization failure stops the checkout before the payment interactor is called.
        if (preTokenizationError != null) {
            owner.handleFailure(preTokenizationError)
            return
        }
        val result =
            owner.paymentInteractor.c(
                PaymentFlowParams(paymentMethodType, owner.tokenProvider.token()))
        val error = result.exceptionOrNull()
        if (error != null) {
            owner.handleFailure(error)
            return
        }
        // A cancelled flow goes through the same failure path as other errors, wrapped in
        // PaymentMethodCancelledException.
        when (val flowResult = result.getOrThrow()) {
            is PaymentFlowCompleted -> {
                // Resolve which handler receives the outcome.
                when (val resolution = buildOutcome(owner, flowResult.checkoutData, paymentMethodType)) {
                    is CheckoutSucceeded -> {
                        // Fails with IllegalArgumentException when checkout succeeds without
                        // payment data, because buildOutcome then returns a null payment.
                        val payment = requireNotNull(resolution.payment)
                        (owner.successHandler as DefaultCheckoutSuccessHandler).a(payment, null)
                    }
                    is CheckoutFailed ->
                        (owner.errorHandler as DefaultCheckoutErrorHandler).a(
                            resolution.error,
                            resolution.payment)
                }
            }
            is PaymentFlowCancelled ->
                owner.handleFailure(
                    PaymentMethodCancelledException(
                        paymentMethodType))
        }
    }

    /** Maps the checkout outcome and payment status to a success or failure resolution. */
    private fun buildOutcome(
        owner: CheckoutHandler,
        data: CheckoutData,
        paymentMethodType: String,
    ): CheckoutResolution {
        val paymentData = data.payment
        val outcome = data.outcome
        // A Payment exists only when the checkout data carries payment data.
        val payment =
            if (paymentData != null) {
                Payment(null, paymentData.id, paymentData.orderId)
            } else {
                null
            }
        owner.outcomeResolver.logReporter.c("Checkout ended with outcome: " + outcome + ".")
        // The outcome wins over the payment status: SUCCESS with status FAILED still succeeds. Any
        // other outcome falls back to the status, so FAILED fails, while any other status, or no
        // payment data, succeeds.
        return when (outcome) {
            CheckoutOutcome.SUCCESS -> CheckoutSucceeded(payment)
            CheckoutOutcome.FAILURE -> failedOutcome(paymentData, payment, paymentMethodType)
            else ->
                when (paymentData?.status) {
                    PaymentDataStatus.FAILED -> failedOutcome(paymentData, payment, paymentMethodType)
                    else -> CheckoutSucceeded(payment)
                }
        }
    }

    private fun failedOutcome(
        paymentData: PaymentData?,
        payment: Payment?,
        paymentMethodType: String,
    ): CheckoutFailed {
        // A failure needs both a payment and a status, so FAILURE with no payment data throws
        // here. The status is matched to PaymentStatus by its enum name, and valueOf throws if
        // that name has no matching constant.
        val paymentId = requireNotNull(payment?.a)
        val statusName = requireNotNull(paymentData?.status?.name)
        return CheckoutFailed(
            PaymentError.PaymentFailedError(
                PaymentStatus.valueOf(statusName),
                paymentId,
                paymentMethodType),
            payment,
        )
    }

    private suspend fun fetch(state: FetchState): Any? {
        val repository = argument as ContentRepository
        // The page number comes from the state passed to each invoke, so repeated calls fetch
        // whichever page that state holds at the time.
        val response = repository.dataSource.fetch(FetchRequest(text as String, extraText, state.page))
        return repository.process(response)
    }

    private suspend fun loadContent(scope: CoroutineScope): LoadedContent {
        val source = target as ContentSource
        val repository = argument as ContentRepository
        // Both requests run in parallel before the results are combined.
        val pairRequest = scope.async(block = PairLoadBlock(repository, source, 1))
        val listRequest = scope.async(block = ListLoadBlock(repository, 1))
        val pair = pairRequest.await() as ListPair
        val list = listRequest.await() as List<*>
        // The pair is split into its two parts for LoadedContent.
        return LoadedContent(source, list, pair.first, pair.second)
    }

    private suspend fun forwardLayoutUpdates(collector: FlowCollector<LayoutInfo>) {
        val backend = (target as WindowLayoutTracker).backend as LayoutBackend
        // With a buffer of 10 and DROP_OLDEST, the listener never waits on a slow collector. The
        // eleventh pending update evicts the oldest, so the collector may skip some updates but
        // still gets the newest.
        val channel = Channel<LayoutInfo>(10, BufferOverflow.DROP_OLDEST)
        val listener = ChannelForwarder(channel, 3)
        backend.register(argument as Activity, DirectExecutor(3), listener)
        try {
            for (info in channel) {
                collector.emit(info)
            }
        } finally {
            // Runs when the collection is cancelled or emit throws, so the listener stays
            // registered only while the flow is being collected.
            backend.unregister(listener)
        }
    }
}
