package unnamed

import timber.log.Timber

/**
 * The app's log facade (Timber's forest, timber.log.Timber). The same logger is reachable under
 * each name its callers use (logger, tree, instance, LOG, Facade). Not app.logging.AppLog, which is
 * the device-profiling SDK's own logger with another API.
 */
object AppLog : Logger() {
    @JvmField val logger: Logger = this
    @JvmField val tree: Logger = this
    @JvmField val instance: Logger = this
    @JvmField val LOG: Logger = this
    @JvmField val Facade: Logger = this

    /** Adds a tree that receives every line (Timber.plant). */
    @JvmStatic
    fun plant(tree: Timber.Tree) {
        Timber.plant(tree)
    }

    /** A branch that can't be reached was: IllegalStateException. */
    @JvmStatic
    fun unreachable(): Nothing = throw IllegalStateException()
}
