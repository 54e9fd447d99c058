/*
 * Extension helpers on BalanceSyncManager that load the balance and saved payment methods.
 * fetchFromRepository runs the repository call on the manager's dispatcher inside call and copies
 * the DTO's three balances into a WalletBalance. The payment-method loader drops any DTO that the
 * mapper turns into null.
 */
package unnamed

private suspend fun BalanceSyncManager.loadVaultedPaymentMethods(): FetchResult<List<VaultedPaymentMethod>> {
    return WalletItemMapper.performBalanceRefresh(api.getPaymentInstruments().data.orEmpty().mapNotNull { dto ->
        WalletItemMapper.map(dto)
    },)
}

private suspend fun BalanceSyncManager.refreshBalance(): FetchResult<WalletBalance> {
    return loadBalance(true)
}

private suspend fun BalanceSyncManager.fetchFromRepository(): FetchResult<WalletBalance> {
    return executeOn(
        dispatcher
    ) {
        call {
            repository.getBalance()
        }.map { dto ->
            WalletBalance(
                realMoneyBalance = dto.realMoneyBalance,
                skillGameBalance = dto.skillGameBalance,
                incomeBalance = dto.incomeBalance
            )
        }
    }
}
