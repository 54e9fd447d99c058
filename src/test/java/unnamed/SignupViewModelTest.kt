/*
 * One test builds the app's sign-up graph by hand. AuthApi and StatesApi share one Retrofit whose
 * OkHttp client runs SessionOwner over AuthRepository and SessionHolder, and ItemRepository
 * resolves ZIP codes through ZipCodeResolver, which under Robolectric reaches the ZipGeocoder
 * shadow registered in @Config. After a real OTP verification the token is kept only in
 * SessionHolder. The view model is then given form input, await polls until the ZIP lookup fills
 * in the state abbreviation, and after submit it polls until a NavigateNext event arrives. The
 * final checks look at the backend, the persisted access token and the user row in Room.
 */
package unnamed

import android.app.Application
import android.location.Address
import android.location.Geocoder
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import com.dramenix.gameservices.R
import com.dramenix.gameservices.core.storage.AppDatabase
import java.io.File
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubs.backend.BackendStandIn

/**
 * Sign-up of a new customer (SignupViewModel) after the phone was verified at the backend stand-in:
 * the ZIP code picks the state, the form is sent, the customer is stored and the next step follows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class, shadows = [ZipGeocoder::class])
class SignupViewModelTest {
    private val backend = BackendStandIn()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun zipPicksTheStateAndTheSentFormSignsTheCustomerUp() {
        backend.start()
        val app = RuntimeEnvironment.getApplication()
        val json = Json { ignoreUnknownKeys = true }
        val io = Dispatchers.IO
        // nanoTime keeps each named store in its own file, because DataStore allows only one
        // active instance per file.
        fun store(name: String) = PreferenceDataStoreFactory.create { File(app.filesDir, "${name}_${System.nanoTime()}.preferences_pb") }
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        val auth = AuthRepository(store("auth"), io)
        val holder = SessionHolder()
        val retrofit = Retrofit.Builder()
            .baseUrl(backend.baseUrl)
            .client(OkHttpClient.Builder().addInterceptor(SessionOwner(auth, holder)).build())
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
        val api = retrofit.create(AuthApi::class.java)
        val onboarding = OnboardingRepository(
            store("onboarding"), io, OnboardingApi(store("data"), io), LocaleSettings(),
            AccountTypeStore(OnboardingApi(store("data2"), io), LocaleSettings()),
        )
        val parser = CustomerDataParser(json)
        val sessions = SessionRepository(
            api, auth, holder, onboarding, Analytics(db.userDao(), parser, io),
            emptySet(), emptyList(), parser, json, CoroutineScope(io),
        )
        val items = ItemRepository(
            retrofit.create(StatesApi::class.java), ZipCodeResolver(app, io), ItemStore(db.itemDao()),
            LoadEvents(store("load"), io), json, CoroutineScope(io), null,
        )
        // The phone was verified: its session token is held until sign-up persists one.
        val phone = "+15551230006"
        runBlocking {
            val sent = api.sendOtp(OtpSendRequestDto(phone))
            // The token goes into the holder only and not into AuthRepository, so the later check
            // on ACCESS_TOKEN_KEY shows that the sign-up itself stored a token.
            holder.setAccessToken(api.verifyOtp(OtpVerifyRequestDto(sent.referenceId, backend.otpFor(phone)!!)).accessToken)
        }
        // This must be set before the postal code changes, because ZipGeocoder reads the static
        // field when each lookup happens and the value persists across tests.
        ZipGeocoder.adminArea = "New York"
        val viewModel = SignupViewModel(app, SavedStateHandle(mapOf("phoneE164" to phone)), sessions, items)
        val events = mutableListOf<SignupViewModel.Event>()
        // Collection starts before any input, so an event emitted during submit reaches this list.
        viewModel.viewModelScope.launch { viewModel.events.collect { events += it } }

        viewModel.onFirstNameChanged("Alan")
        viewModel.onLastNameChanged("Turing")
        viewModel.onEmailChanged("alan@example.com")
        viewModel.onBirthDateSelected(Date1990, TimeZone.getTimeZone("UTC"))
        viewModel.onPostalCodeChanged("10001")
        // The ZIP lookup finishes off the test thread, so the state is polled here instead of
        // being read at once.
        await { viewModel.state.value.stateAbbreviationDisplay.isNotEmpty() }
        assertEquals("NY", viewModel.state.value.stateAbbreviationDisplay)
        // Date1990, selected in UTC, is shown as month/day/year: 01/02/1990.
        assertEquals("01/02/1990", viewModel.state.value.getBirthDateDisplay())

        // The birth date is also passed separately as yyyy-MM-dd text, and "1990-01-02" is the
        // same day as Date1990.
        viewModel.submit(viewModel.uiState.value, "1990-01-02")
        await { events.isNotEmpty() }

        val next = events.single() as SignupViewModel.Event.NavigateNext
        // Either navigation action is accepted; this test does not fix which of the two follows
        // sign-up.
        assertTrue(next.actionId in setOf(R.id.action_signup_to_notification, R.id.action_signup_to_location))
        assertEquals(true, backend.isCustomer(phone))
        assertNotNull(runBlocking { auth.read(AuthRepository.ACCESS_TOKEN_KEY) })
        assertEquals("alan@example.com", db.userDao().getUser()?.email)
        db.close()
    }

    /**
     * This polls the condition every 10 ms for up to 10 seconds, idling the main looper on each
     * turn so queued main-thread work runs. On timeout it returns without error, and the next
     * assertion then fails.
     */
    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private companion object {
        /** 1990-01-02, UTC midnight (the date picker's selection). */
        const val Date1990 = 631238400000L
    }
}

/** Geocoder on this host: a ZIP code lookup answers one US address in [adminArea]. */
@Implements(Geocoder::class)
class ZipGeocoder {
    @Implementation
    fun getFromLocationName(locationName: String, maxResults: Int, listener: Geocoder.GeocodeListener) {
        // takeWhile keeps only the leading digits, so "10001, USA" gives "10001", while a name
        // that does not start with a digit gives an empty postal code.
        val zip = locationName.takeWhile(Char::isDigit)
        // The listener is called synchronously with exactly one US address, whatever maxResults
        // is.
        listener.onGeocode(mutableListOf(Address(Locale.US).apply { countryCode = "US"; postalCode = zip; this.adminArea = ZipGeocoder.adminArea }))
    }

    companion object {
        /**
         * The field is static so that the shadow instance Robolectric creates reads the value the
         * test set.
         */
        @JvmStatic var adminArea: String = ""
    }
}
