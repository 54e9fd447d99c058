package unnamed

import timber.log.Timber

/**
 * The tree planted into AppLog at start: hands every line, with its tag, on to the app's log sink.
 */
class LogTreeAdapter(private val logger: Timber.Tree) : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (logger is DebugLogger) {
            logger.write(priority, tag, message, t)
        } else {
            logger.log(priority, t, message)
        }
    }
}
