package unnamed

/**
 * The wallet's balance and payment-status source (BalanceSyncManager): the customer's balance,
 * the sync that waits for a deposit or withdrawal to show in it, and a payment's final state.
 */
interface BalanceSource {
    fun resetPending()

    fun clearCache()

    suspend fun fetchBalance(updateTimestamp: Boolean): CatalogResult

    suspend fun syncBalance(pending: PendingSync): CatalogResult?

    fun updateBalance(balance: WalletBalance, expectedEpoch: Int, updateTimestamp: Boolean): Boolean

    fun setLastResult(result: WithdrawalOptions, expectedEpoch: Int)

    fun schedulePending(fallbackBalance: Double?, trigger: SyncTrigger)

    suspend fun resolveStatus(statusResponse: TransactionStatusResponseDto): CheckoutFinalizeResult

    fun getEpoch(): Int

    suspend fun <T> runWithWallet(block: suspend (ProfileInfo) -> T): Any?
}
