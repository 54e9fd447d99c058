/*
 * Submits a withdrawal for one amount and account off the main thread, then folds the outcome into
 * the view model's state flow and event channel. WithdrawCall runs on Dispatchers.IO, and its
 * CatalogResult picks the path. On success the in-flight flags are cleared, then the withdrawal's
 * code and errors choose between showing success and reloading, sending RequestFailed, or treating
 * the submit as uncertain. On failure the flags are cleared too, then a session check, a retry
 * check and RequestFailed are tried in that order. Each state change is a compareAndSet retry loop
 * over the current value.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * enabled is stored as successFastPayout when a submit succeeds.
 */
class WithdrawCoroutine(private val viewModel: WithdrawViewModel, private val amount: Double, private val accountId: String, private val enabled: Boolean) {
    suspend operator fun invoke() {
        val stateFlow = viewModel.stateFlow
        val eventChannel = viewModel.eventChannel
        when (val result = withContext(Dispatchers.IO, WithdrawCall(viewModel, amount, accountId, enabled, null)) as CatalogResult) {
            is CatalogSuccess -> {
                // The request has finished, so the in-flight flags are cleared.
                do {
                    val current = stateFlow.value as WithdrawUiState
                    val updated = current.copy(isSubmitting = false, showSubmitProgress = false)
                    // persistState is called only when one of the five compared fields changed. It
                    // runs inside the loop, so each retried attempt that changes them calls it
                    // again.
                    if ((updated.isSubmitting != current.isSubmitting) || ((updated.showSubmitProgress != current.showSubmitProgress) || ((updated.showSuccessOverlay != current.showSuccessOverlay) || ((updated.successFastPayout != current.successFastPayout) || ((updated.awaitingBalanceAfterUncertainSubmit != current.awaitingBalanceAfterUncertainSubmit)))))) {
                        viewModel.persistState(updated)
                    }
                } while (!stateFlow.compareAndSet(current, updated))
                val withdrawal = result.value as WithdrawalResult
                // The code is compared ignoring case, so "ok" also counts as success.
                if (withdrawal.code.equals("OK", ignoreCase = true)) {
                    do {
                        val current = stateFlow.value as WithdrawUiState
                        val updated = current.copy(
                            amountInput = "", submitEnabled = false, showSuccessOverlay = true, successFastPayout = enabled)
                        if ((updated.isSubmitting != current.isSubmitting) || ((updated.showSubmitProgress != current.showSubmitProgress) || ((updated.showSuccessOverlay != current.showSuccessOverlay) || ((updated.successFastPayout != current.successFastPayout) || ((updated.awaitingBalanceAfterUncertainSubmit != current.awaitingBalanceAfterUncertainSubmit)))))) {
                            viewModel.persistState(updated)
                        }
                    } while (!stateFlow.compareAndSet(current, updated))
                    // After a success, the view model reloads with true.
                    viewModel.startLoad(true)
                } else if (withdrawal.errors.isNotEmpty()) {
                    do {
                        val current = stateFlow.value as WithdrawUiState
                        // This path clears the input without persisting, since none of the five
                        // compared fields change here.
                        val updated = current.copy(amountInput = "", submitEnabled = false)
                    } while (!stateFlow.compareAndSet(current, updated))
                    eventChannel.send(WithdrawEvent.RequestFailed)
                } else if (!withdrawal.code.equals("OK", ignoreCase = true) && withdrawal.errors.isEmpty()) {
                    // A response with a non-OK code and no errors goes to onSubmitUncertain
                    // instead of being reported as failed.
                    viewModel.onSubmitUncertain()
                }
            }
            is CatalogFailure -> {
                do {
                    val current = stateFlow.value as WithdrawUiState
                    val updated = current.copy(isSubmitting = false, showSubmitProgress = false)
                    if ((updated.isSubmitting != current.isSubmitting) || ((updated.showSubmitProgress != current.showSubmitProgress) || ((updated.showSuccessOverlay != current.showSuccessOverlay) || ((updated.successFastPayout != current.successFastPayout) || ((updated.awaitingBalanceAfterUncertainSubmit != current.awaitingBalanceAfterUncertainSubmit)))))) {
                        viewModel.persistState(updated)
                    }
                } while (!stateFlow.compareAndSet(current, updated))
                // When SessionGuard reports the failure as handled, no event is sent and the
                // method returns.
                if (SessionGuard.isHandled(result, viewModel.withdrawArgs)) {
                    return
                } else if (ErrorMapper.isRetryable(Error(result.error))) {
                    viewModel.onSubmitUncertain()
                } else {
                    eventChannel.send(WithdrawEvent.RequestFailed)
                }
            }
        }
    }
}
