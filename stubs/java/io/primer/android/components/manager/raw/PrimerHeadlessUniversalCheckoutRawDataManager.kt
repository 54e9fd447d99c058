/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.components.manager.raw

import io.primer.android.PrimerSessionIntent
import io.primer.android.card.implementation.tokenization.data.datasource.CardRemoteTokenizationDataSource
import io.primer.android.components.PrimerHeadlessUniversalCheckout
import io.primer.android.components.domain.core.models.PrimerPaymentMethodManagerCategory
import io.primer.android.core.data.datasource.PrimerApiVersion
import io.primer.android.domain.error.models.PrimerError
import io.primer.android.domain.tokenization.models.PrimerPaymentMethodTokenData
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.BasicPaymentMethodToken
import unnamed.CardRawData
import unnamed.PrimerException
import unnamed.PrimerInputElementTypeMetadataInterface

/** The raw-data manager as its listener and callers see it. */
interface PrimerHeadlessUniversalCheckoutRawDataManagerInterface {
    /** The raw data set last. */
    fun getRawData(): CardRawData

    /** Checks the raw data set last: [onValidDataAvailable] when valid, else [onError]. */
    fun validate(onError: (PrimerError?) -> Unit, onValidDataAvailable: (PrimerHeadlessUniversalCheckoutRawDataManagerInterface) -> Unit)

    /** Drops the raw data and the listener. */
    fun cleanup()
}

/** Hears validation and tokenization of the raw data. */
interface PrimerHeadlessUniversalCheckoutRawDataManagerListener {
    fun onMetadataChange(metaData: PrimerInputElementTypeMetadataInterface, rawDataManager: PrimerHeadlessUniversalCheckoutRawDataManagerInterface)
    fun onTokenizationSuccess(paymentMethodTokenData: BasicPaymentMethodToken, rawDataManager: PrimerHeadlessUniversalCheckoutRawDataManagerInterface)
    fun onTokenizationFailed(errors: List<PrimerException?>?, rawDataManager: PrimerHeadlessUniversalCheckoutRawDataManagerInterface)
    fun onValidation(isValid: Boolean?, errors: Map<String, Error>?, rawDataManager: PrimerHeadlessUniversalCheckoutRawDataManagerInterface)
}

/**
 * Takes card data the app collected, checks it (number by the Luhn sum, expiry in the future, CVV),
 * tokenizes it and has the checkout create the payment; the payment's outcome reaches the checkout
 * listener, the tokenization's this manager's listener.
 */
class PrimerHeadlessUniversalCheckoutRawDataManager(private val paymentMethodType: String) :
    PrimerHeadlessUniversalCheckoutRawDataManagerInterface {

    var rawDataManagerListener: PrimerHeadlessUniversalCheckoutRawDataManagerListener? = null
    private var rawData: CardRawData? = null

    override fun getRawData(): CardRawData = checkNotNull(rawData) { "No raw data set" }

    /**
     * Sets [rawData] and, when it is valid, tokenizes it. [completion] hears only of a failure to
     * configure (checkout not started, method not offered, invalid data).
     */
    fun configure(paymentMethodConfigId: String, rawData: CardRawData, completion: (PrimerError?) -> Unit) {
        this.rawData = rawData
        val checkout = PrimerHeadlessUniversalCheckout.current
        checkout.validate(paymentMethodType, PrimerSessionIntent.CHECKOUT, PrimerPaymentMethodManagerCategory.RAW_DATA)?.let {
            completion(PrimerError("unsupported-payment-method", it.message ?: "Payment method not available"))
            return
        }
        val errors = errorsOf(rawData)
        rawDataManagerListener?.onValidation(errors.isEmpty(), errors, this)
        if (errors.isNotEmpty()) {
            completion(PrimerError("invalid-card-data", errors.values.first().message ?: "Invalid card data"))
            return
        }
        submit()
    }

    /** Tokenizes the raw data set last and has the checkout create the payment. */
    fun submit() {
        val checkout = PrimerHeadlessUniversalCheckout.current
        val rawData = this.rawData ?: return
        val session = checkout.clientToken ?: return
        checkout.listener?.r(paymentMethodType)
        checkout.scope.launch {
            val token = try {
                val base = checkout.baseUrl
                if (base == null) {
                    PrimerPaymentMethodTokenData("tok_" + UUID.randomUUID().toString().replace("-", ""), paymentMethodType)
                } else {
                    withContext(Dispatchers.IO) {
                        CardRemoteTokenizationDataSource(checkout.httpClient) { PrimerApiVersion.LATEST }
                            .tokenize(base, session, cardJson(rawData))
                    }
                }
            } catch (e: Exception) {
                rawDataManagerListener?.onTokenizationFailed(listOf(PrimerException(e.message ?: "Tokenization failed")), this@PrimerHeadlessUniversalCheckoutRawDataManager)
                return@launch
            }
            rawDataManagerListener?.onTokenizationSuccess(BasicPaymentMethodToken(token.token), this@PrimerHeadlessUniversalCheckoutRawDataManager)
            checkout.pay(token)
        }
    }

    override fun validate(
        onError: (PrimerError?) -> Unit,
        onValidDataAvailable: (PrimerHeadlessUniversalCheckoutRawDataManagerInterface) -> Unit,
    ) {
        val data = rawData ?: return onError(PrimerError("invalid-card-data", "No card data set"))
        val errors = errorsOf(data)
        if (errors.isEmpty()) onValidDataAvailable(this)
        else onError(PrimerError("invalid-card-data", errors.values.first().message ?: "Invalid card data"))
    }

    override fun cleanup() {
        rawData = null
        rawDataManagerListener = null
    }

    private fun errorsOf(card: CardRawData): Map<String, Error> {
        val errors = LinkedHashMap<String, Error>()
        val digits = card.cardNumber.filter { it != ' ' }
        if (digits.length !in 12..19 || !digits.all { it.isDigit() } || !luhn(digits)) errors["CARD_NUMBER"] = Error("Invalid card number")
        if (!expiryValid(card.expiryDate)) errors["EXPIRY_DATE"] = Error("Invalid expiry date")
        if (card.cvv.length !in 3..4 || !card.cvv.all { it.isDigit() }) errors["CVV"] = Error("Invalid CVV")
        return errors
    }

    private fun luhn(digits: String): Boolean = digits.reversed().mapIndexed { i, c ->
        val d = c - '0'
        if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
    }.sum() % 10 == 0

    /** "MM/YYYY", not before the current month. */
    private fun expiryValid(expiry: String): Boolean {
        val parts = expiry.split('/')
        val month = parts.getOrNull(0)?.toIntOrNull() ?: return false
        val year = parts.getOrNull(1)?.takeIf { parts.size == 2 && it.length == 4 }?.toIntOrNull() ?: return false
        if (month !in 1..12) return false
        val now = Calendar.getInstance()
        val current = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH)
        return year * 12 + (month - 1) >= current
    }

    private fun cardJson(card: CardRawData): JSONObject = JSONObject()
        .put("number", card.cardNumber.filter { it != ' ' })
        .put("expirationMonth", card.expiryDate.substringBefore('/'))
        .put("expirationYear", card.expiryDate.substringAfter('/'))
        .put("cvv", card.cvv)
        .putOpt("cardholderName", card.cardHolderName)
}
