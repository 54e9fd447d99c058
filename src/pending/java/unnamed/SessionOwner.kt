package unnamed

import com.dramenix.gameservices.core.network.NoAuth
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

/**
 * Puts the session's access token on every API call of the authenticated client, except the calls
 * marked @NoAuth: the token of a session not yet persisted (SessionHolder) first, else the stored
 * one. A call without a token goes out as it is.
 */
class SessionOwner(
    private val authRepository: AuthRepository,
    private val sessionHolder: SessionHolder,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val invocation = request.tag(Invocation::class.java)
        if (invocation != null && invocation.method().isAnnotationPresent(NoAuth::class.java)) {
            return chain.proceed(request)
        }
        val token = sessionHolder.getAccessToken()
            ?: runBlocking { authRepository.read(AuthRepository.ACCESS_TOKEN_KEY) }
        if (token.isNullOrBlank()) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
    }
}
