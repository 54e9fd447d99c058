package unnamed

import kotlin.coroutines.Continuation

/**
 * The balance fetch BalanceSyncManager runs through ResultUtils: the customer balance call, mapped
 * to a WalletBalance. Labels 0 (a plain fetch) and 1 (a sync attempt) make the same call.
 */
class BalanceFetchLambda(
    private val manager: BalanceSyncManager,
    private val completion: Continuation<*>?,
    private val label: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val dto = manager.api.getCustomerBalance()
        return WalletBalance(
            customerId = dto.customerId,
            totalBalance = dto.totalBalance ?: 0.0,
            skillGameBalance = dto.balance ?: 0.0,
            restrictedBalance = dto.restrictedBalance ?: 0.0,
            processorName = dto.processorName,
            // ftd counts first-time deposits: none yet means the next one is the first.
            isFirstTimeDeposit = (dto.ftd ?: 0) == 0,
        )
    }
}
