/*
 * Reads the stored session token and uses the owner's fallback token when none is stored.
 */
package unnamed

class SessionTokenLoader
constructor(
    private val owner: SessionOwner,
) {
    suspend fun load(): String = owner.authRepository.readString(AuthRepository.TOKEN_KEY) ?: owner.fallback.token
}
