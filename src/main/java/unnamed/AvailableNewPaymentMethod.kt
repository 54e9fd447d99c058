/*
 * Immutable description of a selectable new payment method, colour optional.
 */
package unnamed

data class AvailableNewPaymentMethod(
    val type: String,
    val displayName: String,
    val backgroundColorArgb: Int?
)
