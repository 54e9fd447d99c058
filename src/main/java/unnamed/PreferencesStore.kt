package unnamed

import java.util.concurrent.ConcurrentHashMap

/** Values kept for the current session only; cleared when the session ends. */
class PreferencesStore {
    private val values = ConcurrentHashMap<String, Any>()

    fun clear() {
        values.clear()
    }
}
