/*
 * Implements the checkout SDK's headless listener interface with one shared instance, and every
 * override has an empty body. Any callback that reaches it returns at once, without reading its
 * arguments or changing any state. Because the class has no fields, the single INSTANCE can be
 * given wherever a listener is required, and swapping it in needs no setup or teardown.
 */
package unnamed;

import io.primer.android.components.PrimerHeadlessUniversalCheckoutListener;
import io.primer.android.components.domain.core.models.PrimerHeadlessUniversalCheckoutPaymentMethod;
import io.primer.android.components.implementation.completion.DefaultPostResumeHandler$createManualDecisionHandler$1;
import io.primer.android.components.implementation.completion.DefaultPostTokenizationHandler$createManualDecisionHandler$1;
import io.primer.android.domain.PrimerCheckoutData;
import io.primer.android.domain.action.models.PrimerClientSession;
import io.primer.android.domain.error.models.PrimerError;
import io.primer.android.domain.tokenization.models.PrimerPaymentMethodTokenData;
import io.primer.android.payments.core.additionalInfo.PrimerCheckoutAdditionalInfo;

import java.util.List;

/**
 * A checkout listener that ignores every event; set while no screen listens.
 */
public final class EmptyCheckoutListener implements PrimerHeadlessUniversalCheckoutListener {
    /**
     * The constructor is private, so all callers share this one object, which holds no state.
     */
    public static final EmptyCheckoutListener INSTANCE = new EmptyCheckoutListener();

    private EmptyCheckoutListener() {
    }

    @Override
    public void A(PrimerClientSession clientSession) {
    }

    @Override
    public void B(PrimerError error) {
    }

    @Override
    public void C(PrimerError error, PrimerCheckoutData checkoutData) {
    }

    @Override
    public void D(PrimerCheckoutAdditionalInfo additionalInfo) {
    }

    /**
     * The decision handler passed here is neither stored nor called, and the method returns
     * without using either argument.
     */
    @Override
    public void d(PrimerPaymentMethodTokenData tokenData, DefaultPostTokenizationHandler$createManualDecisionHandler$1 decisionHandler) {
    }

    /**
     * Like d, this takes a decision handler and returns without calling it.
     */
    @Override
    public void j(String resumeToken, DefaultPostResumeHandler$createManualDecisionHandler$1 decisionHandler) {
    }

    @Override
    public void n(PrimerCheckoutData checkoutData) {
    }

    @Override
    public void r(String paymentMethodType) {
    }

    @Override
    public void u(List<PrimerHeadlessUniversalCheckoutPaymentMethod> paymentMethods) {
    }

    @Override
    public void v() {
    }

    /**
     * As in every other override here, nothing is read or returned.
     */
    @Override
    public void z(PrimerCheckoutAdditionalInfo additionalInfo) {
    }
}
