package unnamed

import kotlinx.serialization.Serializable

/**
 * The body of the payment status and process calls: the payment's Primer id and the app's
 * transaction id.
 */
@Serializable
data class LoginRequest(
    val primerId: String? = null,
    val transactionId: String? = null,
)
