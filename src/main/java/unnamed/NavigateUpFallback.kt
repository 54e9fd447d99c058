package unnamed

/** The app bar's fallback when the nav controller cannot go up; [onNavigateUp] gives back a Boolean. */
class NavigateUpFallback(val onNavigateUp: () -> Any)
