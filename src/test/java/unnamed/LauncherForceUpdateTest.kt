/*
 * Checks the launcher's routing when the installed version is below the backend minimum. The test
 * starts BackendStandIn with minimum version "2.0.0" and builds IntroRouteViewModel from real
 * repositories. Those use separate DataStore files, an in-memory Room database and Retrofit
 * services on the same base URL. Nothing is called on the view model afterwards. The test polls
 * its destination for up to 15 seconds while idling the main looper, then expects the force-update
 * destination with the store link.
 */
package unnamed

import android.app.Application
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import com.dramenix.gameservices.core.storage.AppDatabase
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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
import stubs.backend.BackendCatalogue
import stubs.backend.BackendStandIn

/**
 * The launcher's start routing (IntroRouteViewModel): when the backend's minimum version is above
 * the installed one, the launcher is sent to the force-update screen with the store link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class LauncherForceUpdateTest {
    private val backend = BackendStandIn()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun versionBelowTheMinimumGoesToForceUpdate() {
        backend.start()
        // Set after start() and before any client is built, so the first version lookup already
        // sees the raised minimum.
        backend.minimumVersion = "2.0.0"
        val app = RuntimeEnvironment.getApplication()
        val json = Json { ignoreUnknownKeys = true }
        val io = Dispatchers.IO
        // Each call makes a store on a new nanoTime-suffixed file, so no two stores share a file.
        fun store(name: String) = PreferenceDataStoreFactory.create { File(app.filesDir, "${name}_${System.nanoTime()}.preferences_pb") }
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        val retrofit = Retrofit.Builder()
            .baseUrl(backend.baseUrl)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
        val api = retrofit.create(AuthApi::class.java)
        val auth = AuthRepository(store("auth"), io)
        // The onboarding repository and its account-type store each get their own OnboardingApi
        // store and LocaleSettings.
        val onboarding = OnboardingRepository(
            store("onboarding"), io, OnboardingApi(store("data"), io), LocaleSettings(),
            AccountTypeStore(OnboardingApi(store("data2"), io), LocaleSettings()),
        )
        val parser = CustomerDataParser(json)
        val analytics = Analytics(db.userDao(), parser, io)
        val sessions = SessionRepository(api, auth, SessionHolder(), onboarding, analytics, emptySet(), emptyList(), parser, json, CoroutineScope(io))
        // The loop below only waits, so the destination must come from work that starting the view
        // model sets off on its own.
        val viewModel = IntroRouteViewModel(
            ProfileTokenSource(retrofit.create(ProfileHttpClient::class.java), json), auth, analytics,
            SessionChecker(auth, parser, SessionTokenManager(api, auth, analytics, parser, PreferencesStore(), json), sessions),
            onboarding, FeatureFlags(), null, ConsentKeys(store("settings"), io),
        )

        // Within the 15-second window each round idles the main looper and sleeps 10 ms; if time
        // runs out the destination is still null and the assertion fails.
        val deadline = System.currentTimeMillis() + 15_000
        while (viewModel.destination.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(ArgumentDestination(BackendCatalogue.STORE_URL), viewModel.destination.value)
        db.close()
    }
}
