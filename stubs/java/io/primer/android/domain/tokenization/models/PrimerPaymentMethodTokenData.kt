/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.domain.tokenization.models

/** A tokenized payment method: the token the payment is created with. */
data class PrimerPaymentMethodTokenData(
    val token: String,
    val paymentMethodType: String,
    val analyticsId: String? = null,
)
