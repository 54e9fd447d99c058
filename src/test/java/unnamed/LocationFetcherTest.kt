/*
 * Checks that a stale last-known fix is passed over for the current one. The Robolectric clock is
 * moved to ten minutes, and a GPS fix three minutes old is planted in the shadow LocationManager.
 * A proxy fused client returns that fix as the last location and a fresh one at latitude 41.0 as
 * the current location. The fetch runs in a coroutine on the main dispatcher, and one idle of the
 * main looper must finish it with the fresh fix.
 */
package unnamed

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Location: with fine permission, a last-known fix older than two minutes is dropped and the
 * current fix from Play services' fused client is taken. The client answers from Robolectric's
 * LocationManager. (Plain Application until GameServicesApplication compiles.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationFetcherTest {
    @Test
    fun staleLastKnownFixGivesWayToCurrentFix() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Moving the clock to ten minutes keeps the stale fix's age positive: 10 min minus 3 min
        // puts it at 7 minutes of elapsed time.
        SystemClock.setCurrentTimeMillis(TimeUnit.MINUTES.toMillis(10))
        val locationManager = app.getSystemService(LocationManager::class.java)
        // Three minutes old, past the two-minute limit, so it must be dropped.
        val stale = fix(40.0, SystemClock.elapsedRealtimeNanos() - TimeUnit.MINUTES.toNanos(3))
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, stale)
        // Stamped at the current elapsed time, so its age is zero.
        val current = fix(41.0, SystemClock.elapsedRealtimeNanos())

        // The last location is read back from the shadow LocationManager; any method other than
        // the two answered throws UnsupportedOperationException.
        val client = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, _ ->
            when (method.name) {
                "getLastLocation" -> Tasks.forResult(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER))
                "getCurrentLocation" -> Tasks.forResult(current)
                else -> throw UnsupportedOperationException(method.name)
            }
        } as FusedLocationProviderClient
        val fetcher = LocationFetcher(app, MockLocationDetector(), object : LocationClientProvider {
            override fun client() = client
        })

        // As on a device: the fetch suspends on the main thread and the client's listeners run there.
        var location: Location? = null
        val job = CoroutineScope(Dispatchers.Main).launch { location = fetcher.getLocationOrNull() }
        shadowOf(Looper.getMainLooper()).idle()
        // Both tasks are already complete, so a single idle must be enough to finish the fetch.
        assertTrue(job.isCompleted)
        // 41.0 is the current fix, 40.0 the stale one; the zero delta demands an exact match.
        assertEquals(41.0, location!!.latitude, 0.0)
    }

    /**
     * Age comes from elapsedRealtimeNanos, passed in per fix, while time just carries the wall
     * clock.
     */
    private fun fix(latitude: Double, elapsedNanos: Long) = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        longitude = -74.0
        elapsedRealtimeNanos = elapsedNanos
        time = System.currentTimeMillis()
    }
}
