/*
 * setUp starts BackendStandIn, opens an in-memory Room database and a uniquely named auth
 * DataStore, and builds a SessionTokenManager over a plain AuthApi with no interceptor or
 * authenticator. Each test seeds tokens with saveTokens, calls ensureValidSession directly, and
 * reads the stored tokens back through AuthRepository.read. tearDown closes the database before
 * stopping the backend.
 */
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubs.backend.BackendStandIn
import unnamed.result.Result

/**
 * The session's token refresh (SessionTokenManager): the stored refresh token is traded at the
 * backend stand-in for a new pair, or, once the backend no longer takes it, the session ends.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SessionTokenManagerTest {
    private val backend = BackendStandIn()
    private val json = Json { ignoreUnknownKeys = true }
    private lateinit var db: AppDatabase
    private lateinit var authApi: AuthApi
    private lateinit var auth: AuthRepository
    private lateinit var manager: SessionTokenManager

    @Before
    fun setUp() {
        backend.start()
        val app = RuntimeEnvironment.getApplication()
        // Robolectric runs the test on the main thread, so allowMainThreadQueries keeps Room's
        // main-thread check from throwing when a DAO call runs there.
        db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        authApi = Retrofit.Builder()
            .baseUrl(backend.baseUrl)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(AuthApi::class.java)
        auth = AuthRepository(
            PreferenceDataStoreFactory.create { File(app.filesDir, "auth_${System.nanoTime()}.preferences_pb") },
            Dispatchers.IO,
        )
        val parser = CustomerDataParser(json)
        // The manager uses the same AuthRepository instance that the tests read, so any tokens it
        // writes or clears are visible to the assertions.
        manager = SessionTokenManager(authApi, auth, Analytics(db.userDao(), parser, Dispatchers.IO), parser, PreferencesStore(), json)
    }

    @After
    fun tearDown() {
        db.close()
        backend.stop()
    }

    @Test
    fun storedRefreshTokenIsTradedForANewPair() = runBlocking {
        val phone = "+15551230001"
        val sent = authApi.sendOtp(OtpSendRequestDto(phone))
        val session = authApi.verifyOtp(OtpVerifyRequestDto(sent.referenceId, backend.otpFor(phone)!!))
        // The tokens come from a real OTP verification, so the refresh token is one the backend
        // actually issued and will accept.
        auth.saveTokens(session.accessToken, session.refreshToken, false)

        val result = manager.ensureValidSession()

        assert(result is Result.Success) { "refresh failed: $result" }
        val access = auth.read(AuthRepository.ACCESS_TOKEN_KEY)
        assertNotNull(access)
        // Both tokens must differ from the originals, which shows the manager stored the backend's
        // new pair rather than keeping the old one.
        assertNotEquals(session.accessToken, access)
        assertNotEquals(session.refreshToken, auth.read(AuthRepository.REFRESH_TOKEN_KEY))
    }

    @Test
    fun rejectedRefreshTokenEndsTheSession() = runBlocking {
        // The backend never issued this refresh token, so the refresh call made by
        // ensureValidSession is refused.
        auth.saveTokens("old-access", "not-a-refresh-token", false)

        val result = manager.ensureValidSession()

        assertEquals(Result.Error(PasswordError), result)
        // A refusal must clear both stored tokens as well as return PasswordError.
        assertNull(auth.read(AuthRepository.ACCESS_TOKEN_KEY))
        assertNull(auth.read(AuthRepository.REFRESH_TOKEN_KEY))
    }
}
