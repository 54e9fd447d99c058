/*
 * Refreshes the wallet balance shown in the UI state. It can first reset the sync manager's fetch
 * time and pending request, and it can force a source refresh. It then sets the placeholder and
 * loads the balance on the IO dispatcher. Finally it writes either the formatted skill-game
 * balance or an error string, and failures from an expired session are ignored.
 */
package unnamed

import com.dramenix.gameservices.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

suspend fun walletBalanceUpdate(
    state: WalletState,
    forceRefresh: Boolean,
    clearError: Boolean
) {
    // Both casts require balanceSource to be a BalanceSyncManager; any other type throws
    // ClassCastException.
    if (clearError) {
        // Reset the last fetch time and drop the pending request
        val manager = state.balanceSource as BalanceSyncManager
        synchronized(manager.lastFetchLock) {
            manager.lastFetchTime = 0L
        }
        // The generation increment and the pending-request clear share one lock, so other holders
        // of requestLock see both changes together.
        synchronized(manager.requestLock) {
            manager.requestGeneration++
            manager.pendingRequest = null
        }
    }
    if (forceRefresh) {
        state.balanceSource.refresh(state.uiState.value.balanceAmount?.toAmount())
    }
    // The placeholder shows when no amount is loaded or a refresh was forced, and only then is the
    // old error cleared. For example, an existing amount with no forced refresh keeps its error.
    val showPlaceholder = state.uiState.value.balanceAmount == null || forceRefresh
    state.uiState.update {
        it.copy(
            showBalancePlaceholder = showPlaceholder,
            balanceErrorRes = if (showPlaceholder) null else it.balanceErrorRes
        )
    }
    val manager = state.balanceSource as BalanceSyncManager
    when (val result = withContext(manager.ioDispatcher) { manager.loadBalance(false) }) {
        is FetchResult.Success -> {
            state.uiState.update {
                it.copy(
                    balanceAmount = result.data.skillGameBalance.formatAmount(),
                    showBalancePlaceholder = false,
                    balanceErrorRes = null
                )
            }
        }

        is FetchResult.Error -> {
            val error = result.error
            // An expired session covers a password error, a server refresh-token-invalid code, or
            // the stored expired flag.
            val isSessionExpired = error == NetworkError.PasswordError ||
                (error is ServerError && error.code == ServerErrorCode.REFRESH_TOKEN_INVALID) ||
                state.preferences.sessionExpired.value
            if (isSessionExpired) {
                AppLog.tag("Wallet")
                AppLog.info("balance failure ignored: session expired")
                // The amount and error are left as they are; the placeholder stays only when
                // neither one exists, and then the function returns.
                state.uiState.update {
                    it.copy(
                        showBalancePlaceholder = it.balanceAmount == null && it.balanceErrorRes == null
                    )
                }
                return
            }
            state.uiState.update {
                it.copy(
                    showBalancePlaceholder = false,
                    balanceErrorRes = when {
                        // With an amount already shown, the prior error (possibly null) is kept;
                        // only an empty balance gets the short load error.
                        it.balanceAmount != null -> it.balanceErrorRes
                        else -> R.string.balance_load_error_short
                    }
                )
            }
        }
    }
}
