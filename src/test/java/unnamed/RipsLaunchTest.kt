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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStandIn

/**
 * The RIPS player's launch URL as LaunchCoordinator fetches it from the backend stand-in through
 * the app's LaunchApi (repackz/launch).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class RipsLaunchTest {
    private val backend = BackendStandIn()
    private val json = Json { ignoreUnknownKeys = true }

    @Before
    fun setUp() {
        // start() returns the base URL, which is recorded as a property before any client is
        // built.
        System.setProperty(BackendStandIn.BASE_URL_PROPERTY, backend.start())
    }

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty(BackendStandIn.BASE_URL_PROPERTY)
    }

    @Test
    fun launchKeepsTheBackendsHttpsUrlAndDoesNotFetchAgain() = runBlocking {
        // Sign-up completes before the coordinator exists, so its API already carries the token.
        val coordinator = LaunchCoordinator(launchApi(signUp("+15550004321")), json)

        val first = coordinator.launch(force = false) as CatalogResult.CatalogSuccess
        val url = first.value as String
        // The URL is passed as the assertion message, so a failure prints the value actually
        // returned.
        assertTrue(url, url.startsWith("https://") && url.endsWith("play/rips"))
        assertEquals(LaunchUrlAvailable(url), coordinator.state.value)
        // An available URL is kept: a second, unforced launch does not fetch.
        assertEquals(null, coordinator.launch(force = false))
    }

    @Test
    fun rejectedLaunchLeavesTheCoordinatorIdle() = runBlocking {
        // Without a session the backend refuses the call.
        val coordinator = LaunchCoordinator(launchApi(null), json)

        // force = true makes the call happen whatever the coordinator's state.
        assertTrue(coordinator.launch(force = true) is CatalogResult.CatalogFailure)
        assertEquals(RipsUnavailable, coordinator.state.value)
    }

    /**
     * With a null token the interceptor passes the request on unchanged, with no Authorization
     * header. That is how the session-less case is produced.
     */
    private fun launchApi(token: String?): LaunchApi {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                if (token != null) request.header("Authorization", "Bearer $token")
                chain.proceed(request.build())
            }
            .build()
        return ApiClientFactory.createRetrofit(client, json).create(LaunchApi::class.java)
    }

    /** A new customer through the stand-in's OTP sign-up; returns the access token. */
    private fun signUp(phone: String): String {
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
        // The !! throws on a missing body, and a non-object JSON response throws during parsing.
        OkHttpClient().newCall(request).execute().use { return json.parseToJsonElement(it.body!!.string()).jsonObject }
    }
}
