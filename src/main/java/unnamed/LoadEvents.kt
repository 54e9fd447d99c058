package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first

/** When the states list was last loaded from the backend (load-events store). */
class LoadEvents(
    private val store: DataStore<Preferences>,
    val dispatcher: CoroutineDispatcher,
) {
    /** True while the stored list is younger than [MAX_AGE_MILLIS]. */
    suspend fun isFresh(now: Long = System.currentTimeMillis()): Boolean {
        val loadedAt = store.data.first()[eventsKey] ?: return false
        return now - loadedAt in 0 until MAX_AGE_MILLIS
    }

    suspend fun markLoaded(now: Long) {
        store.edit { it[eventsKey] = now }
    }

    suspend fun invalidate() {
        store.edit { it.remove(eventsKey) }
    }

    companion object {
        @JvmField val eventsKey = longPreferencesKey("states_loaded_at")
        const val MAX_AGE_MILLIS = 24L * 60 * 60 * 1000
    }
}
