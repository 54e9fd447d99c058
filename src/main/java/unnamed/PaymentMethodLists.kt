package unnamed

/** A payment method as the picker shows it: its type, display name and logo (null for a native view). */
data class PaymentOption(val type: String, val name: String, val drawable: Int?)

/** The payment methods to offer: the card entries first, then every other method. */
data class PaymentMethodLists(val cardMethods: List<PaymentOption>, val otherMethods: List<PaymentOption>)
