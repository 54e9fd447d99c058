/*
 * Decides whether push notifications are effectively on and reports that to the push backend.
 * checkPushEnabled combines three checks: the stored user preference, read on the preferences'
 * dispatcher; the system notification switch; and, on Android 13 and above, the POST_NOTIFICATIONS
 * permission. syncPushState runs that check on a worker dispatcher and then opts in or out.
 */
package unnamed

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import kotlinx.coroutines.withContext

class PushStatusChecker(
    val settingsSource: PushPreferences,
    val permissionSource: PushStatsStore,
    private val contextHolder: NotificationContext,
) {
    suspend fun checkPushEnabled(): Boolean {
        // Check user preference
        val userAllows = withContext(settingsSource.dispatcher) {
            // The read runs on the preferences source's own dispatcher, whichever dispatcher the
            // caller is on.
            settingsSource.readBoolean(PushPreferences.PUSH_ENABLED_KEY)
        }

        // Check system notifications
        val systemEnabled = contextHolder.areNotificationsEnabled()

        // Check POST_NOTIFICATIONS permission (Android 13+)
        val permissionGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                contextHolder.context,
                Manifest.permission.POST_NOTIFICATIONS,
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            // Below Android 13 there is no runtime notification permission, so it counts as
            // granted.
            true
        }

        val logger = LoggerFactory.logger
        // The tag is set on the shared logger before the log call, so the state line is tagged
        // "Push".
        logger.tag("Push")
        logger.log("state userAllows=%s systemEnabled=%s permissionGranted=%s", userAllows, systemEnabled, permissionGranted)

        // All three checks must be true; for example, user allows plus system enabled but
        // permission denied gives false.
        return userAllows && systemEnabled && permissionGranted
    }

    suspend fun syncPushState() {
        withContext(AppDispatchers.worker) {
            // Any single failed check leads to optOut, so the store always receives one call per
            // sync.
            if (checkPushEnabled()) {
                permissionSource.optIn()
            } else {
                permissionSource.optOut()
            }
        }
    }
}
