/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android

/** What a session does with a payment method: pay now, or save it for later. */
enum class PrimerSessionIntent { CHECKOUT, VAULT }
