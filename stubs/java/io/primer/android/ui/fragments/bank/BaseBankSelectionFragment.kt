/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.ui.fragments.bank

import io.primer.android.ui.fragments.PrimerFragment

/** Bank picker screen of the checkout sheet; t handles a back press (returns to the previous screen). */
open class BaseBankSelectionFragment : PrimerFragment() {
  open fun t() {
    parentFragmentManager.popBackStack()
  }
}
