/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.ui.extensions

import io.primer.android.ui.fragments.CheckoutSheetFragment

/** Fragment helpers; b lets the sheet be dragged again after a full-screen step (no-op here). */
object FragmentKt {
  @JvmStatic fun b(sheet: CheckoutSheetFragment) {}
}
