/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.ui.fragments.forms

/** QR-code payment screen of the checkout sheet. */
open class QrCodeFragment : BaseFormFragment()
