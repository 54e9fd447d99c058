package unnamed

/** Logout side effect (ServiceProvider case 101): the signed-out customer's balance is dropped. */
class BalanceRepository(
    val tracker: AnalyticsTracker,
    val balanceSource: BalanceSource,
) : LogoutSideEffect {
    override suspend fun handle() {
        balanceSource.resetPending()
        balanceSource.clearCache()
    }
}
