package unnamed

/** Logout side effect (ServiceProvider case 99): the wallet's pending message and refresh are dropped. */
class WalletBalanceSource(
    val balanceSource: BalanceSource,
    val messageState: MessageState,
    val walletState: WalletState,
) : LogoutSideEffect {
    override suspend fun handle() {
        walletState.refreshJob?.cancel()
        walletState.refreshJob = null
        messageState.value = null
        balanceSource.resetPending()
    }
}
