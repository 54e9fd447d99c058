package unnamed

import android.app.Application
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import com.appsflyer.AppsFlyerLib
import com.dramenix.gameservices.core.storage.AppDatabase
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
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

/** Phone entry (PhoneInputViewModel): the number's check, then a code sent by the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class PhoneInputViewModelTest {
    private val backend = BackendStandIn()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun tooLongNumberShowsTheErrorAndAValidOneSendsACode() {
        backend.start()
        val app = RuntimeEnvironment.getApplication()
        val json = Json { ignoreUnknownKeys = true }
        val io = Dispatchers.IO
        // Each call creates a new DataStore file. The nanoTime suffix keeps the names distinct, so
        // stores such as "data" and "data2" never share a file.
        fun store(name: String) = PreferenceDataStoreFactory.create { File(app.filesDir, "${name}_${System.nanoTime()}.preferences_pb") }
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        val api = Retrofit.Builder()
            .baseUrl(backend.baseUrl)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(AuthApi::class.java)
        val auth = AuthRepository(store("auth"), io)
        val onboarding = OnboardingRepository(
            store("onboarding"), io, OnboardingApi(store("data"), io), LocaleSettings(),
            AccountTypeStore(OnboardingApi(store("data2"), io), LocaleSettings()),
        )
        val parser = CustomerDataParser(json)
        val sessions = SessionRepository(
            api, auth, SessionHolder(), onboarding, Analytics(db.userDao(), parser, io),
            emptySet(), emptyList(), parser, json, CoroutineScope(io),
        )
        val tracker = AnalyticsTracker(emptySet(), io)
        val activityTracker = ActivityTracker(
            FirebaseHolder(app), SdkWrapper(app, DeviceIdentity(), AppsFlyerLib.getInstance()),
            OptimoveReporter(app, ReporterSettings()), io,
        )
        val viewModel = PhoneInputViewModel(sessions, OnboardingTracker(tracker, PermissionTracker(tracker), activityTracker, onboarding))
        // Events are gathered into a list so the test can later require exactly one of them.
        val events = mutableListOf<Any?>()
        viewModel.viewModelScope.launch { viewModel.events.collect { events += it } }

        // "415 555 12345" has eleven digits once the spaces are dropped, one more than the
        // ten-digit number used below, so the state reports TooManyDigits.
        viewModel.setPhoneNumber(nationalNumber = "415 555 12345")
        assertEquals(PhoneInputError.TooManyDigits, viewModel.state.value.inlineError)
        assertFalse(viewModel.state.value.isSubmitEnabled)

        viewModel.setPhoneNumber(nationalNumber = "415 555 1234")
        assertTrue(viewModel.state.value.isSubmitEnabled)
        viewModel.submit()
        // Each pass idles the main looper so main-thread work runs, then sleeps 10 ms so
        // IO-dispatched work can progress. The loop stops at the first event or 10 000 ms from
        // now.
        val deadline = System.currentTimeMillis() + 10_000
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // single() fails the test on zero or several events, and the cast fails it on any other
        // event type. The ten digits 4155551234 come back with a +1 prefix as "+14155551234".
        val next = events.single() as PhoneEntryEvent.NavigateToOtp
        assertEquals("+14155551234", next.phoneE164)
        assertTrue(backend.otpFor("+14155551234") != null)
        db.close()
    }
}
