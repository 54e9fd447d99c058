/*
 * Holds one customer's account figures as a serializable record: balances, deposit and withdrawal
 * totals, first-deposit data, currency and timestamps, each optional except customerId, which
 * defaults to zero.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class CustomerDto(
    val customerId: Int = 0,
    val totalBalance: Double? = null,
    val balance: Double? = null,
    val restrictedBalance: Double? = null,
    val totalDeposit: Double? = null,
    val totalWithdrawal: Double? = null,
    val processorName: String? = null,
    val ftd: Int? = null,
    val ftdDate: String? = null,
    val currencyId: Int? = null,
    val updatedAt: String? = null,
    val createdAt: String? = null,
)
