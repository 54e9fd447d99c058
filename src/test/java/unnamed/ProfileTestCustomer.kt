package unnamed

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import stubs.backend.BackendStandIn

/**
 * A customer signed up at the backend stand-in (OTP sign-up over HTTP), with the app's Retrofit
 * client (ApiClientFactory) sending the customer's token. Test code only.
 */
class ProfileTestCustomer(private val backend: BackendStandIn, val phone: String) {
    val json = Json { ignoreUnknownKeys = true }
    private val token: String = signUp()
    private val retrofit: Retrofit = ApiClientFactory.createRetrofit(
        OkHttpClient.Builder()
            .addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build()) }
            .build(),
        json,
    )

    fun <T> api(type: Class<T>): T = retrofit.create(type)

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
        // use closes the response. The !! throws when there is no body, and parsing throws when
        // the body is not a JSON object.
        OkHttpClient().newCall(request).execute().use { return json.parseToJsonElement(it.body!!.string()).jsonObject }
    }
}
