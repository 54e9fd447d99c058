package unnamed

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
import org.robolectric.RuntimeEnvironment
import stubs.backend.BackendStandIn

/**
 * A customer signed up at the backend stand-in (OTP sign-up over HTTP) and stored in Room as the
 * app stores the signed-in user, with the app's RewardsRepository over LoyaltyApi calling the
 * stand-in with the customer's token. Deposits go through the app's PaymentApi. Test code only.
 */
class RewardsTestCustomer(private val backend: BackendStandIn, val phone: String) {
    private val json = Json { ignoreUnknownKeys = true }
    val db: AppDatabase = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries().build()
    private val token: String = signUp()
    private val retrofit = ApiClientFactory.createRetrofit(
        OkHttpClient.Builder()
            .addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build()) }
            .build(),
        json,
    )
    val loyaltyApi: LoyaltyApi = retrofit.create(LoyaltyApi::class.java)

    private val analytics = Analytics(db.userDao(), CustomerDataParser(json), Dispatchers.IO).also {
        // Stored from the token's claims, as the app stores the signed-in customer.
        it.trustDeviceToken(token, "device-1", true)
    }

    val repository = RewardsRepository(loyaltyApi, analytics, json, RetryPolicy(7))

    /** An approved deposit of [amount] dollars (the stand-in counts it towards deposit challenges). */
    fun deposit(amount: Double) = runBlocking {
        backend.approvePayments = true
        val api = retrofit.create(PaymentApi::class.java)
        api.createClientSession(ClientSessionRequest(customerId = analytics.currentCustomer()!!.customerId, threshold = amount))
        api.createPayment(PrimerPaymentModelDto("tok_4242", "tx-" + System.nanoTime(), analytics.currentCustomer()!!.customerId))
    }

    fun close() = db.close()

    private fun signUp(): String {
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
