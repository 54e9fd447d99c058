/*
 * The delegate creates the store named request_timeout on first read and returns the same instance
 * afterwards.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The request-timeout Preferences DataStore (RequestTimeoutChecker's store), read as
 * `PreferenceDelegates.requestStore.getValue(context, PreferenceDelegates.keys[0])`.
 */
object PreferenceDelegates {
    @JvmField val requestStore: ReadOnlyProperty<Context, DataStore<Preferences>> = preferencesDataStore("request_timeout")

    /**
     * Holds the property handle that getValue needs; index 0 is requestStore.
     */
    @JvmField val keys: Array<KProperty<*>> = arrayOf(
        PreferenceDelegates::requestStore,
    )
}
