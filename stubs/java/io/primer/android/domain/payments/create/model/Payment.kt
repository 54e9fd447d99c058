/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.domain.payments.create.model

/** A payment the checkout created: its id and the merchant's order id. */
data class Payment(val id: String, val orderId: String)
