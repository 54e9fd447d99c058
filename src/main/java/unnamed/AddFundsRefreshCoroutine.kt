/*
 * Loads the wallet balance and the payment configuration, then writes them into the add-funds view
 * model and its UI state. A run counts as the initial load when `viewModel.limits` is still null,
 * and as a refresh otherwise. Only the initial load can raise the loading flag, picks a starting
 * amount and chip from remote config, saves state and notifies promos. Every write to `state` is a
 * compareAndSet retry loop, so an update made concurrently is re-read rather than overwritten. If
 * either load fails, nothing is stored and an error event is sent instead.
 */
package unnamed

import com.dramenix.gameservices.R

class AddFundsRefreshCoroutine(
    private val viewModel: AddFundsViewModel,
) {
    suspend fun run() {
        viewModel.pendingFlag = false
        // Limits are only assigned after a successful load, so null here means no payment config
        // has been loaded yet.
        val isAddFundsFlow = viewModel.limits == null
        // The loading flag is raised only when there are no limits and `logger.message` is null; a
        // refresh never sets it.
        val needsRefresh = isAddFundsFlow && viewModel.logger.message == null
        if (needsRefresh) {
            val state = viewModel.state
            // Retry until the state change is applied atomically.
            while (true) {
                val current = state.value
                if (state.compareAndSet(current, current.copy(isLoading = true))) break
            }
        }
        // The cast gives access to the repository's `config`, which is the context the balance
        // task runs in.
        val repository = viewModel.repository as DefaultBalanceSource
        val balanceJob =
            CoroutineBuilders.runInContext(
                repository.config,
                SuspendLambdaTask(repository, null, 13),
            )
        val paymentJob = BalanceSource.loadPaymentConfig(viewModel.repository)
        val balanceResult = balanceJob as CatalogResult
        val paymentResult = paymentJob as CatalogResult

        // Both results are checked together, so one failure discards the other's data; `limits`
        // stays null after a failed initial load and the next run is again an initial load.
        if (balanceResult is CatalogFailure || paymentResult is CatalogFailure) {
            // The initial load clears loading and disables proceeding, while a refresh keeps the
            // current state and calls `refreshEnabled` after sending its error.
            if (isAddFundsFlow) {
                val state = viewModel.state
                while (true) {
                    val current = state.value
                    if (state.compareAndSet(current, current.copy(isLoading = false, isProceedEnabled = false))) break
                }
                viewModel.events.send(ErrorResource(R.string.add_funds_load_failed))
            } else {
                viewModel.events.send(ErrorResource(R.string.add_funds_refresh_failed))
                viewModel.refreshEnabled()
            }
            return
        }

        val balance = (balanceResult as CatalogSuccess).value as WalletBalance
        val payment = (paymentResult as CatalogSuccess).value as PaymentConfig

        val limits = payment
        val latestBalance = balance.skillGameBalance

        viewModel.limits = limits
        viewModel.fundedTotal = latestBalance

        if (isAddFundsFlow) {
            val remoteConfig = viewModel.config
            // A missing, zero or negative remote amount becomes null; for example 0.0 yields null,
            // so `isInitialized` is false and `defaultAmount` gets no remote value.
            val remoteAmount = (remoteConfig["add_funds_amount"] as Double?)?.takeIf { it > 0.0 }
            val isInitialized = remoteAmount != null
            val initialAmount = AddFundsViewModel.defaultAmount(limits, remoteAmount)
            viewModel.amount = initialAmount
            val initialChip = viewModel.selectChip(limits, initialAmount, isInitialized)
            // Manual entry needs a remote amount and a flag that is exactly `true`; a missing or
            // non-Boolean value compares unequal.
            val isManual = isInitialized && remoteConfig["add_funds_manual_entry"] == true
            viewModel.selectedChipId = initialChip
            val state = viewModel.state
            while (true) {
                val current = state.value
                val amountText =
                    if (isInitialized && isManual) {
                        // Manual entry shows the remote field text, or an empty field when that
                        // key is missing.
                        remoteConfig["add_funds_amount_field_text"] as String? ?: ""
                    } else {
                        viewModel.formatAmount(initialAmount, isInitialized)
                    }
                val updated =
                    current.copy(
                        isLoading = false,
                        balanceDisplay = latestBalance.toDisplayString(),
                        chipAmounts = limits.chipAmounts,
                        selectedChipId = initialChip,
                        amountFieldText = amountText,
                        isManualAmountEntry = isManual,
                        totalDueDisplay = initialAmount.toDisplayString(),
                        isProceedEnabled = initialAmount > 0.0,
                    )
                if (state.compareAndSet(current, updated)) break
            }
            viewModel.saveState()
            viewModel.onPromosChanged()
        } else {
            // A refresh keeps the user's chip and amount and only updates the balance, the chip
            // list and the totals; `isLoading` is left as is because a refresh never raised it.
            val currentChipId = viewModel.state.value.selectedChipId
            val state = viewModel.state
            while (true) {
                val current = state.value
                val updated =
                    current.copy(
                        balanceDisplay = latestBalance.toDisplayString(),
                        chipAmounts = limits.chipAmounts,
                        selectedChipId = currentChipId,
                        totalDueDisplay = viewModel.amount.toDisplayString(),
                        isProceedEnabled = viewModel.amount > 0.0,
                    )
                if (state.compareAndSet(current, updated)) break
            }
        }
        // Recorded only after success, so every failure path leaves `logger.message` unchanged.
        viewModel.logger.message = latestBalance.toDisplayString()
    }
}
