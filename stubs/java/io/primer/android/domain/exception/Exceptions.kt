/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.domain.exception

import io.primer.android.PrimerSessionIntent

class UnsupportedPaymentMethodException(val paymentMethodType: String) :
    IllegalStateException("Payment method $paymentMethodType is not available for this session")

class UnsupportedPaymentIntentException(val paymentMethod: String, val intent: PrimerSessionIntent) :
    IllegalStateException("Payment method $paymentMethod does not support $intent")
