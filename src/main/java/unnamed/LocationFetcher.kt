/*
 * Obtains a device location from a location client while rejecting fixes the mock detector flags.
 * getLocationOrNull checks fine permission, then under a 20-second limit tries the last known fix
 * and only if that is missing, stale or mocked asks for a high-accuracy current fix.
 * getLastKnownLocation drops fixes older than two minutes, and getFirstValidLocation tries its
 * sources in order and stops at the first one the detector accepts. A timeout yields null, while a
 * failed client task surfaces as an exception to the caller.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.SystemClock
import androidx.core.content.ContextCompat
import com.google.android.gms.location.Priority
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

class LocationFetcher(
    private val context: Context,
    private val mockLocationDetector: MockLocationDetector,
    private val clientProvider: LocationClientProvider
) {
    fun hasFinePermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    fun isLocationDisabled(): Boolean {
        // A missing location service is reported as disabled.
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return true
        // From API 28 the single system switch decides; on older versions location counts as
        // disabled only when both the network and GPS providers are off.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            !manager.isLocationEnabled
        } else {
            !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) &&
                !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }
    }

    @SuppressLint("MissingPermission")
    suspend fun getLocationOrNull(): Location? {
        // Without fine permission the client is never queried and the result is null.
        if (!hasFinePermission()) return null

        // One timeout covers both sources, so time spent on the last known fix shortens the window
        // left for a current fix.
        return withTimeoutOrNull(TIMEOUT) {
            // A null or mocked fix moves on to the next source, so a mock last-known
            // fix never blocks a genuine current fix.
            getFirstValidLocation(
                { getLastKnownLocation() },
                {
                    suspendCancellableCoroutine<Location?> { continuation ->
                        clientProvider.client()
                            .getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
                            .addOnSuccessListener { continuation.resume(it) }
                            .addOnFailureListener { continuation.resumeWithException(it) }
                    }
                },
            )
        }
    }

    @SuppressLint("MissingPermission")
    suspend fun getLastKnownLocation(): Location? {
        // A null result from the client returns null straight away, before any age check.
        val location = suspendCancellableCoroutine<Location?> { continuation ->
            clientProvider.client().lastLocation
                .addOnSuccessListener { continuation.resume(it) }
                .addOnFailureListener { continuation.resumeWithException(it) }
        } ?: return null
        if (!isFixFresh(location)) {
            Timber.tag(TAG).d("Last known fix rejected: older than the max age")
            return null
        }
        return location
    }

    /**
     * Both timestamps come from the elapsed-realtime clock, so wall-clock changes do not matter;
     * for example, a fix taken 90 seconds ago passes, while one taken 150 seconds ago exceeds the
     * two-minute limit.
     */
    private fun isFixFresh(location: Location): Boolean =
        SystemClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos <=
            MAX_AGE.inWholeNanoseconds

    suspend fun getFirstValidLocation(
        vararg sources: suspend () -> Location?
    ): Location? {
        // Sources run one at a time, and any source after the first accepted fix is never invoked.
        sources.forEach { source ->
            val location = source()
            if (location != null) {
                if (isValid(location)) {
                    return location
                }
                Timber.tag(TAG).w("Location fix rejected: mocked")
            }
        }
        return null
    }

    private fun isValid(location: Location): Boolean {
        return !mockLocationDetector.isMock(location)
    }

    private companion object {
        private const val ZERO = 0
        private const val TAG = "Location"
        private val TIMEOUT: Duration = 20.seconds
        private val MAX_AGE: Duration = 2.minutes
    }
}
