/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.configuration.domain.model

/** A checkout module of the session's configuration. */
object CheckoutModule {
    /** Which card inputs the card form asks for, by name ("all", "cardholderName", ...). */
    data class CardInformation(val options: Map<String, Boolean>?)
}
