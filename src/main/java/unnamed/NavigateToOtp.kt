/*
 * Navigation event carrying an OTP reference ID, two phone strings and a customer-exists flag.
 */
package unnamed

internal data class NavigateToOtp(
    val referenceId: String,
    val phoneE164: String,
    val formattedPhone: String,
    val customerExists: Boolean,
) : NavigationEvent
