/*
 * Keeps request bookkeeping in a preferences store: one call clears the stored request flag and
 * timeout together, and the other compares the stored timeout with a caller's limit.
 */
package unnamed

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.first

class RequestTimeoutChecker(
    val session: AppContext,
) {
    suspend fun delayBeforeRequest() {
        // Both keys are removed in one edit, so readers never see one cleared without the other.
        session.edit { it.remove(REQ_STATE_KEY); it.remove(REQ_TIMEOUT_KEY) }
    }

    suspend fun isTimedOut(limit: Long): Boolean {
        // A missing timeout reads as 0, so the check is false for any non-negative limit; a stored
        // 5000 against a limit of 3000 gives true, and equal values give false.
        val storedValue = session.data.first()[REQ_TIMEOUT_KEY] ?: 0L
        return storedValue.toLong() > limit
    }

    companion object {
        @JvmField val REQ_STATE_KEY = booleanPreferencesKey("ls_req_state")
        @JvmField val REQ_TIMEOUT_KEY = longPreferencesKey("ls_req_timeout")
        /** When the last compliant LocationSmart answer expires (epoch millis; LocationSmartChecker writes it). */
        @JvmField val EXPIRATION_KEY = longPreferencesKey("ls_compliance_expiration")
    }
}
