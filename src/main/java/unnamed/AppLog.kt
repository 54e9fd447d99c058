package unnamed

import android.util.Log

/**
 * The app's logging facade (a Timber-like front over android.util.Log). Minimal form written by
 * the SDK part with only the members its glue calls; the shared facade replaces it.
 */
object AppLog {
    @JvmField
    val logger: Logger = Logger()

    @JvmField
    val LOG: Logger = logger

    @JvmField
    val tree: Logger = logger

    @JvmStatic
    fun tag(tag: String): Logger = logger.tag(tag)

    @JvmStatic
    fun warn(message: String) = logger.warn(message)

    @JvmStatic
    fun g(message: String) = logger.info(message)

    fun log(message: String, vararg args: Any?) = logger.logInfo(message, *args)
}

/** The logger AppLog hands out; the tag set last applies to the next line. */
open class AppLogger {
    @Volatile
    private var currentTag: String = "App"

    fun setTag(tag: String) {
        currentTag = tag
    }

    fun tag(tag: String): Logger {
        currentTag = tag
        return this as Logger
    }

    fun debug(message: String) {
        Log.d(currentTag, message)
    }

    fun info(message: String) {
        Log.i(currentTag, message)
    }

    fun warn(message: String) {
        Log.w(currentTag, message)
    }

    @JvmOverloads
    fun error(message: String, error: Throwable? = null) {
        Log.e(currentTag, message, error)
    }

    fun logInfo(format: String, vararg args: Any?) {
        Log.i(currentTag, if (args.isEmpty()) format else String.format(format, *args))
    }
}

class Logger : AppLogger()
