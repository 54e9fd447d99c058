/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.viewmodel

import io.primer.android.analytics.domain.models.UIAnalyticsParams

/** Checkout sheet state shared by the SDK's fragments. */
class PrimerViewModel {
  /** The screen status the sheet shows. */
  @JvmField val P = ViewStatusData()

  /** Manager released when a QR-code screen closes. */
  @JvmField var R: Releasable? = null

  /** Logged analytics events (the stand-in keeps them in memory only). */
  val events = mutableListOf<UIAnalyticsParams>()

  fun e(params: UIAnalyticsParams) {
    events.add(params)
  }

  /** Leaves the current form; the stand-in has no form state to clear. */
  fun q() {}

  fun interface Releasable {
    fun a()
  }
}
