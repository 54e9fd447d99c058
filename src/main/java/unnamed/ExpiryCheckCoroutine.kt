/*
 * Writes the current time to DataStore as the expiry timestamp, or reads it back to check whether
 * the expiry window has since elapsed.
 */
package unnamed

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import java.util.Date

// kind 0 stores the expiry timestamp, any other kind reports whether the stored expiry has passed
class ExpiryCheckCoroutine(
    private val repository: ExpiryRepository,
    private val kind: Byte
) {

    suspend operator fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            0.toByte() -> return repository.dataStore.edit { preferences ->
                preferences[ExpiryRepository.EXPIRY_KEY] = Date().time
            }
            else -> {
                val expiry = repository.dataStore.data.first()[ExpiryRepository.EXPIRY_KEY]
                return if (expiry != null) {
                    // Expired once the stored time plus the window is at or before now: stored
                    // 1,000 with a window of 500 counts as expired from 1,500 on.
                    expiry + ExpiryRepository.EXPIRY_WINDOW_MS <= System.currentTimeMillis()
                } else {
                    // No stored timestamp counts as expired.
                    true
                }
            }
        }
    }
}
