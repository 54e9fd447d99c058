package unnamed

/** What NavigationDrawerView reports its taps to; MainActivity sets a [DrawerHostCallbacks]. */
interface NavigationDrawerCallbacks
