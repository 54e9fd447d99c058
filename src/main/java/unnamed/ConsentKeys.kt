package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first

/**
 * Whether the intro has been seen (the consent given on it), kept in the settings store. It is
 * only ever set, never cleared.
 */
class ConsentKeys(
    private val dataStore: DataStore<Preferences>,
    val dispatcher: CoroutineDispatcher,
) {
    suspend fun isIntroSeen(): Boolean = dataStore.data.first()[consentGivenKey] ?: false

    suspend fun markIntroSeen() {
        dataStore.edit { it[consentGivenKey] = true }
    }

    companion object {
        @JvmField val consentGivenKey = booleanPreferencesKey("consent_given")
    }
}
