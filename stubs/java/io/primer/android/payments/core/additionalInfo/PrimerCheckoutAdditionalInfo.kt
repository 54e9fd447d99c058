/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.payments.core.additionalInfo

/** Extra information a payment method hands back (e.g. a voucher or a pending-resume note). */
open class PrimerCheckoutAdditionalInfo(val info: Map<String, String> = emptyMap())
