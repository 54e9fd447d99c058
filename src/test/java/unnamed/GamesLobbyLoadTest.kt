/*
 * Checks that the lobby's games load through the app's own Retrofit stack and that the loaded
 * lobby is then held. setUp starts BackendStandIn and publishes the base URL it returns as a
 * system property, which tearDown clears after stopping it. The test first signs a customer up
 * with plain OkHttp calls to obtain an access token. It then builds GamesApi through
 * ApiClientFactory with an interceptor carrying that token, and asks CachedRequestRepository for
 * the lobby twice.
 */
package unnamed

import android.app.Application
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStandIn
import unnamed.result.Result

/**
 * The lobby's games as CachedRequestRepository loads them from the backend stand-in through the
 * app's GamesApi (thndr4g/games), and keeps them while the lobby session lasts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class GamesLobbyLoadTest {
    private val backend = BackendStandIn()
    private val json = Json { ignoreUnknownKeys = true }

    @Before
    fun setUp() {
        // start() returns the base URL, and it is published under BASE_URL_PROPERTY before any
        // test code runs, so anything reading the property during the test sees this run's server.
        System.setProperty(BackendStandIn.BASE_URL_PROPERTY, backend.start())
    }

    @After
    fun tearDown() {
        backend.stop()
        // The property is cleared after the server stops, so a later test never reads a URL for a
        // server that is gone.
        System.clearProperty(BackendStandIn.BASE_URL_PROPERTY)
    }

    @Test
    fun lobbyHasTheBackendsGamesAndIsKeptWhileItsSessionLasts() = runBlocking {
        val token = signUp("+15550002468")
        // Every request made through this client gets the sign-up token as a bearer header.
        val client = OkHttpClient.Builder()
            .addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build()) }
            .build()
        val api = ApiClientFactory.createRetrofit(client, json).create(GamesApi::class.java)
        val repository = CachedRequestRepository(api, LocaleSettings(), json)

        // The double cast assumes a Result.Success holding a GamesLobby; any other answer ends the
        // test with a ClassCastException rather than an assertion message.
        val lobby = (repository.getOrFetchToken(false) as Result.Success<*>).value as GamesLobby
        assertEquals(listOf("Solitaire Duel", "Bubble Blast", "Word Rush", "Block Stack"), lobby.games.map { it.name })
        assertEquals(backend.baseUrl + "play/thndr/solitaire-duel", lobby.games[0].url)
        // assertSame checks identity, so the second call must hand back the very object loaded
        // first, not an equal re-fetched copy.
        assertSame(lobby, (repository.getOrFetchToken(false) as Result.Success<*>).value)
    }

    /** A new customer through the stand-in's OTP sign-up; returns the access token. */
    private fun signUp(phone: String): String {
        // Three steps in order: send-otp yields a referenceId, verify-otp exchanges it plus the
        // code the server issued for this phone for a first token, and signup with that token
        // yields the session token returned. Any missing key fails at the `!!`.
        val sent = post("identity/auth/v1/send-otp", """{"phone":"$phone"}""", null)
        val ref = sent["referenceId"]!!.jsonPrimitive.content
        val verified = post("identity/auth/v1/verify-otp", """{"referenceId":"$ref","otp":"${backend.otpFor(phone)}"}""", null)
        val session = post(
            "identity/api/v1/Customer/signup",
            """{"firstName":"Ann","lastName":"Lee","email":"ann@example.com","birthDate":"1990-01-01","zipcode":"10001"}""",
            verified["accessToken"]!!.jsonPrimitive.content,
        )
        return session["accessToken"]!!.jsonPrimitive.content
    }

    private fun post(path: String, body: String, bearer: String?): JsonObject {
        val request = Request.Builder().url(backend.baseUrl + path)
            .post(body.toRequestBody("application/json".toMediaType()))
            .apply { if (bearer != null) header("Authorization", "Bearer $bearer") }
            .build()
        // A fresh client without the interceptor is used; `use` closes the response, and parsing
        // fails if the body is not a JSON object.
        OkHttpClient().newCall(request).execute().use { return json.parseToJsonElement(it.body!!.string()).jsonObject }
    }
}
