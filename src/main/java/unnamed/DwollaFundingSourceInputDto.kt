package unnamed

import kotlinx.serialization.Serializable

/**
 * The bank account a funding source is added for.
 */
@Serializable
data class DwollaFundingSourceInputDto(
    val routingNumber: String? = null,
    val accountNumber: String? = null,
    val bankAccountType: String? = null,
    val name: String? = null,
)
