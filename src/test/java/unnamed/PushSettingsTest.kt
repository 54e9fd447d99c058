/*
 * Runs PushPermissionViewModel over a real preference DataStore and the reporter under
 * Robolectric. The notification permission is granted and ALLOW_PUSH is stored as true first, so
 * updateState reports push on, with game updates off until toggled. Then a pending state with
 * everything off is restored, which the test expects to remove the push token stored earlier. A
 * further updateState then reports push off.
 */
package unnamed

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import com.optimove.android.optimobile.Optimobile
import com.optimove.android.optimobile.PushTokenType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * Push-notification settings through PushPermissionViewModel: with push allowed the game-updates
 * switch reads back what was toggled; restoring a choice of push off unregisters the device's push
 * token with the marketing SDK (Optimove stand-in).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class PushSettingsTest {
    @Test
    fun gameUpdatesToggleAndPushOffUnregisters() {
        val app = RuntimeEnvironment.getApplication()
        // The permission is granted on the shadow application so that any notification-permission
        // check made through this app sees it as granted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The store runs in its own IO scope with a SupervisorJob, so a failing child job does not
        // cancel the scope. The file name is fixed.
        val store = PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + SupervisorJob())) {
            File(app.filesDir, "push_test.preferences_pb")
        }
        val settings = PushPreferences(store, Dispatchers.IO)
        runBlocking { settings.put(PushPreferences.ALLOW_PUSH_KEY, true) }
        val reporter = OptimoveReporter(app, ReporterSettings()).apply { enabled = true }
        // A known token is stored first, so the later assertNull shows that restoreAllowPush
        // removed it.
        Optimobile.pushTokenStore(app, PushTokenType.FCM, "device-token-1")
        val notificationContext = NotificationContext(app)
        val viewModel = PushPermissionViewModel(
            settings,
            PushStatusChecker(settings, PushStatsStore(reporter), notificationContext),
            notificationContext,
        )
        // Idling the main looper runs any work posted during construction before the state is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        runBlocking { viewModel.updateState() }
        assertTrue(viewModel.state.value.isPushEnabled)
        assertFalse(viewModel.state.value.gameUpdates)
        runBlocking { viewModel.toggleGameUpdates(true) }
        assertTrue(viewModel.state.value.gameUpdates)

        // pendingState is set directly, and restoreAllowPush applies it on the next line.
        viewModel.pendingState = PushState(allow = false, subscribed = false, deviceNotification = false)
        runBlocking { viewModel.restoreAllowPush() }
        assertNull(Optimobile.getPushToken(app))
        runBlocking { viewModel.updateState() }
        assertEquals(false, viewModel.state.value.isPushEnabled)
    }
}
