package unnamed

import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Answers a 401 of the authenticated client: when the stored access token is not the one the call
 * was sent with (another call renewed it meanwhile) the call is sent again with it; otherwise the
 * session is checked once through SessionTokenManager (reached lazily: it is built only on the
 * first 401) and the call is sent again only if that leaves a different token. A call that was
 * already retried, or was sent without a token, is not retried.
 */
class TokenAuthenticator(
    private val authRepository: AuthRepository,
    private val tokenManager: ProviderWrapper,
) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        val sent = response.request.header("Authorization") ?: return null
        if (response.priorResponse != null) {
            return null
        }
        val token = runBlocking {
            val stored = authRepository.read(AuthRepository.ACCESS_TOKEN_KEY)
            if (!stored.isNullOrBlank() && "Bearer $stored" != sent) {
                stored
            } else {
                (tokenManager.get() as SessionTokenManager).ensureValidSession()
                authRepository.read(AuthRepository.ACCESS_TOKEN_KEY)
                    ?.takeIf { it.isNotBlank() && "Bearer $it" != sent }
            }
        } ?: return null
        return response.request.newBuilder().header("Authorization", "Bearer $token").build()
    }
}
