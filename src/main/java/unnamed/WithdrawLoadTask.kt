/*
 * Fetches the balance and then the payout options, one after the other, and sets the view model's
 * amount limit and submit flag from the balance before the options call. A failed balance does not
 * stop the load: it carries a string resource instead of a label. Failed options end the load
 * through finishLoading. The converted options are stored with the epoch read at the start and
 * then passed to applySelection.
 */
package unnamed

import com.dramenix.gameservices.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the withdraw screen: the balance (which caps the amount and allows submitting) and the
 * customer's payout options (banks, limits, fast-payout fee), then hands both to applySelection.
 * [reset] marks a fresh load after a submit or a bank change.
 */
class WithdrawLoadTask(
    private val viewModel: WithdrawViewModel,
    private val reset: Boolean,
    private val completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val source = viewModel.repository
        // Read before either request, so the stored result carries the epoch at which this load
        // began.
        val epoch = source.getEpoch()
        var balanceLabel: String? = null
        var balanceErrorRes: Int? = null
        when (val balance = source.fetchBalance(true)) {
            is CatalogSuccess -> {
                val amount = (balance.value as WalletBalance).skillGameBalance
                viewModel.amountLimit = amount
                viewModel.canSubmit = true
                balanceLabel = BrowserLauncher.formatAmount(amount)
            }
            is CatalogFailure -> {
                viewModel.canSubmit = false
                balanceErrorRes = R.string.withdraw_error_load_balance
            }
        }
        // Throws ClassCastException unless the repository is also a BalanceSyncManager, whose api
        // supplies the options call.
        val manager = source as BalanceSyncManager
        val options = source.runWithWallet { manager.api.getDwollaFundingSourceOptions() }
        // Returns before applySelection, so amountLimit and canSubmit keep whatever the balance
        // step set.
        if (options !is CatalogSuccess) {
            viewModel.finishLoading()
            return
        }
        val dto = options.value as DwollaProfileDto
        val fee = dto.fee
        val result = WithdrawalOptions(
            dto.dwollaCustomerId,
            dto.customerId,
            dto.fundingSources.orEmpty().map {
                // Only 1 counts as active; 0 or any other value maps to false.
                WithdrawalFundingSource(it.dwollaFSName, it.routingNumber, it.accountNumber, it.active == 1, it.fundingSourceId)
            },
            dto.active == 1,
            dto.minAmount,
            dto.maxAmount,
            fee?.let { AmountLimits(it.inPercent, it.feeW, it.minWithdrawal) },
        )
        source.setLastResult(result, epoch)
        viewModel.applySelection(result, balanceLabel, balanceErrorRes, reset, !reset)
    }
}
