package unnamed

import android.app.Application
import androidx.room.Room
import com.dramenix.gameservices.core.storage.AppDatabase
import kotlinx.coroutines.Dispatchers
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
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.BackendStandIn

/**
 * Promo codes as SyncRepository redeems them at the backend stand-in through the app's PromoApi
 * (promo/mobile/promocode): a known code unlocks its promotion, an unknown one unlocks nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class PromoCodeTest {
    private val backend = BackendStandIn()
    private val json = Json { ignoreUnknownKeys = true }
    private lateinit var db: AppDatabase
    private lateinit var repository: SyncRepository

    @Before
    fun setUp() {
        System.setProperty(BackendStandIn.BASE_URL_PROPERTY, backend.start())
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).allowMainThreadQueries().build()
        // The stored user's phone is the same one signed up on the next line.
        db.userDao().insert(UserEntity(1, 7, 1, "ann@example.com", "+15550006789", "Ann", "Lee", "1990-01-01", "10001", 1, 1))
        val token = signUp("+15550006789")
        val client = OkHttpClient.Builder()
            .addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build()) }
            .build()
        // The Retrofit client comes from the app's factory, with the token-adding client and this
        // file's Json.
        val api = ApiClientFactory.createRetrofit(client, json).create(PromoApi::class.java)
        repository = SyncRepository(api, LocaleSettings(), Analytics(db.userDao(), CustomerDataParser(json), Dispatchers.IO), json)
    }

    @After
    fun tearDown() {
        db.close()
        backend.stop()
        System.clearProperty(BackendStandIn.BASE_URL_PROPERTY)
    }

    @Test
    fun knownCodeUnlocksItsPromotion() = runBlocking {
        // The input " welcome10 " comes back as code "WELCOME10", trimmed and upper-cased on its
        // way through. The cast chain fails the test if a failure or another value type is
        // returned.
        val redeemed = (repository.redeemPromoCode(" welcome10 ") as CatalogResult.CatalogSuccess).value as PromotionData
        assertEquals("WELCOME10", redeemed.code)
        assertEquals(PromotionStatus.Active, redeemed.status)
        // The overview now lists it among the player's promotions.
        val overview = (repository.fetchOverview(forceRefresh = true) as CatalogResult.CatalogSuccess).value as List<*>
        assertEquals(true, overview.any { (it as PromotionData).code == "WELCOME10" })
    }

    @Test
    fun unknownCodeUnlocksNothing() = runBlocking {
        // An unknown code yields CatalogSuccess with a null value. A CatalogFailure would fail the
        // cast instead.
        assertNull((repository.redeemPromoCode("NOPE") as CatalogResult.CatalogSuccess).value)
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
