package unnamed

import kotlinx.coroutines.Job

/** The wallet balance kept for the app (ServiceProvider case 88), refreshed in the app scope. */
class WalletState(
    val balanceSource: BalanceSource,
    val preferencesStore: PreferencesStore,
    val scope: AppCoroutineScope,
) {
    @Volatile
    var refreshJob: Job? = null
}
