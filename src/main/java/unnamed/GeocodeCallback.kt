package unnamed

import android.location.Address
import android.location.Geocoder
import android.os.Build
import androidx.annotation.RequiresApi
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** Hands the first geocoded address (or null on error / no result) to the waiting coroutine. */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
class GeocodeCallback(
    private val continuation: CancellableContinuation<Address?>,
    private val kind: Byte,
) : Geocoder.GeocodeListener {
    override fun onGeocode(addresses: MutableList<Address>) {
        if (continuation.isActive) continuation.resume(addresses.firstOrNull())
    }

    override fun onError(errorMessage: String?) {
        if (continuation.isActive) continuation.resume(null)
    }
}
