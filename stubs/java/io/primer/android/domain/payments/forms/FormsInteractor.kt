/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.domain.payments.forms

import io.primer.android.domain.payments.forms.repository.FormsRepository

/** Loads a payment method's form. */
class FormsInteractor(val repository: FormsRepository)
