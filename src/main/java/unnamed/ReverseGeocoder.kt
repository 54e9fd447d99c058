/*
 * Works out whether the device is in the US and which of the listed states it is in.
 * geocode(states) checks permission and location settings, takes a fix from the LocationFetcher
 * and keeps the active states. It then calls reverseGeocode, which bounds the private address
 * lookup by a ten-second timeout and matches the address against those states. The lookup uses
 * Geocoder's callback form from API 33 and its blocking form before that.
 */
package unnamed

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import java.io.IOException
import java.util.Locale
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

class ReverseGeocoder(
    private val context: Context,
    val dispatcher: kotlinx.coroutines.CoroutineDispatcher,
    private val source: LocationFetcher
) {

    suspend fun reverseGeocode(
        location: Location,
        usStatesWithLegal: List<UsState>
    ): ReverseGeocodeResult? {
        // withTimeout throws TimeoutCancellationException once the limit passes, and it is not
        // caught here; a null address returns null instead.
        val address = withTimeout(timeout) {
            geocode(location)
        } ?: return null

        // Only US addresses yield a state string, taken from adminArea; a blank or missing area
        // becomes an empty string.
        val stateCode = if (address.countryCode.equals("US", ignoreCase = true)) {
            address.adminArea?.takeIf { it.isNotBlank() }.orEmpty()
        } else ""
        val usState = findUsState(stateCode, usStatesWithLegal)

        return ReverseGeocodeResult(usState, stateCode, address.countryCode.equals("US", ignoreCase = true))
    }

    private suspend fun geocode(
        location: Location
    ): Address? =
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                // Suspends until the continuation passed to GeocodeCallback is resumed; cancelling
                // the caller cancels the wait.
                suspendCancellableCoroutine { continuation ->
                    Geocoder(context, Locale.US).getFromLocation(
                        location.latitude, location.longitude, 1,
                        GeocodeCallback(continuation, 0.toByte())
                    )
                }
            }

            else -> {
                @Suppress("DEPRECATION")
                val addresses = try {
                    Geocoder(context, Locale.US).getFromLocation(
                        location.latitude, location.longitude,
                        1
                    )
                } catch (e: IOException) {
                    // An IOException from the geocoder service counts as no address.
                    null
                }
                addresses?.firstOrNull()
            }
        }

    /**
     * One location attempt of the onboarding check: the device's fix (LocationFetcher), reverse
     * geocoded against [states] (the active ones count).
     */
    suspend fun geocode(states: List<*>): LocationResult {
        if (!source.hasFinePermission()) return PermissionDenied
        if (source.isLocationDisabled()) return PermissionGranted
        val location = source.getLocationOrNull() ?: return PermissionDenied
        // Entries that are not UsState are dropped, and only states whose activeInApp equals 1 can
        // match.
        val active = states.filterIsInstance<UsState>().filter { it.activeInApp == 1 }
        val result = reverseGeocode(location, active) ?: return PermissionDenied
        return LocationFound(LocationCheck(result.isUsAddress == true, result.matchedState))
    }

    /** The state among [states] whose name or code the geocoder gave; null when none. */
    private fun findUsState(stateCode: String, states: List<UsState>): UsState? {
        // Non-US addresses arrive here with an empty code and return without any scan.
        if (stateCode.isBlank()) return null
        return states.firstOrNull {
            it.localName.equals(stateCode, ignoreCase = true) || it.stateCode.equals(stateCode, ignoreCase = true)
        }
    }

    internal companion object {

        val timeout = 10.seconds
    }
}
