/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.ui.fragments.klarna

import io.primer.android.ui.fragments.PrimerFragment

/** Klarna payment-category picker: w lists the categories, x is the one chosen, u selects one. */
open class KlarnaPaymentCategorySelectionFragment : PrimerFragment() {
  /** One Klarna payment category. */
  data class PaymentCategory(val identifier: String, val name: String)

  @JvmField var w: List<PaymentCategory>? = null
  @JvmField var x: PaymentCategory? = null

  open fun u(category: PaymentCategory) {
    x = category
  }
}
