package unnamed

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import com.dramenix.gameservices.core.storage.AppDatabase
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubs.backend.BackendStandIn

/**
 * The session's token refresh as the authenticated client runs it: a call answered 401 because the
 * stored access token is no longer valid goes through TokenAuthenticator -> SessionTokenManager ->
 * refresh-token at the backend stand-in and is sent again with the new token.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class TokenAuthenticatorTest {
    private val backend = BackendStandIn()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun callWithAnExpiredTokenIsRetriedWithARefreshedOne() = runBlocking {
        backend.start()
        val app = RuntimeEnvironment.getApplication()
        val json = Json { ignoreUnknownKeys = true }
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        val auth = AuthRepository(
            PreferenceDataStoreFactory.create { File(app.filesDir, "auth_${System.nanoTime()}.preferences_pb") },
            Dispatchers.IO,
        )
        val holder = SessionHolder()
        lateinit var manager: SessionTokenManager
        val client = OkHttpClient.Builder()
            .addInterceptor(SessionOwner(auth, holder))
            .authenticator(TokenAuthenticator(auth, ProviderWrapper { manager }))
            .build()
        val api = Retrofit.Builder()
            .baseUrl(backend.baseUrl)
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(AuthApi::class.java)
        val parser = CustomerDataParser(json)
        manager = SessionTokenManager(api, auth, Analytics(db.userDao(), parser, Dispatchers.IO), parser, PreferencesStore(), json)

        // A new customer: verified phone, then sign-up with the not yet persisted session token.
        val phone = "+15551230002"
        val sent = api.sendOtp(OtpSendRequestDto(phone))
        holder.setAccessToken(api.verifyOtp(OtpVerifyRequestDto(sent.referenceId, backend.otpFor(phone)!!)).accessToken)
        val session = api.signUp(SignUpRequestDto("Ada", "Lovelace", "ada@example.com", phone, "1990-05-01", 5, "90001"))
        // The stored access token has expired; the refresh token is still good.
        auth.saveTokens("expired-token", session.refreshToken, false)
        holder.setAccessToken(null)

        val response = client.newCall(Request.Builder().url(backend.baseUrl + "identity/api/v1/Customer/profile").build())
            .execute()

        assertEquals(200, response.code)
        assertNotEquals("expired-token", auth.read(AuthRepository.ACCESS_TOKEN_KEY))
        db.close()
    }
}
