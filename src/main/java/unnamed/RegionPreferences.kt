package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.CoroutineScope

/** The region (state name) the location check admitted the customer in, kept in the settings store. */
class RegionPreferences(
    private val store: DataStore<Preferences>,
    val scope: CoroutineScope,
) {
    suspend fun saveRegion(region: String?) {
        store.edit { if (region == null) it.remove(REGION_KEY) else it[REGION_KEY] = region }
    }

    private companion object {
        val REGION_KEY = stringPreferencesKey("region")
    }
}
