/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.components

import io.primer.android.components.domain.core.models.PrimerHeadlessUniversalCheckoutPaymentMethod
import io.primer.android.components.implementation.completion.`DefaultPostResumeHandler$createManualDecisionHandler$1`
import io.primer.android.components.implementation.completion.`DefaultPostTokenizationHandler$createManualDecisionHandler$1`
import io.primer.android.domain.PrimerCheckoutData
import io.primer.android.domain.action.models.PrimerClientSession
import io.primer.android.domain.error.models.PrimerError
import io.primer.android.domain.tokenization.models.PrimerPaymentMethodTokenData
import io.primer.android.payments.core.additionalInfo.PrimerCheckoutAdditionalInfo

/**
 * The checkout's events. The method names are the ones the app's listeners implement (the SDK ships
 * minified); each one's event is named below.
 */
interface PrimerHeadlessUniversalCheckoutListener {
    /** The client session was updated. */
    fun A(clientSession: PrimerClientSession)

    /** The checkout failed before a payment existed. */
    fun B(error: PrimerError)

    /** The payment failed or was declined; [checkoutData] holds the payment when one was created. */
    fun C(error: PrimerError, checkoutData: PrimerCheckoutData?)

    /** Additional information arrived for the payment. */
    fun D(additionalInfo: PrimerCheckoutAdditionalInfo)

    /** A payment method was tokenized (manual payment handling only). */
    fun d(paymentMethodTokenData: PrimerPaymentMethodTokenData, decisionHandler: `DefaultPostTokenizationHandler$createManualDecisionHandler$1`)

    /** A payment is to be resumed with [resumeToken] (manual payment handling only). */
    fun j(resumeToken: String, decisionHandler: `DefaultPostResumeHandler$createManualDecisionHandler$1`)

    /** The payment completed. */
    fun n(checkoutData: PrimerCheckoutData)

    /** Tokenization of [paymentMethodType] started. */
    fun r(paymentMethodType: String)

    /** The payment methods available for the session are loaded. */
    fun u(paymentMethods: List<PrimerHeadlessUniversalCheckoutPaymentMethod>)

    /** The client session is about to be updated. */
    fun v()

    /** The payment is pending and will be resumed later. */
    fun z(additionalInfo: PrimerCheckoutAdditionalInfo)

    /** A further event the app's listeners implement (no payload); the stand-in never sends it. */
    fun k() {}

    /** A further event the app's listeners implement (no payload); the stand-in never sends it. */
    fun y() {}
}
