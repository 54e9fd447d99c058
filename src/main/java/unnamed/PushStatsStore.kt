package unnamed

import com.optimove.android.optimobile.Optimobile

/**
 * The push channel of the marketing SDK as PushStatusChecker drives it: opting in asks the SDK to
 * fetch and register the device's push token, opting out unregisters the device. Nothing is sent while
 * the reporter is not enabled; SDK failures are logged, never rethrown.
 */
class PushStatsStore(
    val analytics: OptimoveReporter,
) {
    /** The SDK bridge a push token is handed to. */
    val bridge: OptimoveReporter get() = analytics

    fun optIn() {
        if (!isEnabled()) return
        try {
            Optimobile.pushRequestDeviceToken(analytics.application)
        } catch (e: Exception) {
            AppLog.logger.tag("Push")
            AppLog.logger.error("optimove push opt-in failed", e)
        }
    }

    fun optOut() {
        if (!isEnabled()) return
        try {
            Optimobile.pushUnregister(analytics.application)
        } catch (e: Exception) {
            AppLog.logger.tag("Reporter")
            AppLog.logger.error("optimove push unregister failed", e)
        }
    }

    private fun isEnabled(): Boolean = synchronized(analytics.lock) { analytics.enabled }
}
