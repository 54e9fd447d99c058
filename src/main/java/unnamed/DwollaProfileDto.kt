/*
 * Serializable profile record with a customer identifier, optional funding sources, an active
 * flag, amount limits, a fee read by a custom serializer, and timestamps.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class DwollaProfileDto(
    val dwollaCustomerId: String? = null,
    val customerId: Int = 0,
    val fundingSources: List<DwollaFundingSourceDto>? = null,
    val active: Int = 0,
    val minAmount: Double = 0.0,
    val maxAmount: Double = 0.0,
    val fee: @Serializable(with = DwollaFeeDtoSerializer::class) DwollaFeeDto? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
)
