/*
 * Pairs the checkout initializer with one listener that passes two of its events to whatever
 * result callback is set when the event arrives. C wraps the error and the optional checkout data
 * in a FailedResult, and n wraps the checkout data in a CompletedResult. Every other override does
 * nothing. Because the callback is looked up at each event, replacing it sends only later results
 * to the new receiver.
 */
package unnamed

import io.primer.android.components.PrimerHeadlessUniversalCheckoutListener
import io.primer.android.components.domain.core.models.PrimerHeadlessUniversalCheckoutPaymentMethod
import io.primer.android.components.implementation.completion.`DefaultPostResumeHandler$createManualDecisionHandler$1`
import io.primer.android.components.implementation.completion.`DefaultPostTokenizationHandler$createManualDecisionHandler$1`
import io.primer.android.domain.PrimerCheckoutData
import io.primer.android.domain.action.models.PrimerClientSession
import io.primer.android.domain.error.models.PrimerError
import io.primer.android.domain.tokenization.models.PrimerPaymentMethodTokenData
import io.primer.android.payments.core.additionalInfo.PrimerCheckoutAdditionalInfo

/**
 * Shared by the deposit screen: the initializer that starts the checkout, and the listener that the
 * screen registers on it, which hands a completed or failed payment to [resultCallback]. With no
 * callback set (no screen listening) results are dropped.
 */
class PrimerCheckoutManager(val initializer: PrimerCheckoutInitializer) {

    /**
     * Read again on every forwarded event rather than captured when the listener is built, so
     * assigning a new lambda redirects the results that follow.
     */
    var resultCallback: ((CheckoutResult) -> Unit)? = null

    val checkoutListener: PrimerHeadlessUniversalCheckoutListener = object : PrimerHeadlessUniversalCheckoutListener {
        override fun A(clientSession: PrimerClientSession) {}
        override fun B(error: PrimerError) {}
        // checkoutData may be null here and is passed on unchanged, so FailedResult consumers must
        // handle a failure that has no checkout data.
        override fun C(error: PrimerError, checkoutData: PrimerCheckoutData?) {
            resultCallback?.invoke(FailedResult(error, checkoutData))
        }
        override fun D(additionalInfo: PrimerCheckoutAdditionalInfo) {}
        override fun d(
            paymentMethodTokenData: PrimerPaymentMethodTokenData,
            decisionHandler: `DefaultPostTokenizationHandler$createManualDecisionHandler$1`,
        ) {}
        override fun j(resumeToken: String, decisionHandler: `DefaultPostResumeHandler$createManualDecisionHandler$1`) {}
        // Unlike C, the checkout data here is never null.
        override fun n(checkoutData: PrimerCheckoutData) {
            resultCallback?.invoke(CompletedResult(checkoutData))
        }
        override fun r(paymentMethodType: String) {}
        override fun u(paymentMethods: List<PrimerHeadlessUniversalCheckoutPaymentMethod>) {}
        override fun v() {}
        override fun z(additionalInfo: PrimerCheckoutAdditionalInfo) {}
    }
}
