package unnamed

/**
 * Launches a new payment method.
 * @param type Payment method type identifier
 * @param clientToken Client token
 * @param orderId Order ID
 */
data class LaunchNewPaymentMethod(
    val type: String,
    val clientToken: String?,
    val orderId: String?
) : PaymentLaunchAction
