/*
 * Handles a back or up click by stepping back through an FAQ web view's history when allowed and
 * possible, and otherwise uses the activity's up navigation.
 */
package unnamed

import android.view.View
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import com.dramenix.gameservices.MainActivity
import com.dramenix.gameservices.core.ui.web.WebContentFragment

class BackNavigationClickListener(val canGoBack: Boolean, val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (canGoBack) {
            val navHostFragment = (activity.binding.navHostFragment as FragmentContainerView).getFragment<NavHostFragment>()
            val webFragment = navHostFragment.childFragmentManager.primaryNavigationFragment as? WebContentFragment
            val webView =
                if (webFragment != null && webFragment.isFaq) webFragment.webView else null
            // Returning here skips onSupportNavigateUp, so a web view with history consumes the
            // click; a missing fragment, a non-FAQ page or an empty history falls through.
            if (webView != null && webView.canGoBack()) {
                webView.goBack()
                return
            }
        } else {
            MainActivity.primaryTabDestinations
        }
        activity.onSupportNavigateUp()
    }
}
