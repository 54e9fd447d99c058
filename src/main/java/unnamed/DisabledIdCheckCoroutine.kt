/*
 * Reads and updates a set of string ids kept in DataStore preferences under STORED_IDS_KEY.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first

/**
 * True when the id's string form is absent from the set; a missing key counts as an empty set.
 */
internal suspend fun ClientTokenStore.isIdDisabled(id: Int): Boolean =
    !(dataStore.data.first()[ClientTokenStore.STORED_IDS_KEY] ?: emptySet()).contains(id.toString())

internal suspend fun ClientTokenStore.clearDisabledId(id: Int): Preferences =
    dataStore.edit { preferences ->
        preferences[ClientTokenStore.STORED_IDS_KEY] =
            (preferences[ClientTokenStore.STORED_IDS_KEY] ?: emptySet()) + id.toString()
    }
