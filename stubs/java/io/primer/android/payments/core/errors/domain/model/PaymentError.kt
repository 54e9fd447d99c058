/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.payments.core.errors.domain.model

import io.primer.android.domain.error.models.PrimerError
import io.primer.android.payments.core.create.data.model.PaymentStatus

/** Errors about a payment that was created. */
sealed class PaymentError(errorId: String, description: String) : PrimerError(errorId, description) {
    /** The payment was created (or resumed) but ended in a failed status. */
    class PaymentFailedError(val paymentStatus: PaymentStatus, val paymentId: String, val paymentMethodType: String) :
        PaymentError("payment-failed", "The payment with id $paymentId was created or resumed but ended up in a $paymentStatus status.")
}
