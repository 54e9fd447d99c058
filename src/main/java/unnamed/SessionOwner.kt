package unnamed

import com.dramenix.gameservices.core.network.NoAuth
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

/**
 * Puts the session's access token on every API call of the authenticated client, except the calls
 * marked @NoAuth: the stored token wins, and the token of a session not yet persisted ([fallback])
 * is used only when none is stored (as SessionTokenLoader reads it). A call without a token goes
 * out as it is.
 */
class SessionOwner(
    val authRepository: AuthRepository,
    val fallback: SessionHolder,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val invocation = request.tag(Invocation::class.java)
        if (invocation != null && invocation.method().isAnnotationPresent(NoAuth::class.java)) {
            return chain.proceed(request)
        }
        val token = runBlocking { authRepository.read(AuthRepository.ACCESS_TOKEN_KEY) }
            ?: fallback.getAccessToken()
        if (token.isNullOrBlank()) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
    }
}
