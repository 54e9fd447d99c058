package unnamed

/**
 * The app bar's configuration (navigation-ui's AppBarConfiguration): the top-level destinations,
 * which show no up arrow, and the fallback run when the nav controller cannot go up.
 */
class AppBarConfig(
    val topLevelDestinations: Set<Int>,
    val fallbackOnNavigateUp: Any?,
    private val kind: Byte,
)
