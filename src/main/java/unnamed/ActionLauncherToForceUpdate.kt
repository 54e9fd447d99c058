package unnamed

import android.os.Bundle

import com.dramenix.gameservices.R

data class ActionLauncherToForceUpdate(
    val downloadUrl: String?,
) : NavigationDirection {
    override fun getArguments(): Bundle {
        return Bundle().apply {
            // A null url is still written, as a null entry under "downloadUrl".
            putString("downloadUrl", downloadUrl)
        }
    }

    override fun getActionId(): Int = R.id.action_launcher_to_force_update
}
