/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.domain

import io.primer.android.domain.payments.create.model.Payment
import io.primer.android.payments.core.additionalInfo.PrimerCheckoutAdditionalInfo

/** What a checkout ends with: the payment, when one was created. */
data class PrimerCheckoutData(val payment: Payment, val additionalInfo: PrimerCheckoutAdditionalInfo? = null)
