/*
 * Each test starts BackendStandIn and builds a Retrofit AuthApi against its base URL with a
 * lenient Json converter, then makes real OTP calls against it. The logout test builds a
 * SessionRepository over an in-memory Room database and freshly named DataStore files, saves
 * tokens from a real verify-otp exchange, and logs out. It then waits for the scope's child jobs
 * before checking both the local tokens and the backend's answer to the old refresh token. The OTP
 * test needs only the API and reads the typed ServerError that callAndMapErrorResult produces.
 */
package unnamed

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import com.dramenix.gameservices.core.storage.AppDatabase
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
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

/** Logging out (SessionRepository.logout) and a rejected OTP code, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SessionRepositoryTest {
    private val backend = BackendStandIn()
    /**
     * ignoreUnknownKeys lets the DTOs decode even when the backend's JSON carries fields they
     * don't declare.
     */
    private val json = Json { ignoreUnknownKeys = true }
    private lateinit var api: AuthApi

    @Before
    fun setUp() {
        // The backend must be started before the builder reads baseUrl.
        backend.start()
        api = Retrofit.Builder()
            .baseUrl(backend.baseUrl)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(AuthApi::class.java)
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun logoutClearsTheSessionAndSignsOutAtTheBackend() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        // nanoTime in the file name gives every store its own file, since DataStore allows only
        // one active instance per file in a process; "data" and "data2" are likewise separate
        // files for the two OnboardingApi instances.
        fun store(name: String) = PreferenceDataStoreFactory.create { File(app.filesDir, "${name}_${System.nanoTime()}.preferences_pb") }
        val auth = AuthRepository(store("auth"), Dispatchers.IO)
        val onboarding = OnboardingRepository(
            store("onboarding"), Dispatchers.IO, OnboardingApi(store("data"), Dispatchers.IO), LocaleSettings(),
            AccountTypeStore(OnboardingApi(store("data2"), Dispatchers.IO), LocaleSettings()),
        )
        val parser = CustomerDataParser(json)
        // The scope gets an explicit Job so the join below can find the sign-out coroutine among
        // its children; without the join, the assertions could run before the server call
        // finishes.
        val scope = CoroutineScope(Dispatchers.IO + Job())
        val repository = SessionRepository(
            api, auth, SessionHolder(), onboarding, Analytics(db.userDao(), parser, Dispatchers.IO),
            emptySet(), emptyList(), parser, json, scope,
        )
        val phone = "+15551230003"
        val sent = api.sendOtp(OtpSendRequestDto(phone))
        // otpFor returns the code the backend generated for this phone, and the !! fails the test
        // if none was issued.
        val session = api.verifyOtp(OtpVerifyRequestDto(sent.referenceId, backend.otpFor(phone)!!))
        auth.saveTokens(session.accessToken, session.refreshToken, false)

        repository.logout()
        // The server sign-out runs detached on the repository's scope.
        scope.coroutineContext[Job]!!.children.forEach { it.join() }

        assertNull(auth.read(AuthRepository.ACCESS_TOKEN_KEY))
        assertNull(auth.read(AuthRepository.REFRESH_TOKEN_KEY))
        // The backend no longer takes the signed-out refresh token.
        val refresh = json.callAndMapErrorResult { api.refreshToken(session.refreshToken!!) }
        assertEquals(401, ((refresh as Result.Error).error as ServerError).code)
        db.close()
    }

    @Test
    fun wrongOtpCodeIsReportedAsTheBackendsInvalidCodeError() = runBlocking {
        val phone = "+15551230004"
        val sent = api.sendOtp(OtpSendRequestDto(phone))
        // This picks a code that cannot match: if the real code happens to be "00000000" the wrong
        // one is "11111111", otherwise it is "00000000".
        val wrong = if (backend.otpFor(phone) == "00000000") "11111111" else "00000000"

        val result = json.callAndMapErrorResult { api.verifyOtp(OtpVerifyRequestDto(sent.referenceId, wrong)) }

        // These casts fail the test with a ClassCastException if the call succeeded or produced
        // some other error type.
        val error = (result as Result.Error).error as ServerError
        assertEquals(400, error.code)
        assertEquals(BackendStandIn.ERR_OTP_INVALID, error.errorCode)
        assertEquals("invalid_pin", error.errorName)
    }
}
