/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.viewmodel

/** Which checkout screen the sheet shows. */
open class ViewStatus {
  class SelectPaymentMethod : ViewStatus() {
    companion object {
      @JvmField val a = SelectPaymentMethod()
    }
  }
}
