package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The withdrawal request: [amount] to the bank [fundingSourceId], fast payout when [fastPayout].
 * A CatalogSuccess carries the backend's WithdrawalResult (code, message, Dwolla errors).
 */
class WithdrawCall(
    private val viewModel: WithdrawViewModel,
    private val amount: Double,
    private val fundingSourceId: String,
    private val fastPayout: Boolean,
    private val completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val source = viewModel.repository
        val manager = source as BalanceSyncManager
        val result = source.runWithWallet {
            manager.api.requestDwollaWithdrawal(DwollaWithdrawalRequest(amount, fundingSourceId, fastPayout))
        }
        if (result !is CatalogSuccess) return result
        val dto = result.value as DwollaResponseDto
        return CatalogSuccess(WithdrawalResult(dto.code, dto.message, ArrayList<Any?>(dto.embedded?.errors.orEmpty())))
    }
}
