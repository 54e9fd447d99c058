/*
 * Turns card raw data into a TokenResult through a Primer headless raw data manager of type
 * PAYMENT_CARD. fetchToken gets the manager, runs a token request limited to 5 s, runs validation
 * limited to 60 s when that request yields null, and releases the manager in a finally block. Each
 * step bridges Primer callbacks into the coroutine with suspendCoroutine inside withTimeout. The
 * two steps handle time-outs differently: a request time-out becomes
 * TokenError(UnknownTokenError), while a validation time-out becomes TokenTimeout. Validation also
 * resets the checkout listener to PrimerCleanupSignal.DEFAULT whether it succeeds or fails.
 */
package unnamed

import io.primer.android.components.PrimerHeadlessUniversalCheckout
import io.primer.android.components.manager.raw.PrimerHeadlessUniversalCheckoutRawDataManager
import io.primer.android.components.manager.raw.PrimerHeadlessUniversalCheckoutRawDataManagerInterface
import io.primer.android.components.manager.raw.PrimerHeadlessUniversalCheckoutRawDataManagerListener
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.time.Duration.Companion.seconds

/**
 * Tokenizes card data using the Primer headless SDK.
 * Requests a token first and falls back to validating the payment card when no result is produced.
 */
internal class PaymentCardTokenizer {
    /**
     * Set by fetchToken and cleared by release. fetchToken always releases in its finally block,
     * so the next call builds a new manager.
     */
    private var rawDataManager: PrimerHeadlessUniversalCheckoutRawDataManager? = null

    /** Request a token for the given payload. Always releases primer resources afterwards. */
    suspend fun fetchToken(
        rawData: CardRawData,
        paymentMethodConfigId: String
    ): TokenResult {
        val manager = rawDataManager ?: PrimerHeadlessUniversalCheckoutRawDataManager(
            "PAYMENT_CARD"
        ).also { rawDataManager = it }

        try {

            // Validation runs only when the request yields null. A TokenError, including the one
            // made on time-out, is returned as is without validation.
            return requestTokenWithTimeout(manager, rawData, paymentMethodConfigId)
                ?: validateWithTimeout(manager)

        } finally {
            // Ensure Primer SDK resources are released
            release()
        }
    }

    /** Releases the raw data manager, if any. */
    fun release() {
        // cleanup is called only when a manager exists. The field is then cleared, so a second
        // release does nothing.
        rawDataManager?.cleanup()
        rawDataManager = null
    }

    suspend fun requestTokenWithTimeout(
        manager: PrimerHeadlessUniversalCheckoutRawDataManager,
        rawData: CardRawData,
        paymentMethodConfigId: String
    ): TokenResult? =
        try {
            withTimeout(SHORT_TIMEOUT) {
                // The listener is assigned before configure is called, so its callbacks are in
                // place when configure runs.
                val result = suspendCoroutine<TokenResult?> { cont ->
                    manager.rawDataManagerListener = object : PrimerHeadlessUniversalCheckoutRawDataManagerListener {
                        override fun onMetadataChange(
                            metaData: PrimerInputElementTypeMetadataInterface,
                            rawDataManager: PrimerHeadlessUniversalCheckoutRawDataManagerInterface
                        ) {}

                        override fun onTokenizationSuccess(
                            paymentMethodTokenData: BasicPaymentMethodToken,
                            rawDataManager: PrimerHeadlessUniversalCheckoutRawDataManagerInterface
                        ) {
                            // A null token becomes an empty string, so a TokenSuccess can carry
                            // "".
                            cont.resume(TokenSuccess(paymentMethodTokenData.token ?: ""))
                        }

                        override fun onTokenizationFailed(
                            errors: List<PrimerException?>?,
                            rawDataManager: PrimerHeadlessUniversalCheckoutRawDataManagerInterface
                        ) {
                            // message is null when the list is null, empty or holds only nulls.
                            // mapTokenizationErrorMessage receives that null as well.
                            val message = errors
                                ?.filterNotNull()           // drop nulls
                                ?.firstOrNull()             // take the first non-null
                                ?.message

                            cont.resume(mapTokenizationErrorMessage(message))
                        }

                        override fun onValidation(
                            isValid: Boolean?,
                            errors: Map<String, kotlin.Error>?,
                            rawDataManager: PrimerHeadlessUniversalCheckoutRawDataManagerInterface
                        ) {
                        }
                    }
                    try {
                        // The completion resumes only while the coroutine's context is active. A
                        // null error still resumes, with UnknownTokenError.
                        manager.configure(paymentMethodConfigId, rawData) { err ->
                            if (cont.context.isActive) {
                                cont.resume(
                                    err?.let { TokenError(mapPrimerErrorTokenError(it)) }
                                        ?: TokenError(UnknownTokenError())
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // An exception thrown synchronously by configure resumes with
                        // UnknownTokenError rather than propagating.
                        cont.resume(TokenError(UnknownTokenError()))
                    }
                }
                result
            }
        } catch (e: TimeoutCancellationException) {
            // A request that produces nothing within 5 s returns this error, not null, so
            // fetchToken skips validation in that case.
            TokenError(UnknownTokenError())
        }

    suspend fun validateWithTimeout(
        manager: PrimerHeadlessUniversalCheckoutRawDataManagerInterface
    ): TokenResult =
        try {
            withTimeout(LONG_TIMEOUT) {
                val result = suspendCoroutine<TokenResult> { cont ->
                    try {
                        // An error reported through onError is mapped like a configure error, and
                        // a null error becomes UnknownTokenError.
                        manager.validate(
                            onError = { err ->
                                cont.resume(
                                    err?.let { TokenError(mapPrimerErrorTokenError(it)) }
                                        ?: TokenError(UnknownTokenError())
                                )
                            },
                            onValidDataAvailable = { data ->
                                cont.resume(TokenSuccess(data.getRawData().cardNumber.toString()))
                            }
                        )
                    } catch (e : Exception) {
                        // An exception thrown by validate is reported as TokenTimeout, the same
                        // result as a real 60 s time-out.
                        cont.resume(TokenTimeout)
                    }
                }
                result
            }
        } catch (e: TimeoutCancellationException) {
            TokenTimeout
        } finally {
            // This runs after success, error and time-out alike.
            PrimerHeadlessUniversalCheckout.current.setCheckoutListener(PrimerCleanupSignal.DEFAULT)
        }

    private companion object {
        /**
         * SHORT_TIMEOUT limits the token request and LONG_TIMEOUT limits validation.
         */
        val SHORT_TIMEOUT = 5.seconds
        val LONG_TIMEOUT = 60.seconds
        const val START_ATTEMPT = 0
    }

}
