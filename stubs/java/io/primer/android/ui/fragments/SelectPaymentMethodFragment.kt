/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.ui.fragments

/** The payment-method list screen; z is its back-stack name. */
open class SelectPaymentMethodFragment : PrimerFragment() {
  companion object {
    @JvmField val z: String = "SelectPaymentMethodFragment"
  }
}
