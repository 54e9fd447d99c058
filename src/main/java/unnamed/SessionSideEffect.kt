package unnamed

/**
 * ServiceProvider's ValueProvider(binding) (cases 109-121, logout side effects), renamed: the TimeMark
 * interface keeps the name ValueProvider. Each drops what the wrapped binding kept for the signed-out
 * customer.
 */
class SessionSideEffect(val target: Any) : LogoutSideEffect {
    override suspend fun handle() {
        when (target) {
            is ThrottledFetcher -> synchronized(target.lock) {
                // A fetch still running under the old generation no longer fills the cache.
                target.generation++
                target.cache = null
            }
            is NorrozoSessionManager -> target.logout()
            is SyncRepository -> target.resetState()
            is CatalogLoader -> target.catalog = null
            is WalletState -> {
                target.refreshJob?.cancel()
                target.refreshJob = null
            }
        }
    }
}
