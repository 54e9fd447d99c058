/*
 * Handles a back press on the force-update screen. In reinstall mode it records a cancel event
 * through the fragment's analytics tracker and navigates up. Otherwise it finishes the whole task
 * stack.
 */
package unnamed

import androidx.activity.OnBackPressedCallback
import com.dramenix.gameservices.feature.launcher.ui.ForceUpdateFragment

class ForceUpdateAction(
    private val isReinstall: Boolean,
    private val fragment: ForceUpdateFragment,
) : (OnBackPressedCallback) -> Unit {

    override fun invoke(navigator: OnBackPressedCallback) {
        val fragment = fragment
        // The reinstall flow can go back to the previous destination, but the mandatory-update
        // case has no screen to return to, so it closes every activity in the task.
        if (isReinstall) {
            fragment.optimoveAnalytics.trackEvent("reinstall_cancel", "force_update", null)
            FragmentUtils.findNavController(fragment).navigateUp()
        } else {
            fragment.requireActivity().finishAffinity()
        }
    }
}
