package unnamed

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a payload missing any of these keys still deserializes.
 */
@Serializable
data class PaymentConfigDetailsDto(
    val deposit: DepositConfigDto? = null,
    val currencyId: Int? = null,
    val currencyCode: String? = null
)
