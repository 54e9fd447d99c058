package unnamed

import java.util.concurrent.CancellationException

class SessionChecker(val api: AuthRepository, val validator: CustomerDataParser, val cache: SessionTokenManager, sessionRepository: SessionRepository) {

    /**
     * Checks whether a non-blank session token is stored.
     */
    suspend fun hasValue(): Boolean {
        return try {
            val existing = api.getSessionToken(AuthRepository.SESSION_TOKEN_KEY)
            // Blank counts as absent, so a whitespace-only token reports false.
            val hasToken = !existing.isNullOrBlank()
            hasToken
        } catch (e: CancellationException) {
            // Re-throw cancellation to properly cancel the coroutine
            throw e
        } catch (e: Exception) {
            // Any read failure other than cancellation reports no token instead of propagating.
            false
        }
    }

    /**
     * Session validation with TAC flag check.
     *
     * 1. If a token is stored, the result is whether it carries the TAC flag.
     * 2. Without a stored token, the server session is checked.
     * 3. Errors count as an invalid session.
     */
    suspend fun isValid(): Boolean {
        return try {
            val cachedToken = api.getSessionToken(AuthRepository.SESSION_TOKEN_KEY)

            // Only null falls through to the server check; an empty or blank token is still
            // checked locally for the TAC flag, unlike in hasValue.
            if (cachedToken != null) {
                // Check the stored token for the TAC flag (local check)
                val hasTacFlag = validator.hasTacFlag(cachedToken)
                return hasTacFlag
            }

            // Server-based validation when no token is stored
            val hasServerSession = api.isSessionValid()
            if (hasServerSession) {
                return true
            }

            false
        } catch (e: CancellationException) {
            // Re-throw cancellation to properly cancel the coroutine
            throw e
        } catch (e: Exception) {
            false // Fail-secure: treat errors as invalid session
        }
    }
}
