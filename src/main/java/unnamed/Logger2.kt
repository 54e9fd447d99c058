package unnamed

import android.util.Log

/**
 * The exceptions library code throws for a bad state or argument, under the names their callers
 * use; warn only logs.
 */
object Logger2 {
    @JvmStatic fun illegalState(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun fail(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun error(message: String): Nothing = throw IllegalArgumentException(message)

    @JvmStatic fun warn(message: String) {
        Log.w("Logger2", message)
    }
}
