package unnamed

import timber.log.Timber

/**
 * The exceptions library code throws for a bad state or argument, under the names their callers
 * use (each is followed by an unreachable throw or return in its caller); warn only logs.
 */
object Logger3 {
    @JvmStatic fun fail(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun failWith(message: String): Nothing = throw IllegalArgumentException(message)
    @JvmStatic fun failForFile(file: Any?, prefix: String, suffix: String): Nothing = throw IllegalStateException(prefix + file + suffix)
    @JvmStatic fun error(message: String): Nothing = throw IllegalArgumentException(message)
    @JvmStatic fun logError(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun log(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun i(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun info(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun l(message: String): Nothing = throw IllegalArgumentException(message)
    @JvmStatic fun report(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun reportIllegalState(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun reportIllegalArgument(message: String): Nothing = throw IllegalArgumentException(message)

    @JvmStatic fun warn(message: String) {
        Timber.w(message)
    }
}
