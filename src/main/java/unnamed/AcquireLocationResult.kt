/*
 * Pairs a possibly missing location with whether location access is disabled.
 */
package unnamed

import android.location.Location

data class AcquireLocationResult(
    val location: Location?,
    val isLocationDisabled: Boolean,
)
