/*
 * Holds withdrawal funding sources, an active flag, a minimum and maximum amount, and an optional
 * fee given as AmountLimits.
 */
package unnamed

data class WithdrawalOptions(
    val dwollaCustomerId: String?,
    val customerId: Int,
    val fundingSources: List<WithdrawalFundingSource>,
    val active: Boolean,
    val minAmount: Double,
    val maxAmount: Double,
    val fee: AmountLimits?
)
