/*
 * Runs one BalanceCardViewModel start-up task chosen by kind; every branch writes through
 * MutableStateFlow.update, so tasks running at once do not overwrite each other's fields.
 */
package unnamed

import com.dramenix.gameservices.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * The balance card's start-up work (one coroutine per kind): 0 loads the balance, 1 copies each
 * drawer header update into the card's state, 2 marks the header loaded.
 */
internal class BalanceCardInitLambda(private val viewModel: BalanceCardViewModel, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any kind other than 0 and 1 falls to the last branch and only marks the header loaded.
        when (kind) {
            0 -> {
                val result = viewModel.userRepository.balanceSource.fetchBalance(false)
                viewModel.mutableState.update {
                    // Anything but a success carrying a WalletBalance, failures included, shows
                    // the short error; the placeholder is cleared either way.
                    if (result is CatalogSuccess && result.value is WalletBalance) {
                        it.copy(
                            balanceAmount = BrowserLauncher.formatAmount((result.value as WalletBalance).totalBalance),
                            balanceErrorRes = null,
                            showBalancePlaceholder = false,
                        )
                    } else {
                        it.copy(balanceAmount = null, balanceErrorRes = R.string.balance_load_error_short, showBalancePlaceholder = false)
                    }
                }
            }
            // Stays suspended here, forwarding header updates, until the flow completes or the
            // scope is cancelled.
            1 -> viewModel._drawerHeader.collect { viewModel.updateDrawerHeader(it) }
            else -> viewModel.mutableState.update { it.copy(hasLoadedHeader = true) }
        }
    }
}
