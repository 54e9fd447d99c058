/*
 * Wallet balance display values; by default they show a placeholder with no amount.
 */
package unnamed

data class WalletBalanceDisplayState(
    val balanceAmount: String? = null,
    val showBalancePlaceholder: Boolean = true,
    val balanceErrorRes: Int? = null,
)
