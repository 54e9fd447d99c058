/*
 * Runs a card top-up screen: deposit settings are read once from remote config at construction,
 * per-field validity and a submitting flag live in one state flow, and each submission's
 * PaymentOutcome is sent into an event channel. loadSession starts a submission by asking the
 * tokenizer for the current card and passing it to submitPayment. submitPayment records the
 * already vaulted payment method tokens, normalizes the expiry, prepares the top-up, tokenizes the
 * card and processes the payment, mapping every branch to an outcome and logging analytics along
 * the way. After a settled deposit, pickAvailableCard compares the vaulted tokens with that
 * earlier set to choose a card. Every backend call casts paymentClient to BalanceSyncManager.
 */
package unnamed

import androidx.lifecycle.ViewModel
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class CardPaymentViewModel(
    config: RemoteConfig,
    private val paymentClient: BalanceSource,
    private val depositHandler: PaymentCardTokenizer,
    private val tracker: PaymentTracker,
) : ViewModel() {

    /**
     * Missing config keys fall back to defaults instead of failing; a blank or non-numeric
     * depositAmount becomes 0.0.
     */
    private val clientToken: String = config.get("clientToken") as String? ?: ""
    private val orderId: String? = config.get("orderId") as String?
    private val depositAmount: Double = (config.get("depositAmount") as String?)
        ?.takeIf { it.isNotBlank() }?.toDoubleOrNull() ?: 0.0
    /**
     * A missing or blank depositOption is reported as "custom".
     */
    private val depositOption: String = (config.get("depositOption") as String?)
        ?.takeIf { it.isNotBlank() } ?: "custom"
    /**
     * A promoId of -1 is stored as null, so tracking sees it as having no promo.
     */
    private val promoId: Int? = (config.get("promoId") as Int?)?.takeIf { it != -1 }

    /**
     * Starts with the default field validity and no submission in progress.
     */
    private val stateFlow = MutableStateFlow(SetupCardUiState(CardFieldValidity(), false))
    val uiState: ContactSupportFlows<SetupCardUiState> = ContactSupportFlows(stateFlow)

    /**
     * eventFlow exposes this channel, and loadSession sends each submission's outcome into it.
     */
    private val events = ErrorCodes.createChannel(-2, 6, null)
    val eventFlow: EventFlow = ActionWrapper.asFlow(events)

    /**
     * Marks one field valid, for example when it is edited again after a failed tokenization. Pin
     * never changes validity, and a field that is already valid keeps the same state instance.
     */
    fun reduceState(field: CardField) {
        stateFlow.update { state ->
            val fv = state.fieldValidity
            val newFv = when (field) {
                CardField.Number -> fv.copy(numberValid = true)
                CardField.Expiry -> fv.copy(expiryValid = true)
                CardField.Cvv -> fv.copy(cvvValid = true)
                CardField.Holder -> fv.copy(holderValid = true)
                CardField.Pin -> fv
            }
            if (newFv == fv) state else state.copy(fieldValidity = newFv)
        }
    }

    /**
     * Any non-success result gives an empty set, so pickAvailableCard would then treat every
     * vaulted card as new.
     */
    private suspend fun loadPaymentMethodIds(): Set<String> {
        return when (val result = (paymentClient as BalanceSyncManager).getVaultedPaymentMethods()) {
            is FetchSuccess -> result.value.map { it.token }.toSet()
            else -> emptySet()
        }
    }

    /**
     * Example: with existing {a} and vaulted [a, b], only b is new and is chosen. With [a, b, c],
     * pickPreferred chooses between b and c. If nothing is new, it chooses among all vaulted
     * cards. A failed fetch gives a null selection.
     */
    suspend fun pickAvailableCard(existingIds: Set<String>): CardSelection {
        val result = (paymentClient as BalanceSyncManager).getVaultedPaymentMethods()
        when (result) {
            is FetchSuccess -> {
                val available = result.value.filter { it.token !in existingIds }
                val selected = if (available.size == 1) available.first().token
                else if (available.isNotEmpty()) ArgumentErrors.pickPreferred(available)?.token
                else ArgumentErrors.pickPreferred(result.value)?.token
                return CardSelection(selected)
            }
            else -> return CardSelection(null)
        }
    }

    private fun trackPaymentResult(
        status: DepositStatus,
        orderId: String?,
        error: Error? = null,
        errorType: ErrorType? = null,
    ) {
        // An explicit errorType takes precedence; otherwise one is derived from the error, if
        // there is one.
        val resolvedErrorType = errorType ?: error?.let { ErrorMapper.resolve(it) }
        tracker.trackDeposit(
            status = status,
            depositAmount = BigDecimal.valueOf(depositAmount),
            orderId = orderId,
            paymentType = "card",
            depositOption = depositOption,
            promoId = promoId,
            errorType = resolvedErrorType?.let { Preconditions.describe(it) },
            errorCode = error?.let { ErrorCodes.codeOf(it.code) },
        )
    }

    fun loadSession() {
        // Ignores a new request while a submission is in flight; the flag is set inside the
        // coroutine and cleared before the outcome is sent.
        if (stateFlow.value.isSubmitting) return
        CoroutineDelay.scopeOf(this).launch {
            stateFlow.update { it.copy(isSubmitting = true) }
            val card = depositHandler.currentCard()
            val outcome = submitPayment(card, card.expiry)
            stateFlow.update { it.copy(isSubmitting = false) }
            events.send(outcome)
        }
    }

    suspend fun submitPayment(card: CardSubmission, rawExpiry: String): PaymentOutcome {
        // This snapshot must be taken before the card is added, or pickAvailableCard could not
        // tell the new card from the old ones.
        val existingIds = loadPaymentMethodIds()

        val expiry = rawExpiry.let { raw ->
            if ('/' in raw) {
                // "12/30" -> "12/2030"
                val parts = raw.split('/')
                // Input with no slash or more than one slash is passed through unchanged.
                if (parts.size == 2) "${parts[0]}/20${parts[1]}" else raw
            } else raw
        }

        // If preparing the top-up fails, the error becomes the outcome directly and the card is
        // never tokenized.
        when (val addPaymentResult = (paymentClient as BalanceSyncManager).prepareTopUp(clientToken, card.paymentMethodType)) {
            is Error -> {
                return ClampUtils.toOutcome(addPaymentResult)
            }
            is FetchSuccess -> {
                return when (val tokenResult = depositHandler.fetchToken(card, expiry)) {
                    is FieldValidationFailed -> {
                        // Field validation failures go into the UI state so the form can mark the
                        // bad fields.
                        stateFlow.update { it.copy(fieldValidity = tokenResult.fieldValidity) }
                        PaymentOutcome.InvalidFields
                    }
                    is TokenizeFailed -> when (val code = tokenResult.error?.errorId) {
                        "bad-network" -> PaymentOutcome.Ignored
                        "payment-cancelled" -> PaymentOutcome.Cancelled
                        else -> {
                            tracker.analytics.track(AnalyticsEvent.PAYMENT_METHOD_FAILED, buildMap {
                                put("reason", "service_error")
                                put("payment_type", "card")
                                code?.takeIf { it.isNotBlank() }?.let { put("error_code", it) }
                            })
                            PaymentOutcome.ServiceError
                        }
                    }
                    is TokenizePending -> {
                        PaymentOutcome.Ignored
                    }
                    is TokenizeSuccess -> {
                        tracker.analytics.track(AnalyticsEvent.ADD_PAYMENT_INFO, mapOf("payment_type" to "card"))
                        val payment = tokenResult.result.payment

                        val processResult = (paymentClient as BalanceSyncManager).processPayment(
                            payment.id,
                            payment.orderId,
                        )
                        when (processResult) {
                            is Error -> {
                                // Retryable errors become Ignored, refresh the balance and are not
                                // tracked as failures. Other errors are tracked as Failed using
                                // the payment's own orderId.
                                val failure = if (ErrorMapper.isRetryable(processResult)) PaymentOutcome.Ignored else ClampUtils.toOutcome(processResult)
                                if (failure == PaymentOutcome.Ignored) {
                                    paymentClient.refreshBalance(source = BalanceRefreshSource.DEPOSIT)
                                    failure
                                } else {
                                    trackPaymentResult(DepositStatus.Failed, payment.orderId, processResult)
                                    failure
                                }
                            }
                            is FetchSuccess -> {
                                paymentClient.refreshBalance(source = BalanceRefreshSource.DEPOSIT)
                                // Success-path tracking uses the orderId from config, with blank
                                // treated as absent, rather than the payment's orderId.
                                val resolvedOrderId = orderId?.takeIf { it.isNotBlank() }
                                when (processResult.value.status) {
                                    DepositStatus.Settled -> {
                                        trackPaymentResult(DepositStatus.Settled, resolvedOrderId)
                                        // A settled deposit's outcome is the card selection, based
                                        // on the tokens recorded before submission.
                                        pickAvailableCard(existingIds)
                                    }
                                    DepositStatus.Failed -> {
                                        trackPaymentResult(
                                            DepositStatus.Failed,
                                            resolvedOrderId,
                                            errorType = ErrorMapper.mapErrors(
                                                code = null,
                                                bankErrorCode = null,
                                                bankErrorText = processResult.value.description,
                                            ),
                                        )
                                        // This repeats the mapping done for tracking above; a
                                        // step-up requirement returns NeedsStepUp carrying its
                                        // request, and any other mapped error returns Failed.
                                        val mappedError = ErrorMapper.mapErrors(
                                            code = null,
                                            bankErrorCode = null,
                                            bankErrorText = processResult.value.description,
                                        )
                                        when (mappedError) {
                                            is StepUpRequired -> PaymentOutcome.NeedsStepUp(mappedError.request)
                                            else -> PaymentOutcome.Failed(mappedError)
                                        }
                                    }
                                    else -> PaymentOutcome.Ignored
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCleared() {
        // Releases the tokenizer when the ViewModel is cleared, so it cannot outlive the screen.
        depositHandler.release()
    }
}
