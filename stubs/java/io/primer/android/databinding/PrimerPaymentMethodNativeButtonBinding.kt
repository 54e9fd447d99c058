/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.databinding

import android.view.View

/** Binding of the native pay button row; a is the button. */
class PrimerPaymentMethodNativeButtonBinding(@JvmField val a: View)
