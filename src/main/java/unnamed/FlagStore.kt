package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineDispatcher

/** Flags kept in the shared DataStore (ServiceProvider case 129), read and written on [dispatcher]. */
class FlagStore(
    val dataStore: DataStore<Preferences>,
    val dispatcher: CoroutineDispatcher,
) {
    companion object
}
