package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The user's push choices, kept in the shared preferences store: whether push is allowed, the
 * subscription and device-notification switches, the per-topic switches, and whether a push token
 * is still waiting to be handed over. A choice never made reads as false.
 */
class PushPreferences(
    private val dataStore: DataStore<Preferences>,
    val dispatcher: CoroutineDispatcher,
) {
    /** The context that the stored flags are read and written on. */
    val ioContext: CoroutineDispatcher get() = dispatcher

    suspend fun read(key: Preferences.Key<Boolean>): Boolean = readBoolean(key)

    suspend fun readBoolean(key: Preferences.Key<Boolean>): Boolean = withContext(dispatcher) {
        dataStore.data.first()[key] ?: false
    }

    suspend fun put(key: Preferences.Key<Boolean>, value: Boolean) {
        withContext(dispatcher) {
            dataStore.edit { it[key] = value }
        }
    }

    suspend fun set(key: Preferences.Key<Boolean>, value: Boolean) = put(key, value)

    suspend fun putFlag(key: Preferences.Key<Boolean>, value: Boolean) = put(key, value)

    suspend fun setEnabled(key: Preferences.Key<Boolean>, enabled: Boolean) = put(key, enabled)

    companion object {
        @JvmField val ALLOW_PUSH_KEY = booleanPreferencesKey("push_allowed")
        /** Push counts as enabled by the user when they allowed it. */
        @JvmField val PUSH_ENABLED_KEY = ALLOW_PUSH_KEY
        @JvmField val SUBSCRIBED_KEY = booleanPreferencesKey("push_subscribed")
        @JvmField val DEVICE_NOTIFICATION_KEY = booleanPreferencesKey("push_device_notification")
        /** The game-updates switch is the subscription the screen reads back (SUBSCRIBED_KEY). */
        @JvmField val GAME_UPDATES = SUBSCRIBED_KEY
        /** The other-updates switch is read back as DEVICE_NOTIFICATION_KEY. */
        @JvmField val OTHER_UPDATES = DEVICE_NOTIFICATION_KEY
        @JvmField val tokenPendingKey = booleanPreferencesKey("push_token_pending")
        /** Set once the device has been unregistered from push after a sign-in. */
        @JvmField val UNREGISTER_KEY = booleanPreferencesKey("push_unregistered")
    }
}

/** [PushPreferences.putFlag] with the continuation passed last (the merged suspend blocks' call). */
fun PushPreferences.putFlag(key: Preferences.Key<Boolean>, value: Boolean, continuation: kotlin.coroutines.Continuation<*>): Any? =
    SuspendCalls.call(continuation) { put(key, value) }
