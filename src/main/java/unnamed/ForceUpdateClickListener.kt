/*
 * Handles clicks on the force update buttons. Actions 0 and 2 each log an analytics event and open
 * the download URL from the fragment arguments. Action 1 logs a cancel event and navigates up. Any
 * other action finishes this activity and the activities below it that share its affinity.
 */
package unnamed

import android.view.View
import com.dramenix.gameservices.feature.launcher.ui.ForceUpdateFragment

/**
 * Click handler shared by the force update buttons; [action] tells which button was clicked.
 */
internal class ForceUpdateClickListener(
    val fragment: ForceUpdateFragment,
    val action: Byte
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Actions 0 and 2 differ only in the event name they send, and both make the same
        // website-opening call.
        when (action.toInt()) {
            0 -> {
                fragment.optimoveAnalytics.trackEvent("reinstall_start", "force_update", null)
                ActivityHelper2.openWebsiteOrShowError(
                    fragment.requireContext(),
                    fragment.args.downloadUrl,
                    StatelessCallbacks(19.toByte())
                )
            }

            1 -> {
                fragment.optimoveAnalytics.trackEvent("reinstall_cancel", "force_update", null)
                FragmentUtils.findNavController(fragment).navigateUp()
            }

            2 -> {
                fragment.optimoveAnalytics.trackEvent("force_update_now", "force_update", null)
                ActivityHelper2.openWebsiteOrShowError(
                    fragment.requireContext(),
                    fragment.args.downloadUrl,
                    StatelessCallbacks(19.toByte())
                )
            }

            else -> fragment.requireActivity().finishAffinity()
        }
    }
}
