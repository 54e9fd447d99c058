package unnamed

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds what GameServicesApplication needs to initialise ThreatMetrix once per process: the
 * application context, the once-only flag and the outcome, which ThreatMetrixProfiler checks before
 * each profile.
 */
class ThreatMetrixInitializer(
    val context: Context,
) {
    val initStarted = AtomicBoolean(false)
    val status = AtomicReference(InitStatus.NOT_STARTED)
}
