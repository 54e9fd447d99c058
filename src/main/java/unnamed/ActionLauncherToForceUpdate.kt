/*
 * Navigation directions for the force-update action. Each read of arguments builds a new Bundle
 * that holds the optional download URL.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections

import com.dramenix.gameservices.R

data class ActionLauncherToForceUpdate(
    val downloadUrl: String?,
) : NavDirections {
    override val arguments: Bundle get() {
        return Bundle().apply {
            putString("downloadUrl", downloadUrl)
        }
    }

    override val actionId: Int get() = R.id.action_launcher_to_force_update
}
