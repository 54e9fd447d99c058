package unnamed

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubs.backend.BackendCatalogue
import stubs.backend.BackendStandIn

/**
 * MainActivity's force-update monitor: the first start of a fresh launch is left to the launcher's
 * check; when the app comes back to the foreground and the backend's minimum version is above the
 * installed one, the monitor publishes the forced update with the store link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ForegroundForceUpdateTest {
    private val backend = BackendStandIn()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun comingBackWithAnOutdatedVersionPublishesTheForcedUpdate() {
        backend.start()
        backend.minimumVersion = "2.0.0"
        val json = Json { ignoreUnknownKeys = true }
        val retrofit = Retrofit.Builder()
            .baseUrl(backend.baseUrl)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
        val monitor = Refresher(
            ProfileTokenSource(retrofit.create(ProfileHttpClient::class.java), json),
            AppCoroutineScope(SupervisorJob() + Dispatchers.IO),
        )
        val observer = ForceUpdateObserver(ObjectRefs(0), false, monitor)
        val owner = ProcessLifecycleOwner.get()

        observer.onStart(owner)
        Thread.sleep(300)
        assertNull(monitor.updateState.value)

        observer.onStart(owner)
        val deadline = System.currentTimeMillis() + 15_000
        while (monitor.updateState.value == null && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(ForceUpdateState(BackendCatalogue.STORE_URL), monitor.updateState.value)
    }
}
