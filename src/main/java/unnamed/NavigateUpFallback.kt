package unnamed

import androidx.navigation.ui.AppBarConfiguration

/** The app bar's fallback when the nav controller cannot go up: runs [onNavigateUp] and passes on its Boolean. */
class NavigateUpFallback(val onNavigateUp: () -> Any) : AppBarConfiguration.OnNavigateUpListener {
    override fun onNavigateUp(): Boolean = onNavigateUp.invoke() as Boolean
}
