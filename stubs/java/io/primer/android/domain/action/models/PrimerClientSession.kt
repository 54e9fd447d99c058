/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.domain.action.models

/** The client session as the checkout knows it. */
data class PrimerClientSession(
    val customerId: String? = null,
    val orderId: String? = null,
    val currencyCode: String? = null,
    val totalAmount: Int? = null,
)
