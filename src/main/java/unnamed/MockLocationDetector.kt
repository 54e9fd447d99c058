package unnamed

import android.location.Location
import android.os.Build

/** Tells whether a fix came from a mock location provider. */
class MockLocationDetector {
    @Suppress("DEPRECATION")
    fun isMock(location: Location): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) location.isMock else location.isFromMockProvider
}
