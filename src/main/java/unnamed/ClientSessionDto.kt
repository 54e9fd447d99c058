package unnamed

import kotlinx.serialization.Serializable

/**
 * The client session the backend opens for a checkout; every field may be absent.
 */
@Serializable
data class ClientSessionDto(
    val clientToken: String? = null,
    val clientTokenExpirationDate: String? = null,
    val customerId: String? = null,
    val orderId: String? = null,
    val amount: Double? = null,
    val currencyCode: String? = null,
)
