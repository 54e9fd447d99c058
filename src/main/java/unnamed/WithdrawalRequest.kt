/*
 * Withdrawal amount, optional funding source id and a fast-payout flag.
 */
package unnamed

data class WithdrawalRequest(
    val amount: Double,
    val fundingSourceId: String?,
    val fastPayout: Boolean
)
