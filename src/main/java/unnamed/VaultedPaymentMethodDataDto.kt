/*
 * Serializable card details of a vaulted payment method; each field is an optional string
 * defaulting to null, so missing keys still decode.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class VaultedPaymentMethodDataDto(
    val last4Digits: String? = null,
    val expirationMonth: String? = null,
    val expirationYear: String? = null,
    val cardholderName: String? = null,
    val network: String? = null,
    val networkTransactionId: String? = null,
    val accountFundingType: String? = null,
)
