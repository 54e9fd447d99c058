/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.data.settings

/** Checkout settings; payments are created by the SDK after tokenization unless MANUAL is set. */
data class PrimerSettings(val paymentHandling: PrimerPaymentHandling = PrimerPaymentHandling.AUTO)

enum class PrimerPaymentHandling { AUTO, MANUAL }
