package unnamed

import android.content.Context
import android.location.Geocoder
import android.location.Location
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Which of the offered regions the device is in (SuspendWork 4): blocked, unknown, or the region
 * whose name or code matches the geocoded admin area of the last known location.
 */
class RegionDetector(
    private val context: Context,
    val locationAccess: LocationAccess,
) {
    /** The candidate whose name or code matches the location's admin area, null when none does. */
    fun resolveRegion(location: Location, candidates: List<*>, continuation: Continuation<*>): Any? =
        SuspendCalls.call(continuation) {
            val area = withContext(Dispatchers.IO) {
                @Suppress("DEPRECATION")
                runCatching { Geocoder(context, Locale.getDefault()).getFromLocation(location.latitude, location.longitude, 1) }
                    .getOrNull()?.firstOrNull()?.adminArea
            }
            if (area == null) null
            else candidates.firstOrNull { (it as Region).name.equals(area, ignoreCase = true) || it.code.equals(area, ignoreCase = true) }
        }
}

/** Location permission/settings and the last known location, with the continuation passed last. */
interface LocationAccess {
    fun isBlocked(): Boolean

    fun isAvailable(): Boolean

    fun lastKnownLocation(continuation: Continuation<*>): Any?
}

data class Region(val code: String, val name: String)

object RegionBlocked

object RegionUnknown

data class RegionFound(val region: Region)
