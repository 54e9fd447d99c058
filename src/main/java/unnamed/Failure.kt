/*
 * Carries a payment-failed error, together with the payment if one exists, as a CoroutineDelay
 * case.
 */
package unnamed

import io.primer.android.domain.payments.create.model.Payment
import io.primer.android.payments.core.errors.domain.model.PaymentError

data class Failure(val error: PaymentError.PaymentFailedError, val payment: Payment?) :
    CoroutineDelay()
