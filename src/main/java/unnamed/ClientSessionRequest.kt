package unnamed

import kotlinx.serialization.Serializable

/**
 * The body of the client-session call: who pays, and the deposit threshold and cap.
 */
@Serializable
data class ClientSessionRequest(
    val customerId: Int? = null,
    val dateOfBirth: String? = null,
    val age: Int? = null,
    val zipCode: String? = null,
    val threshold: Double? = null,
    val maxAmountInCents: Int? = null,
)
