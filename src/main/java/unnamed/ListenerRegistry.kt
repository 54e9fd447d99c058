package unnamed

import androidx.appcompat.app.AppCompatDelegate
import java.lang.ref.WeakReference

/**
 * AppCompatDelegate's process-wide night mode and its registry of live activity delegates, as
 * GameServicesApplication.onCreate uses them (AppCompatDelegate.setDefaultNightMode inlined).
 * Setting [mode] hands it to the real AppCompatDelegate, which re-applies it to every live
 * activity delegate itself; the delegates stay in AppCompatDelegate, so [listeners] holds none.
 */
object ListenerRegistry {
    @JvmStatic
    var mode: Int
        get() = AppCompatDelegate.getDefaultNightMode()
        set(value) = AppCompatDelegate.setDefaultNightMode(value)

    @JvmField
    val lock = Any()

    @JvmField
    val listeners: Collection<WeakReference<Any>> = emptyList()
}
