/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.paymentmethods.core.composer

import io.primer.android.PrimerSessionIntent

/** A composer that shows its method in the SDK's own UI; q starts it for a type and intent. */
interface InternalNativeUiPaymentMethodComponent : PaymentMethodComposer {
  fun q(paymentMethodType: String, intent: PrimerSessionIntent)
}
