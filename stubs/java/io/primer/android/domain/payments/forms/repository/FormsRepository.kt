/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.domain.payments.forms.repository

/** The forms of the payment methods. */
interface FormsRepository
