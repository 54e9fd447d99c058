/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.domain.payments.forms.models

/** A payment form the checkout sheet renders. */
class Form
