/*
 * Serializable wrapper for a payment-method list, where both the list and its entries may be null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethodsResponseDto(
    val data: List<PaymentMethodDto?>? = null,
)
