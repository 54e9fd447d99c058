package unnamed

import timber.log.Timber

/**
 * The app's log sink (Timber's DebugTree): every line goes to logcat under its tag, or the calling
 * class's name when no tag was set.
 */
class DebugLogger : Timber.DebugTree() {
    /** Writes one line under the given tag (for LogTreeAdapter, which forwards lines here). */
    fun write(priority: Int, tag: String?, message: String, t: Throwable?) {
        log(priority, tag, message, t)
    }
}
