/*
 * Reacts to flow values in MainActivity according to type. Type 0 opens the force update screen
 * with the download URL and then resets the stored update state. Type 1 returns to the welcome
 * flow. Any other type opens the session-expired screen when the value is true.
 */
package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf
import com.dramenix.gameservices.MainActivity
import com.dramenix.gameservices.R
import kotlinx.coroutines.flow.FlowCollector

/** Handles force update (type 0), return to welcome (type 1) and session expiry (other types) for [MainActivity]. */
class MainActivityEventCollector(
    val activity: MainActivity,
    val type: Byte,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (type.toInt()) {
            0 -> {
                val state = value as ForceUpdateState?
                if (state == null) return
                val url = state.downloadUrl
                val currentDest = activity.navController.currentBackStackEntry?.destination
                // Skips navigation when already on the force update screen, so repeated states do
                // not push it twice.
                if (currentDest?.id != R.id.forceUpdateFragment) {
                    activity.navController.navigate(
                        R.id.action_global_force_update,
                        Bundle().apply { putString("downloadUrl", url) },
                        null,
                    )
                }
                // Resets updateState to null once the update has been handled.
                activity.forceUpdateMonitor.updateState.set(null)
            }
            1 -> {
                GeneralHelpers.returnToWelcome(activity.navController, null)
            }
            else -> {
                // A false value does nothing; a non-Boolean value throws on the cast.
                if (value as Boolean) {
                    activity.navController.navigate(R.id.action_global_session_expired, bundleOf(), null)
                }
            }
        }
    }
}
