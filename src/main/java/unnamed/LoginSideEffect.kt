package unnamed

/** Work that runs after a customer signed in. */
interface LoginSideEffect {
    suspend fun handle()
}
