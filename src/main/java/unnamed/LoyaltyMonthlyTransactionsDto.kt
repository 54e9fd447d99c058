/*
 * One month's loyalty totals; each field's default lets decoding omit it.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class LoyaltyMonthlyTransactionsDto(
    val month: String? = null,
    val earned: Double = 0.0,
    val redeemed: Double = 0.0,
    val pending: Double = 0.0,
    val expired: Double = 0.0,
)
