/*
 * Covers the GPS jurisdiction rule: each run wires a real GpsJurisdictionChecker against a fixed
 * device fix and a fixed reverse-geocoding answer. setUp starts BackendStandIn, grants fine
 * location, enables location and opens a fresh in-memory Room database; tearDown closes both.
 * check() builds the whole chain. It uses a proxy fused client for the fix and the GeocoderAnswer
 * shadow for the address. ItemRepository fetches the states list over Retrofit and stores it in
 * Room, while inline objects supply the stored status and region override. The check runs on an IO
 * coroutine while the test thread pumps the main looper until it completes.
 */
package unnamed

import android.Manifest
import android.app.Application
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.dramenix.gameservices.core.storage.AppDatabase
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.lang.reflect.Proxy
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubs.backend.BackendStandIn

/**
 * The GPS jurisdiction rule (GpsJurisdictionChecker): the device's fix is reverse-geocoded against
 * the states the backend stand-in lists (kept in Room through ItemRepository) and compared with the
 * stored onboarding state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class, shadows = [GeocoderAnswer::class])
class GpsJurisdictionCheckerTest {
    private val backend = BackendStandIn()
    private lateinit var app: Application
    private lateinit var db: AppDatabase

    @Before
    fun setUp() {
        backend.start()
        app = RuntimeEnvironment.getApplication()
        // Permission and an enabled location setting are put in place before any check, so the
        // location path is exercised with both present.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        // In-memory, so each test starts with an empty us_state table and nothing survives
        // close().
        db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
    }

    @After
    fun tearDown() {
        db.close()
        backend.stop()
    }

    @Test
    fun fixInAnotherActiveStateChangesTheStoredState() {
        val result = check(country = "US", adminArea = "New York", storedState = "CA")
        // Stored state "CA" with a fix geocoded to "New York" must yield a state change whose code
        // is "NY"; any other resolution type fails at the cast.
        assertEquals("NY", (result as JurisdictionStateChange).state.stateCode)
        // The states list came from the backend and was kept in the us_state table.
        assertEquals(51, db.itemDao().getAll().size)
    }

    @Test
    fun fixOutsideTheUsMakesTheUserUnsupported() {
        val result = check(country = "MX", adminArea = "Baja California", storedState = "CA")
        // A country code other than "US" resolves to a status change, compared by value against
        // UNSUPPORTED_NON_US.
        assertEquals(JurisdictionStatusChange(OnboardingState.UNSUPPORTED_NON_US), result)
    }

    private fun check(country: String, adminArea: String, storedState: String): JurisdictionResolution {
        // Only the country code and admin area are set on the address; they are the fields these
        // tests vary.
        val address = Address(Locale.US).apply { countryCode = country; this.adminArea = adminArea }
        // The answer lives in a static field, so each check sets it before the checker runs.
        GeocoderAnswer.addresses = listOf(address)
        // The coordinates do not steer the result, since the shadow answers every lookup with the
        // same addresses; time is set to now.
        val fix = Location("fused").apply { latitude = 40.7; longitude = -74.0; time = System.currentTimeMillis() }

        val fetcher = LocationFetcher(app, MockLocationDetector(), fakeClient(fix))
        val statesApi = Retrofit.Builder()
            .baseUrl(backend.baseUrl)
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(StatesApi::class.java)
        // The file name carries nanoTime so each DataStore gets its own file, as DataStore refuses
        // two active instances on one file.
        val loadEvents = LoadEvents(
            PreferenceDataStoreFactory.create { File(app.filesDir, "load_events_${System.nanoTime()}.preferences_pb") },
            Dispatchers.IO,
        )
        val items = ItemRepository(
            statesApi, ZipCodeResolver(app, Dispatchers.IO), ItemStore(db.itemDao()), loadEvents,
            Json, CoroutineScope(Dispatchers.IO), null,
        )
        val locale = LocaleSettings().apply { stateCode = storedState }
        // GPS jurisdiction is switched on and the stored onboarding status is SUPPORTED, so only
        // the fix decides the outcome.
        val statusStore = object : JurisdictionStatusStore {
            override val dispatcher = Dispatchers.IO
            override fun isGpsJurisdictionEnabled() = true
            override suspend fun loadStatus() = OnboardingState.SUPPORTED
        }
        // No manual region override, so the GPS result is not set aside.
        val settings = object : SettingsRepo {
            override val regionStore = object : RegionStore {
                override val dispatcher = Dispatchers.IO
                override suspend fun hasManualRegionOverride() = false
            }
        }
        val checker = GpsJurisdictionChecker(
            fetcher, LocationProvider(items, ReverseGeocoder(app, Dispatchers.IO, fetcher)), statusStore, settings, locale,
        )
        // Play services hands results to the main thread: keep it running while the check waits.
        val pending = CoroutineScope(Dispatchers.IO).async { checker.checkJurisdiction() }
        // Polls every 10 ms, idling the main looper each round so results posted there are
        // delivered to the waiting check.
        while (!pending.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The Deferred is already complete here, so await returns its value at once or rethrows
        // the check's exception.
        return runBlocking { pending.await() }
    }

    /** Play services' fused client answering the current location with [fix] and no last one. */
    private fun fakeClient(fix: Location): LocationClientProvider {
        // Only getCurrentLocation and getLastLocation are answered, both with already-completed
        // tasks; any other client method throws UnsupportedOperationException and fails the check.
        val client = Proxy.newProxyInstance(
            FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java),
        ) { _, method, _ ->
            when (method.name) {
                "getCurrentLocation" -> Tasks.forResult(fix)
                "getLastLocation" -> Tasks.forResult<Location?>(null)
                else -> throw UnsupportedOperationException(method.name)
            }
        } as FusedLocationProviderClient
        return object : LocationClientProvider {
            override fun client() = client
        }
    }
}

/** Geocoder on this host: every reverse lookup answers [addresses]. */
@Implements(Geocoder::class)
class GeocoderAnswer {
    /**
     * Replaces the listener form of getFromLocation, which exists on API 33 and up; the tests run
     * on SDK 35.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int, listener: Geocoder.GeocodeListener) {
        // Hands the listener a fresh mutable copy, so the shared list is never handed out itself.
        listener.onGeocode(addresses.toMutableList())
    }

    companion object {
        /**
         * Static and shared by every test using this shadow; it starts empty until a test assigns
         * it.
         */
        @JvmStatic var addresses: List<Address> = emptyList()
    }
}
