/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.viewmodel

/** Holds the screen the checkout sheet shows; k sets it. */
class ViewStatusData {
  var value: ViewStatus? = null

  fun k(status: ViewStatus) {
    value = status
  }
}
