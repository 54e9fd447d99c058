/*
 * Holds a customer's three balance amounts, a nullable processor name and a first-deposit flag.
 */
package unnamed

data class WalletBalance(
    val customerId: Int,
    val totalBalance: Double,
    val skillGameBalance: Double,
    val restrictedBalance: Double,
    val processorName: String?,
    val isFirstTimeDeposit: Boolean,
)
