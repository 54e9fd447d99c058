/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.components

import android.content.Context
import io.primer.android.PrimerSessionIntent
import io.primer.android.analytics.data.datasource.CheckoutSessionIdDataSource
import io.primer.android.analytics.data.datasource.LocalAnalyticsDataSource
import io.primer.android.analytics.data.models.AnalyticsEvent
import io.primer.android.components.domain.core.models.PrimerHeadlessUniversalCheckoutPaymentMethod
import io.primer.android.components.domain.core.models.PrimerPaymentMethodManagerCategory
import io.primer.android.components.implementation.completion.`DefaultPostTokenizationHandler$createManualDecisionHandler$1`
import io.primer.android.components.implementation.data.PaymentMethodDescriptorsDataRepository
import io.primer.android.components.implementation.domain.PaymentMethodConfig
import io.primer.android.components.implementation.domain.PaymentMethodDescriptor
import io.primer.android.components.implementation.domain.mapper.PrimerHeadlessUniversalCheckoutPaymentMethodMapper
import io.primer.android.components.validation.rules.PaymentMethodManagerInitValidationData
import io.primer.android.components.validation.rules.PaymentMethodManagerSessionIntentValidationData
import io.primer.android.components.validation.rules.ValidPaymentMethodManagerRule
import io.primer.android.components.validation.rules.ValidPaymentMethodRule
import io.primer.android.components.validation.rules.ValidSessionIntentRule
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.data.network.retry.HttpTransportResult
import io.primer.android.core.data.network.retry.RetryBackoff
import io.primer.android.core.data.network.retry.RetryPolicy
import io.primer.android.core.data.network.transport.RawHttpMethod
import io.primer.android.core.data.network.transport.RawHttpRequest
import io.primer.android.core.domain.validation.ValidationResult
import io.primer.android.data.settings.PrimerPaymentHandling
import io.primer.android.data.settings.PrimerSettings
import io.primer.android.domain.PrimerCheckoutData
import io.primer.android.domain.error.models.PrimerError
import io.primer.android.domain.payments.create.model.Payment
import io.primer.android.domain.tokenization.models.PrimerPaymentMethodTokenData
import io.primer.android.payments.core.create.data.model.PaymentStatus
import io.primer.android.payments.core.errors.domain.model.PaymentError
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.json.JSONObject

/**
 * The headless checkout, as a plain stand-in. start() takes the client token and the listener;
 * a payment method is shown (native UI) or its raw data tokenized (raw data manager); then a payment
 * is created for the token and the outcome goes back through the listener: n (completed) or C (failed).
 *
 * Payments are created against the payments API named by the System property [BASE_URL_PROPERTY]
 * (a stand-in server on this machine in the tests). While it is unset, no payment can be taken and
 * every payment is declined; whether the server pays is decided there, not here.
 */
class PrimerHeadlessUniversalCheckout private constructor() {

    @Volatile
    internal var clientToken: String? = null
        private set

    @Volatile
    internal var listener: PrimerHeadlessUniversalCheckoutListener? = null
        private set

    @Volatile
    internal var settings: PrimerSettings = PrimerSettings()
        private set

    internal val descriptors = PaymentMethodDescriptorsDataRepository()
    internal val mapper = PrimerHeadlessUniversalCheckoutPaymentMethodMapper(descriptors)
    internal val httpClient: PrimerHttpClient by lazy { PrimerHttpClient(OkHttpClient()) }
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var sessionIds = CheckoutSessionIdDataSource()

    /** Records an SDK call in the SDK's local analytics queue, under the session's id. */
    internal fun track(function: String, vararg params: Pair<String, Any?>) {
        LocalAnalyticsDataSource.lazyHolder.addEvent(
            AnalyticsEvent("SDK_FUNCTION_EVENT", mapOf("name" to function, "checkoutSessionId" to sessionIds.provide()) + params),
        )
    }

    /** The payments API base URL, or null while none is set. */
    internal val baseUrl: String?
        get() = System.getProperty(BASE_URL_PROPERTY)?.trimEnd('/')?.takeIf { it.isNotBlank() }

    /** Starts a session for [clientToken]; the listener then hears of the payment methods on offer. */
    fun start(
        context: Context,
        clientToken: String,
        settings: PrimerSettings?,
        checkoutListener: PrimerHeadlessUniversalCheckoutListener?,
    ) {
        if (checkoutListener != null) listener = checkoutListener
        if (clientToken.isBlank()) {
            listener?.B(PrimerError("invalid-client-token", "The client token is missing"))
            return
        }
        this.clientToken = clientToken
        this.settings = settings ?: PrimerSettings()
        sessionIds = CheckoutSessionIdDataSource()
        track("PrimerHeadlessUniversalCheckout.start")
        descriptors.setDescriptors(OFFERED)
        listener?.u(OFFERED.map { it.method })
    }

    /** Replaces the listener that hears the checkout's events. */
    fun setCheckoutListener(checkoutListener: PrimerHeadlessUniversalCheckoutListener) {
        listener = checkoutListener
    }

    /** Ends the session. */
    fun cleanup() {
        clientToken = null
        descriptors.setDescriptors(emptyList())
    }

    /** Checks [paymentMethodType] against the session with the SDK's rules; the first failure, or null. */
    internal fun validate(
        paymentMethodType: String,
        intent: PrimerSessionIntent,
        category: PrimerPaymentMethodManagerCategory,
    ): Throwable? {
        if (clientToken == null) return IllegalStateException("The checkout has not been started")
        val init = PaymentMethodManagerInitValidationData(paymentMethodType, category)
        val results = sequenceOf(
            { ValidPaymentMethodRule(descriptors).validate(init) },
            { ValidPaymentMethodManagerRule(mapper).validate(init) },
            { ValidSessionIntentRule(mapper).validate(PaymentMethodManagerSessionIntentValidationData(paymentMethodType, intent)) },
        ).map { it() }
        return (results.firstOrNull { it is ValidationResult.Failure } as ValidationResult.Failure?)?.exception
    }

    /** Creates a payment for [token] and reports it through the listener. */
    internal fun pay(token: PrimerPaymentMethodTokenData) {
        val target = listener ?: return
        if (settings.paymentHandling == PrimerPaymentHandling.MANUAL) {
            target.d(token, `DefaultPostTokenizationHandler$createManualDecisionHandler$1` { error ->
                if (error == null) createPayment(token, target)
                else target.C(PrimerError("payment-failed", error.ifEmpty { "Payment failed" }), null)
            })
            return
        }
        createPayment(token, target)
    }

    private fun createPayment(token: PrimerPaymentMethodTokenData, target: PrimerHeadlessUniversalCheckoutListener) {
        val session = clientToken
        val base = baseUrl
        if (session == null || base == null) {
            track("PrimerHeadlessUniversalCheckout.onFailed", "errorId" to "payment-failed")
            target.C(PrimerError("payment-failed", DECLINED), null)
            return
        }
        scope.launch {
            val body = JSONObject().put("paymentMethodToken", token.token).put("paymentMethodType", token.paymentMethodType)
                .put("clientToken", session).toString()
            val request = RawHttpRequest(
                RawHttpMethod.POST, "$base/payments", mapOf("Content-Type" to "application/json"), body,
                TIMEOUT_MS, UUID.randomUUID().toString(),
            )
            val result = withContext(Dispatchers.IO) {
                httpClient.transport.executeRequest(request, RetryPolicy(maxAttempts = 3, backoff = RetryBackoff.EXPONENTIAL))
            }
            when (result) {
                is HttpTransportResult.Failed ->
                    target.C(PrimerError("bad-network", result.error.message ?: "Network error"), null)
                is HttpTransportResult.Settled -> {
                    val json = result.response.bodyText?.let { runCatching { JSONObject(it) }.getOrNull() }
                    val id = json?.optString("id").orEmpty()
                    if (!result.response.isSuccessful || json == null || id.isEmpty()) {
                        target.C(PrimerError("payment-failed", json?.optJSONObject("error")?.optString("description") ?: DECLINED), null)
                    } else {
                        val data = PrimerCheckoutData(Payment(id, json.optString("orderId")))
                        val paid = json.optString("status") in PAID
                        track(if (paid) "PrimerHeadlessUniversalCheckout.onCheckoutCompleted" else "PrimerHeadlessUniversalCheckout.onFailed",
                            "paymentId" to id)
                        if (paid) target.n(data)
                        else target.C(PaymentError.PaymentFailedError(
                            runCatching { PaymentStatus.valueOf(json.optString("status")) }.getOrDefault(PaymentStatus.FAILED),
                            id, token.paymentMethodType,
                        ), data)
                    }
                }
            }
        }
    }

    companion object {
        /** System property naming the payments API; unset means every payment is declined. */
        const val BASE_URL_PROPERTY = "primer.api_base_url"
        internal const val DECLINED = "Payment declined"
        private const val TIMEOUT_MS = 60_000L
        private val PAID = setOf("SETTLED", "SETTLING", "AUTHORIZED")

        private val OFFERED = listOf(
            descriptor("PAYMENT_CARD", PrimerPaymentMethodManagerCategory.RAW_DATA, PrimerPaymentMethodManagerCategory.NATIVE_UI),
            descriptor("GOOGLE_PAY", PrimerPaymentMethodManagerCategory.NATIVE_UI),
            descriptor("PAYPAL", PrimerPaymentMethodManagerCategory.NATIVE_UI),
        )

        private fun descriptor(type: String, vararg categories: PrimerPaymentMethodManagerCategory) = PaymentMethodDescriptor(
            PaymentMethodConfig(type),
            PrimerHeadlessUniversalCheckoutPaymentMethod(type, PrimerSessionIntent.values().toList(), categories.toList()),
        )

        /** The one checkout of the process. */
        @JvmField
        val current = PrimerHeadlessUniversalCheckout()
    }
}
