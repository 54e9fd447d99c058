/*
 * A single-constant enum that implements the checkout listener with every override empty. It is a
 * stateless listener that accepts any event and does nothing with it.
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

/** Set as the checkout listener when a card flow ends, so no later event reaches it. */
enum class PrimerCleanupSignal : PrimerHeadlessUniversalCheckoutListener {
    /**
     * The only constant. As an enum constant it is one shared instance, so installing it again and
     * again creates no new objects, and it can be compared by identity.
     */
    DEFAULT;

    /**
     * C and n are empty here too, unlike in PrimerCheckoutManager's listener, where they forward
     * results. Events delivered to this listener therefore reach no resultCallback.
     */
    override fun A(clientSession: PrimerClientSession) {}
    override fun B(error: PrimerError) {}
    override fun C(error: PrimerError, checkoutData: PrimerCheckoutData?) {}
    override fun D(additionalInfo: PrimerCheckoutAdditionalInfo) {}
    override fun d(
        paymentMethodTokenData: PrimerPaymentMethodTokenData,
        decisionHandler: `DefaultPostTokenizationHandler$createManualDecisionHandler$1`,
    ) {}
    override fun j(resumeToken: String, decisionHandler: `DefaultPostResumeHandler$createManualDecisionHandler$1`) {}
    override fun n(checkoutData: PrimerCheckoutData) {}
    override fun r(paymentMethodType: String) {}
    override fun u(paymentMethods: List<PrimerHeadlessUniversalCheckoutPaymentMethod>) {}
    override fun v() {}
    override fun z(additionalInfo: PrimerCheckoutAdditionalInfo) {}
}
