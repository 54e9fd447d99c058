package unnamed

import androidx.lifecycle.SavedStateHandle

/**
 * A view model's SavedStateHandle (androidx.lifecycle) under the name its callers use; values are
 * written value-first, as the callers pass them.
 */
class RemoteConfig(val handle: SavedStateHandle) {
    operator fun get(key: String): Any? = handle.get<Any?>(key)

    fun set(value: Any?, key: String) {
        handle[key] = value
    }

    fun put(value: Any?, key: String) {
        handle[key] = value
    }

    fun putString(value: String?, key: String) {
        handle[key] = value
    }
}
