package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dramenix.gameservices.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * MainActivity's collections while it is STARTED: kind 1 the force-update monitor (a forced update
 * opens the force-update screen), kind 3 the session view model's expiry events (the session-expired
 * screen); kind 5 starts the session view model's watch.
 */
class ActivityCoroutine(
    private val activity: MainActivity,
    private val continuation: Any?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            1 -> activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                activity.forceUpdateMonitor.updateState.collect(MainActivityEventCollector(activity, 0))
            }
            3 -> activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                activity.mainViewModel.flow.collect(MainActivityEventCollector(activity, 2))
            }
            else -> activity.mainViewModel.start()
        }
    }
}
