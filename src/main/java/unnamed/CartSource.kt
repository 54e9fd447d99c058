package unnamed

/**
 * MainActivity's user repository (StartupNavigationTask's `userRepository.load()`): the signed-in
 * session, or null when no user is signed in (no access token stored).
 */
class CartSource(private val authRepository: AuthRepository) {
    suspend fun load(): AuthRepository? = if (authRepository.isSessionValid()) authRepository else null
}
