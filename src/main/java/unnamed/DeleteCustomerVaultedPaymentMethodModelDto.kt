/*
 * Serializable request naming a customer; the token may be omitted and then defaults to null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class DeleteCustomerVaultedPaymentMethodModelDto(
    val customerId: Int,
    val paymentMethodToken: String? = null
) {
    companion object
}
