/*
 * Drives OtpViewModel for a phone with no account against BackendStandIn. The test requests a real
 * code for the phone through AuthApi and passes its referenceId and customerExists flag to the
 * view model as navigation arguments. It then enters a wrong code and the right one, collecting
 * navigation events after each while pumping the main looper. SessionHolder is kept so the test
 * can confirm that a session token is held after the right code.
 */
package unnamed

import android.app.Application
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import com.appsflyer.AppsFlyerLib
import com.dramenix.gameservices.core.storage.AppDatabase
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubs.backend.BackendStandIn

/**
 * The code screen (OtpViewModel) for a phone without an account, against the backend stand-in: a
 * wrong code opens CodeVerificationDialog's sign-up case, the right one goes on to sign-up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class OtpViewModelTest {
    private val backend = BackendStandIn()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun wrongCodeShowsTheDialogAndTheRightOneGoesToSignup() {
        backend.start()
        val app = RuntimeEnvironment.getApplication()
        val json = Json { ignoreUnknownKeys = true }
        val io = Dispatchers.IO
        fun store(name: String) = PreferenceDataStoreFactory.create { File(app.filesDir, "${name}_${System.nanoTime()}.preferences_pb") }
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        val retrofit = Retrofit.Builder()
            .baseUrl(backend.baseUrl)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
        val api = retrofit.create(AuthApi::class.java)
        val auth = AuthRepository(store("auth"), io)
        val onboarding = OnboardingRepository(
            store("onboarding"), io, OnboardingApi(store("data"), io), LocaleSettings(),
            AccountTypeStore(OnboardingApi(store("data2"), io), LocaleSettings()),
        )
        val parser = CustomerDataParser(json)
        // Kept in a local so the test can read the held access token after verification.
        val holder = SessionHolder()
        val sessions = SessionRepository(
            api, auth, holder, onboarding, Analytics(db.userDao(), parser, io),
            emptySet(), emptyList(), parser, json, CoroutineScope(io),
        )
        val items = ItemRepository(
            retrofit.create(StatesApi::class.java), ZipCodeResolver(app, io), ItemStore(db.itemDao()),
            LoadEvents(store("load"), io), json, CoroutineScope(io), null,
        )
        val tracker = AnalyticsTracker(emptySet(), io)
        val activityTracker = ActivityTracker(
            FirebaseHolder(app), SdkWrapper(app, DeviceIdentity(), AppsFlyerLib.getInstance()),
            OptimoveReporter(app, ReporterSettings()), io,
        )
        val phone = "+15551230007"
        // A real send-otp call; its referenceId and customerExists answer become the screen's
        // arguments.
        val sent = runBlocking { api.sendOtp(OtpSendRequestDto(phone)) }
        // Keys read from SavedStateHandle; "formattedPhone" is only the displayed form of the same
        // number.
        val args = mapOf(
            "referenceId" to sent.referenceId, "phoneE164" to phone, "formattedPhone" to "+1 555 123 0007",
            "customerExists" to sent.customerExists,
        )
        val viewModel = OtpViewModel(
            SavedStateHandle(args), sessions, items, onboarding, StatusMapper(),
            OnboardingTracker(tracker, PermissionTracker(tracker), activityTracker, onboarding),
        )
        val events = mutableListOf<NavigationEvent>()
        viewModel.viewModelScope.launch { viewModel.events.collect { events += it } }
        // The code the server issued for this phone; `!!` requires that send-otp above has issued
        // one.
        val code = backend.otpFor(phone)!!

        // Picks an eight-digit code certain to differ from the real one: "11111111" if the real
        // code is "00000000", otherwise "00000000".
        viewModel.onOtpChanged(if (code == "00000000") "11111111" else "00000000")
        await { events.size == 1 }
        assertEquals(NavigationEvent(OtpNavigationTarget.CodeDialog(DialogKind.SIGN_UP_INVALID)), events[0])
        // The entered code is cleared after the rejected attempt.
        assertEquals("", viewModel.uiState.value.code)

        viewModel.onOtpChanged(code)
        await { events.size == 2 }
        // The right code leads to sign-up for the same E.164 phone, as no customer exists for it.
        assertEquals(NavigationEvent(OtpNavigationTarget.Signup(phone)), events[1])
        // The new customer's session is held until sign-up stores one.
        assertEquals(true, holder.getAccessToken() != null)
        db.close()
    }

    /**
     * Waits up to 10 seconds, idling the main looper every 10 ms; it does not fail on timeout,
     * leaving that to the assertions that follow.
     */
    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
