package unnamed

/** Work that runs when another customer's session replaces the stored one. */
interface LogoutSideEffect {
    suspend fun handle()
}
