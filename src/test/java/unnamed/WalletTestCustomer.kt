/*
 * Construction runs in declaration order. The in-memory database opens first, signUp then makes
 * three blocking HTTP posts and returns the token, and only after that is the PaymentApi client
 * built with an interceptor that adds this token to every request. init inserts the matching user
 * row last. balanceSource builds a new BalanceSyncManager on each call over the shared api and db,
 * and close releases the database.
 */
package unnamed

import androidx.room.Room
import com.dramenix.gameservices.core.storage.AppDatabase
import kotlinx.coroutines.Dispatchers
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
 * app stores the signed-in user, with the app's wallet source (BalanceSyncManager over PaymentApi)
 * calling the stand-in with the customer's token. Test code only.
 */
class WalletTestCustomer(private val backend: BackendStandIn, val phone: String) {
    private val json = Json { ignoreUnknownKeys = true }
    val db: AppDatabase = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries().build()
    /**
     * signUp runs during construction and blocks the constructing thread until the backend returns
     * the sign-up token.
     */
    private val token: String = signUp()
    val api: PaymentApi = ApiClientFactory.createRetrofit(
        OkHttpClient.Builder()
            .addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build()) }
            .build(),
        json,
    ).create(PaymentApi::class.java)

    init {
        // The row's email, phone, names, birth date and ZIP match the sign-up body, so the local
        // user and the backend customer describe the same person.
        db.userDao().insert(UserEntity(1, 1, 1, "ann@example.com", phone, "Ann", "Lee", "1990-01-01", "10001", 100001, 1))
    }

    /**
     * Every call returns a new BalanceSyncManager, but all of them share this api and this
     * database.
     */
    fun balanceSource(): BalanceSyncManager = BalanceSyncManager(
        api,
        Analytics(db.userDao(), CustomerDataParser(json), Dispatchers.IO),
        CheckoutConfig(RuntimeEnvironment.getApplication(), PrimerCheckoutInitializer(), IoDispatcher(Dispatchers.Unconfined)),
        json,
        AnalyticsTracker(emptySet(), Dispatchers.Unconfined),
        IoDispatcher(Dispatchers.IO),
    )

    fun close() = db.close()

    private fun signUp(): String {
        // The bearer is null because sending and verifying the OTP need no Authorization header.
        val sent = post("identity/auth/v1/send-otp", """{"phone":"$phone"}""", null)
        val ref = sent["referenceId"]!!.jsonPrimitive.content
        val verified = post("identity/auth/v1/verify-otp", """{"referenceId":"$ref","otp":"${backend.otpFor(phone)}"}""", null)
        // Sign-up is authorised with the access token from verify-otp, and the access token in its
        // own response becomes the customer's token.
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
        // use closes the response. The !! fails if there is no body, and jsonObject throws if the
        // body is not a JSON object; the status code is not checked, so an error body is parsed
        // like any other.
        OkHttpClient().newCall(request).execute().use { return json.parseToJsonElement(it.body!!.string()).jsonObject }
    }
}
