package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The withdraw screen's stored choice of payout bank (DataStore preferences): the funding source
 * id picked last, read and written on [dispatcher].
 */
class DataSource2(
    val dataStore: DataStore<Preferences>,
    val dispatcher: CoroutineDispatcher,
) {
    suspend fun clearSelection() {
        dataStore.edit { it.remove(selectedFundingSourceKey) }
    }

    companion object {
        @JvmField val selectedFundingSourceKey: Preferences.Key<String> = stringPreferencesKey("withdraw_selected_funding_source_id")
    }
}
