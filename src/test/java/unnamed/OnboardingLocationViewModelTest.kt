package unnamed

import android.Manifest
import android.app.Application
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import com.appsflyer.AppsFlyerLib
import com.dramenix.gameservices.core.storage.AppDatabase
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.lang.reflect.Proxy
import java.time.Clock
import java.util.Locale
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
 * The onboarding location step (OnboardingLocationViewModel): the device's fix in an active state
 * admits the customer there (onboarding state SUPPORTED) and the step hands on to the session check.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class, shadows = [GeocoderAnswer::class])
class OnboardingLocationViewModelTest {
    private val backend = BackendStandIn()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun fixInAnActiveStateAdmitsTheCustomer() {
        backend.start()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Permission and an enabled location setting are in place before the view model asks for a
        // fix.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        // Static shadow state; set before the view model is built so the first reverse lookup gets
        // this address.
        GeocoderAnswer.addresses = listOf(Address(Locale.US).apply { countryCode = "US"; adminArea = "New York" })
        val json = Json { ignoreUnknownKeys = true }
        val io = Dispatchers.IO
        // A new nanoTime-suffixed file per call, since DataStore allows only one active instance
        // per file.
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
        val analytics = Analytics(db.userDao(), parser, io)
        val sessions = SessionRepository(api, auth, SessionHolder(), onboarding, analytics, emptySet(), emptyList(), parser, json, CoroutineScope(io))
        // The states list comes from the server and is kept in Room, so "New York" can be matched
        // to an active state.
        val items = ItemRepository(
            retrofit.create(StatesApi::class.java), ZipCodeResolver(app, io), ItemStore(db.itemDao()),
            LoadEvents(store("load"), io), json, CoroutineScope(io), null,
        )
        // The coordinates do not decide the state, because the shadow geocoder answers every
        // lookup the same way.
        val fix = Location("fused").apply { latitude = 40.7; longitude = -74.0; time = System.currentTimeMillis() }
        // Only the two location methods are answered, both with completed tasks; anything else
        // throws UnsupportedOperationException.
        val client = Proxy.newProxyInstance(
            FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java),
        ) { _, method, _ ->
            when (method.name) {
                "getCurrentLocation" -> Tasks.forResult(fix)
                "getLastLocation" -> Tasks.forResult<Location?>(null)
                else -> throw UnsupportedOperationException(method.name)
            }
        } as FusedLocationProviderClient
        val fetcher = LocationFetcher(app, MockLocationDetector(), object : LocationClientProvider {
            override fun client() = client
        })
        val tracker = AnalyticsTracker(emptySet(), io)
        // Built with the real SDK singletons, so the step's tracking calls run against actual
        // objects.
        val activityTracker = ActivityTracker(
            FirebaseHolder(app), SdkWrapper(app, DeviceIdentity(), AppsFlyerLib.getInstance()),
            OptimoveReporter(app, ReporterSettings()), io,
        )
        // The same OnboardingRepository goes in twice, so the status the step writes is the one
        // read back by loadStatus below.
        val viewModel = OnboardingLocationViewModel(
            items, ReverseGeocoder(app, io, fetcher), fetcher, onboarding,
            SessionChecker(auth, parser, SessionTokenManager(api, auth, analytics, parser, PreferencesStore(), json), sessions),
            AnalyticsReporter(tracker, RegionPreferences(store("settings"), CoroutineScope(io))), Clock.systemUTC(),
            OnboardingTracker(tracker, PermissionTracker(tracker), activityTracker, onboarding), tracker, onboarding,
        )
        val events = mutableListOf<Any>()
        // Collecting in viewModelScope runs on the main dispatcher, so events are appended only
        // while the loop idles the main looper.
        viewModel.viewModelScope.launch { viewModel.events.collect { events += it } }

        // retry() is the only trigger in this test; the collector is already running, so the first
        // event is not missed.
        viewModel.retry()
        val deadline = System.currentTimeMillis() + 15_000
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // Exactly one event: the hand-on to the session check, with no extra navigation.
        assertEquals(1, events.size)
        // The status is read from the onboarding store after the step, showing the admission was
        // persisted.
        assertEquals(OnboardingState.SUPPORTED, runBlocking { onboarding.loadStatus() })
        db.close()
    }
}
