package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The app's Preferences DataStores, one file each. A store is read as
 * `DataStoreDelegates.authStore.getValue(context, DataStoreDelegates.keys[0])`; keys holds each
 * delegate's property at its index: 0 auth, 1 onboarding, 2 data source, 3 load events, 4 shared,
 * 5 settings.
 */
object DataStoreDelegates {
    @JvmField val authStore: ReadOnlyProperty<Context, DataStore<Preferences>> = preferencesDataStore("auth")
    @JvmField val onboardingStore: ReadOnlyProperty<Context, DataStore<Preferences>> = preferencesDataStore("onboarding")
    @JvmField val dataSourceStore: ReadOnlyProperty<Context, DataStore<Preferences>> = preferencesDataStore("data_source")
    @JvmField val loadEventsStore: ReadOnlyProperty<Context, DataStore<Preferences>> = preferencesDataStore("load_events")
    @JvmField val sharedStore: ReadOnlyProperty<Context, DataStore<Preferences>> = preferencesDataStore("shared")
    @JvmField val settingsStore: ReadOnlyProperty<Context, DataStore<Preferences>> = preferencesDataStore("settings")

    @JvmField val keys: Array<KProperty<*>> = arrayOf(
        DataStoreDelegates::authStore,
        DataStoreDelegates::onboardingStore,
        DataStoreDelegates::dataSourceStore,
        DataStoreDelegates::loadEventsStore,
        DataStoreDelegates::sharedStore,
        DataStoreDelegates::settingsStore,
    )
}
