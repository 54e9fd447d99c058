/*
 * Handles bottom navigation taps and window inset changes for the main activity. A tab tap is
 * reported to two analytics trackers, then navigates to the destination whose id equals the menu
 * item id. Insets clear all padding on fullscreen destinations or the launcher screen; elsewhere
 * the view is padded by the system insets, except on edges covered by a visible bar. The reported
 * flag mirrors the activity's loading state.
 */
package unnamed

import android.view.MenuItem
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.NavOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dramenix.gameservices.MainActivity
import com.dramenix.gameservices.R

/**
 * Handles navigation item selection and window insets
 */
class NavigationListener(
    val activity: MainActivity
) : Flagged, NavigationBarView.OnItemSelectedListener, OnApplyWindowInsetsListener {

    override fun isFlagged(): Boolean {
        return activity.isLoading
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Track bottom navigation clicks
        val elementName = when (item.itemId) {
            R.id.gamesFragment -> "tab_games"
            R.id.rewardsFragment -> "tab_rewards"
            R.id.profileFragment -> "tab_profile"
            else -> null
        }
        // Only the three known tabs produce event names, so any other item skips both tracking
        // calls but still navigates below.
        val navEvent = when (item.itemId) {
            R.id.gamesFragment -> "nav_games"
            R.id.rewardsFragment -> "nav_rewards"
            R.id.profileFragment -> "nav_profile"
            else -> null
        }

        if (elementName != null) {
            val params = buildMap<String, String> {
                put("element_name", elementName)
                put("location", "bottom_nav")
            }
            activity.consentManager.tracker.track(AnalyticsEvent.UI_CLICK, params)
        }

        if (navEvent != null) {
            activity.optimoveAnalytics.trackNavigation(
                destination = navEvent,
                source = "bottom_nav",
                null
            )
        }

        // Navigation options for the selected tab
        val builder = NavOptions.Builder().setLaunchSingleTop(true).setRestoreState(true)
        // Popping back to the games destination, which is kept on the stack, saves state; together
        // with restore state above, this lets each tab keep its own back stack.
        builder.setPopUpTo(R.id.gamesFragment, false, true)

        activity.navController.navigate(item.itemId, null, builder.build())
        // Returning true tells the bar to show the item as selected.
        return true
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // navController may not be set up yet
        val navController = try {
            activity.navController
        } catch (e: UninitializedPropertyAccessException) {
            // Insets can arrive before the controller is assigned, and a null controller counts as
            // not being at the launcher.
            null
        }
        val currentEntry = navController?.currentBackStackEntry
        val isAtLauncher = currentEntry != null && currentEntry.destination.id == R.id.launcherFragment

        return if (activity.isFullscreenDestination || isAtLauncher) {
            view.setPadding(0, 0, 0, 0)
            windowInsets
        } else {
            // Pad for system insets
            val insets = windowInsets.getInsets(647)
            // Top padding is zero while the app bar is visible; bottom padding is zero while the
            // bottom bar is visible or the title is centered.
            view.setPadding(
                insets.left,
                if ((activity.binding.appBar as AppBarLayout).visibility == View.VISIBLE) 0 else insets.top,
                insets.right,
                if ((activity.binding.bottomNavigation as BottomNavigationView).visibility == View.VISIBLE || activity.hasCenteredTitle) 0 else insets.bottom
            )
            windowInsets
        }
    }

}
