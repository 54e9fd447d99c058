package unnamed

/**
 * ServiceProvider's ValueProvider(binding) (cases 109-121, logout side effects), renamed: the TimeMark
 * interface keeps the name ValueProvider.
 */
class SessionSideEffect(val target: Any) : LogoutSideEffect {
    override suspend fun handle() {
        when (target) {
            is NorrozoSessionManager -> target.logout()
            is SyncRepository -> target.resetState()
        }
    }
}
