/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.ui.fragments.forms

import io.primer.android.ui.fragments.PrimerFragment

/** Form screen of the checkout sheet; q hides the keyboard before it closes (no-op here). */
open class BaseFormFragment : PrimerFragment() {
  /** The form shown; s sets it. */
  var form: io.primer.android.domain.payments.forms.models.Form? = null

  open fun q() {}

  open fun s(form: io.primer.android.domain.payments.forms.models.Form) {
    this.form = form
  }
}
