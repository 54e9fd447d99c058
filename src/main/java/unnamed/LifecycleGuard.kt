package unnamed

/**
 * Logout side effect wrapping one binding (ServiceProvider cases 97 and 98): the stored LocationSmart
 * request state is dropped, the pending game launch is invalidated.
 */
class LifecycleGuard(val target: Any) : LogoutSideEffect {
    override suspend fun handle() {
        when (target) {
            is RequestTimeoutChecker -> target.delayBeforeRequest()
            is LaunchCoordinator -> target.invalidate()
        }
    }
}
