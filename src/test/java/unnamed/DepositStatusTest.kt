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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.BackendStandIn

/**
 * A deposit's final state as BalanceSyncManager reads it from the backend stand-in through the
 * app's PaymentApi: the stand-in declines card payments unless the test approves them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class DepositStatusTest {
    private val backend = BackendStandIn()
    private val json = Json { ignoreUnknownKeys = true }
    private lateinit var db: AppDatabase
    private lateinit var token: String

    @Before
    fun setUp() {
        System.setProperty(BackendStandIn.BASE_URL_PROPERTY, backend.start())
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).allowMainThreadQueries().build()
        token = signUp("+15550001234")
    }

    @After
    fun tearDown() {
        db.close()
        backend.stop()
        System.clearProperty(BackendStandIn.BASE_URL_PROPERTY)
    }

    @Test
    fun declinedDepositEndsFailedWithTheBackendsReason() {
        val result = deposit()
        assertEquals(TransactionState.Failed, result.state)
        assertEquals("Payment declined", result.message)
        assertEquals(0.0, backend.balanceOf("+15550001234"))
    }

    @Test
    fun approvedDepositEndsSettled() {
        backend.approvePayments = true
        assertEquals(TransactionState.Settled, deposit().state)
        assertEquals(50.0, backend.balanceOf("+15550001234"))
    }

    private fun deposit(): CheckoutFinalizeResult = runBlocking {
        val manager = balanceManager()
        manager.api.createClientSession(ClientSessionRequest(customerId = 1, threshold = 50.0))
        val status = manager.api.createPayment(PrimerPaymentModelDto("tok_4242", "tx-1", 1))
        manager.resolveStatus(status)
    }

    private fun balanceManager(): BalanceSyncManager {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build()) }
            .build()
        val api = ApiClientFactory.createRetrofit(client, json).create(PaymentApi::class.java)
        val app = RuntimeEnvironment.getApplication()
        return BalanceSyncManager(
            api,
            Analytics(db.userDao(), CustomerDataParser(json), Dispatchers.IO),
            CheckoutConfig(app, PrimerCheckoutInitializer(), IoDispatcher(Dispatchers.Unconfined)),
            json,
            AnalyticsTracker(emptySet(), Dispatchers.Unconfined),
            IoDispatcher(Dispatchers.IO),
        )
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
        OkHttpClient().newCall(request).execute().use { return json.parseToJsonElement(it.body!!.string()).jsonObject }
    }
}
