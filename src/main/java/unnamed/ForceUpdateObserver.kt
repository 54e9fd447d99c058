package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Observes the process lifecycle for MainActivity: each time the app comes back to the foreground
 * the force-update monitor checks again. The first start of a fresh launch is skipped (the launcher
 * checks then); a restored session checks from its first start.
 */
class ForceUpdateObserver(
    private val ref: ObjectRefs,
    private val isRestoredSession: Boolean,
    private val monitor: Refresher,
) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        val firstStart = ref.element == null
        ref.element = Unit
        if (!firstStart || isRestoredSession) {
            monitor.refresh()
        }
    }
}
