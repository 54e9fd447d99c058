package unnamed

import timber.log.Timber

/**
 * Carries the app's log sink (the logger module's tree) to GameServicesApplication, which plants it
 * first thing in onCreate.
 */
class LoggingInitializer(
    val logger: Timber.Tree,
)
