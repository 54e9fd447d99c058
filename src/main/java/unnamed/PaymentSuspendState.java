/*
 * Holds the resume state of a suspended CardPaymentViewModel.submitPayment call, with fields for
 * the locals it keeps across suspension. invokeSuspend records the value it resumes with, sets the
 * sign bit of state, and calls submitPayment again with null arguments and this object as the
 * continuation.
 */
package unnamed;

import io.primer.android.domain.payments.create.model.Payment;

import java.util.Set;

public final class PaymentSuspendState extends ContinuationBase {

    public String paymentId;

    public String token;
    public Set methods;
    public Payment payment;
    public PaymentRequest request;

    public Object result;
    public int state;

    public final CardPaymentViewModel owner;

    public PaymentSuspendState(CardPaymentViewModel viewModel, ContinuationBase completion) {
        super(completion);
        owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        state |= Integer.MIN_VALUE;
        return owner.submitPayment(null, null, this);
    }
}
