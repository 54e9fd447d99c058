/*
 * Tracks whether push notifications are allowed, exposes that as a state flow, and sends one-shot
 * UI events through a buffered channel. updateState combines the registrar's allow flag with two
 * stored preferences read on the settings dispatcher, and runs once at init.
 * requestPermissionAndRegister asks the UI for the runtime permission or the notification settings
 * screen, then registers in every case. restoreAllowPush writes back a saved pendingState and
 * unregisters when that state disallows push.
 */
package unnamed

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PushPermissionViewModel(
    val settings: PushPreferences,
    val registrar: PushStatusChecker,
    private val notificationContext: NotificationContext,
) : ViewModelBase() {

    /**
     * Set from outside; cleared by updateState once push is allowed, and consumed once by
     * restoreAllowPush.
     */
    var pendingState: PushState? = null
    /**
     * Makes sure the permission prompt is sent at most once per view model instance.
     */
    private var permissionRequested = false

    private val mutableState = MutableStateFlow(
        NotificationState(
            checked = false,
            initialValue = false,
            deviceNotification = true,
            permissionChecked = true,
        ),
    )

    val state = mutableState.asStateFlow()

    /**
     * With a buffer, send suspends only once the buffer is full, and receiveAsFlow hands each
     * event to a single collector.
     */
    private val events = Channel<Event>(Channel.BUFFERED)

    val eventFlow = events.receiveAsFlow()

    init {
        viewModelScope.launch {
            updateState()
        }
    }

    suspend fun requestPermissionAndRegister() {
        // On Android 13+ the notification permission has to be granted at runtime
        val permissionMissing = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(
                    notificationContext.context,
                    Manifest.permission.POST_NOTIFICATIONS,
                )
        if (permissionMissing) {
            // Later calls made while the permission is still missing send no event.
            if (!permissionRequested) {
                permissionRequested = true
                events.send(Event.RequestPermission)
            }
        } else if (!notificationContext.areNotificationsEnabled()) {
            events.send(Event.OpenNotifications)
        }
        // Runs right after the event is sent, without waiting for the user's answer, and also when
        // the permission is missing.
        registrar.register()
    }

    suspend fun updateState() {
        val allow = registrar.isPushAllowed()
        val subscribed = withContext(settings.dispatcher) {
            settings.read(PushPreferences.SUBSCRIBED_KEY)
        }
        val external = withContext(settings.dispatcher) {
            settings.read(PushPreferences.DEVICE_NOTIFICATION_KEY)
        }
        mutableState.update {
            // Arguments are positional: the third, deviceNotification, comes from subscribed and
            // the fourth, permissionChecked, from external; both are false whenever allow is
            // false.
            NotificationState(allow, allow, allow && subscribed, allow && external)
        }
        if (allow) {
            pendingState = null
        }
    }

    suspend fun restoreAllowPush() {
        pendingState?.let {
            // Cleared before writing, so a saved state is restored only once.
            pendingState = null
            AppLog.tag("Push")
            AppLog.info("restoring allow push to %s", it.allow)
            settings.put(PushPreferences.ALLOW_PUSH_KEY, it.allow)
            settings.put(PushPreferences.SUBSCRIBED_KEY, it.subscribed)
            settings.put(PushPreferences.DEVICE_NOTIFICATION_KEY, it.deviceNotification)
            if (!it.allow) {
                // Only the unregister call moves to the IO dispatcher; the put calls above run in
                // the caller's context.
                withContext(Dispatchers.IO) {
                    registrar.unregister()
                }
            }
        }
    }
}
