package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/** The session's tokens, kept in the auth DataStore. */
class AuthRepository(
    val dataStore: DataStore<Preferences>,
    val dispatcher: CoroutineDispatcher,
) {
    /** The singleton component's form (ServiceProvider case 35), which also hands over the permission store. */
    constructor(dataStore: DataStore<Preferences>, permissionStore: PermissionStore, dispatcher: CoroutineDispatcher) : this(dataStore, dispatcher)

    /** Set while the stored session is known to be incomplete (no customer profile yet). */
    @Volatile var dirty = false

    /** Set while the tokens are being cleared. */
    @Volatile var isClearing = false

    suspend fun read(key: Preferences.Key<String>): String? = withContext(dispatcher) { dataStore.data.first()[key] }

    suspend fun readString(key: Preferences.Key<String>): String? = read(key)

    suspend fun getSessionToken(key: Preferences.Key<String>): String? = read(key)

    suspend fun saveTokens(accessToken: String, deviceToken: String?, hasTacFlag: Boolean) {
        withContext(dispatcher) {
            dataStore.edit { prefs ->
                prefs[ACCESS_TOKEN_KEY] = accessToken
                if (deviceToken != null) prefs[REFRESH_TOKEN_KEY] = deviceToken else prefs.remove(REFRESH_TOKEN_KEY)
                prefs[TAC_FLAG_KEY] = hasTacFlag
            }
        }
        dirty = false
    }

    suspend fun persist(accessToken: String, refreshToken: String?, hasTacFlag: Boolean) =
        saveTokens(accessToken, refreshToken, hasTacFlag)

    suspend fun clearCache() {
        withContext(dispatcher) { dataStore.edit { it.clear() } }
    }

    /** A session is held while an access token is stored. */
    suspend fun isSessionValid(): Boolean = !read(ACCESS_TOKEN_KEY).isNullOrBlank()

    /** An email can be submitted only within a stored session. */
    suspend fun canSubmitEmail(): Boolean = isSessionValid()

    companion object {
        @JvmField val ACCESS_TOKEN_KEY = stringPreferencesKey("access_token")
        @JvmField val REFRESH_TOKEN_KEY = stringPreferencesKey("refresh_token")
        @JvmField val TAC_FLAG_KEY = booleanPreferencesKey("show_tac")
        @JvmField val SESSION_TOKEN_KEY = ACCESS_TOKEN_KEY
        @JvmField val TOKEN_KEY = ACCESS_TOKEN_KEY
        @JvmField val SESSION_KEY = ACCESS_TOKEN_KEY
        @JvmField val tokenKey = ACCESS_TOKEN_KEY
        @JvmField val refreshTokenKey = REFRESH_TOKEN_KEY
        /** When the session's expiry window started (ExpiryCheckCoroutine kind 0 stores it). */
        @JvmField val EXPIRY_KEY = longPreferencesKey("session_expiry_start")
        /** How long after EXPIRY_KEY the session counts as expired: one day. */
        const val EXPIRY_WINDOW_MS = 24L * 60 * 60 * 1000
    }
}

/** [AuthRepository.readString] with the continuation passed last (the merged suspend blocks' call). */
fun AuthRepository.readString(key: Preferences.Key<String>, continuation: kotlin.coroutines.Continuation<*>): Any? =
    SuspendCalls.call(continuation) { read(key) }
