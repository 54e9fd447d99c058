/*
 * Decides whether a gated launch step runs: the condition must pass first, then the named
 * preferences must contain at least one listed key, or any key at all when the AllPreferenceKeys
 * set is passed.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

class PreferenceGate(
    val context: Context,
    val prefsName: String,
    keys: Set<String>,
    val condition: LaunchBlock,
    val observer: PreferenceObserver
) {

    /**
     * Null means every key, and the test is by identity, so only that exact set instance selects
     * it, not an equal copy.
     */
    val keys: LinkedHashSet<String>? =
        if (keys !== AllPreferenceKeys) keys.toCollection(LinkedHashSet<String>()) else null

    val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }

    suspend fun shouldRun(arg: Any?): Boolean {
        if (!condition.invoke(arg)) return false

        val targetKeys = keys
        // Specified keys
        return targetKeys?.firstOrNull { prefs.contains(it) } != null
            // All keys
            || (targetKeys == null && prefs.all.keys.isNotEmpty())
    }
}
