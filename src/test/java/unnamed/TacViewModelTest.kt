/*
 * The test signs a customer up over HTTP while the token is held in SessionHolder, stores the
 * sign-up's tokens in AuthRepository, and checks that the new access token carries the terms flag.
 * It then builds TacViewModel over a TacAcceptService from the same Retrofit and the
 * SessionTokenManager, collects its events, calls accept, and polls the main looper until an event
 * arrives. The test passes only if exactly TacNavigateToGamesEvent was emitted and the stored
 * access token no longer has the flag.
 */
package unnamed

import android.app.Application
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import com.dramenix.gameservices.core.storage.AppDatabase
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubs.backend.BackendStandIn

/** Terms acceptance (TacViewModel) for a customer just signed up at the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class TacViewModelTest {
    private val backend = BackendStandIn()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun acceptingTheTermsRenewsTheSessionWithoutTheTermsFlagAndGoesToGames() {
        backend.start()
        val app = RuntimeEnvironment.getApplication()
        val json = Json { ignoreUnknownKeys = true }
        // Robolectric's test thread is the main thread, so allowMainThreadQueries keeps Room's
        // main-thread check from throwing.
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        val auth = AuthRepository(
            PreferenceDataStoreFactory.create { File(app.filesDir, "auth_${System.nanoTime()}.preferences_pb") },
            Dispatchers.IO,
        )
        val holder = SessionHolder()
        val retrofit = Retrofit.Builder()
            .baseUrl(backend.baseUrl)
            .client(OkHttpClient.Builder().addInterceptor(SessionOwner(auth, holder)).build())
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
        val api = retrofit.create(AuthApi::class.java)
        val parser = CustomerDataParser(json)
        val manager = SessionTokenManager(api, auth, Analytics(db.userDao(), parser, Dispatchers.IO), parser, PreferencesStore(), json)
        runBlocking {
            val phone = "+15551230005"
            val sent = api.sendOtp(OtpSendRequestDto(phone))
            holder.setAccessToken(api.verifyOtp(OtpVerifyRequestDto(sent.referenceId, backend.otpFor(phone)!!)).accessToken)
            // Sign-up runs while the holder still holds the token from verify-otp.
            val session = api.signUp(SignUpRequestDto("Grace", "Hopper", "grace@example.com", phone, "1985-12-09", 5, "10001"))
            // The holder is cleared once sign-up returns, so afterwards only the tokens saved in
            // AuthRepository are left.
            holder.setAccessToken(null)
            // The third argument records the parser's terms flag for this exact token, so the
            // stored state matches the token.
            auth.saveTokens(session.accessToken, session.refreshToken, parser.hasTacFlag(session.accessToken))
            // This is a precondition: without the flag, the final assertFalse would pass even if
            // accept did nothing.
            assertTrue(parser.hasTacFlag(session.accessToken))
        }

        val viewModel = TacViewModel(retrofit.create(TacAcceptService::class.java), manager, json)
        val received = mutableListOf<TacEvent>()
        // The collector is launched before accept so that the event accept emits lands in
        // received.
        viewModel.viewModelScope.launch { viewModel.events.collect { received += it } }
        viewModel.accept()
        val deadline = System.currentTimeMillis() + 10_000
        // This polls for up to 10 seconds, idling the main looper every 10 ms so the
        // viewModelScope work can run.
        while (received.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(listOf<TacEvent>(TacNavigateToGamesEvent), received)
        // The token is read after the event arrives, which checks that the session was renewed
        // with a token that has no terms flag.
        assertFalse(parser.hasTacFlag(runBlocking { auth.read(AuthRepository.ACCESS_TOKEN_KEY) }!!))
        db.close()
    }
}
