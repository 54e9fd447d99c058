package unnamed

import com.dramenix.gameservices.MainActivity
import com.dramenix.gameservices.feature.launcher.ui.LauncherFragment

/**
 * Launcher actions by [kind]: 0 the intro starts playing (the splash may go), 1 the update check
 * failed and the user leaves the app, any other value the soft-update prompt was turned down.
 */
class LauncherCallback(private val fragment: LauncherFragment, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        when (kind.toInt()) {
            0 -> (fragment.activity as? MainActivity)?.isLoading = false
            1 -> fragment.requireActivity().finishAffinity()
            else -> {
                // The prompt is not offered again in this launch.
                fragment.viewModel._event.value = null
                fragment.updateDialog = null
            }
        }
    }
}
