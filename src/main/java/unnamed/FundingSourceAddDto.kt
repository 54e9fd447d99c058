/*
 * Serializable request body pairing a customer's identity, contact details and IP with a
 * funding-source input; every field may be omitted.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class FundingSourceAddDto(
    val customerId: Int? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val customerIP: String? = null,
    val model: DwollaFundingSourceInputDto? = null,
)
