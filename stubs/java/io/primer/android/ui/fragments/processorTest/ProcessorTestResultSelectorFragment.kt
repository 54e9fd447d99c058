/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.ui.fragments.processorTest

import io.primer.android.ui.fragments.PrimerFragment

/** Test-processor screen where a payment outcome is picked; q is the payment method shown. */
open class ProcessorTestResultSelectorFragment : PrimerFragment() {
  enum class PaymentMethod { PAYMENT_CARD }

  open fun q(): PaymentMethod = PaymentMethod.PAYMENT_CARD
}
