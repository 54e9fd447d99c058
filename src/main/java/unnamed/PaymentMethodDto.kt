/*
 * Describes a vaulted payment method as a serializable record in which every field has a default,
 * so any key may be absent when it is decoded.
 */
package unnamed

@kotlinx.serialization.Serializable
data class PaymentMethodDto(
    val createdAt: String? = null,
    val token: String? = null,
    val tokenType: String? = null,
    val analyticsId: String? = null,
    val paymentMethodType: String? = null,
    val paymentMethodData: VaultedPaymentMethodDataDto? = null,
    val customerId: String? = null,
    val description: String? = null,
    val deleted: Boolean = false,
    val isDefault: Boolean = false
)
