package unnamed

/** Logout side effect wrapping one binding (ServiceProvider cases 97 and 98). */
class LifecycleGuard(val target: Any) : LogoutSideEffect {
    override suspend fun handle() {
    }
}
