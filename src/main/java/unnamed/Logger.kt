/*
 * Every member forwards to a Timber static. Each of the debug, info, warn and error levels has
 * several interchangeable names, and the tag setters share Timber's one-shot tag. Logger adds
 * nothing to AppLogger.
 */
package unnamed

import timber.log.Timber

/**
 * The app's logger: Timber's forest (timber.log.Timber) under the member names its callers use.
 * tag() sets a one-time tag for the next line; messages are format strings with their arguments.
 */
open class AppLogger {
    /**
     * Timber.tag covers only the next log call on the same thread, so set the tag and log the line
     * together on one thread. Returning this lets the two be chained.
     */
    fun tag(tag: String): AppLogger {
        Timber.tag(tag)
        return this
    }

    fun setTag(tag: String) {
        Timber.tag(tag)
    }

    fun withTag(tag: String): AppLogger = tag(tag)

    /**
     * Every debug-level alias, a and fine included, ends in Timber.d.
     */
    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)
    fun debug(t: Throwable?, message: String, vararg args: Any?) = Timber.d(t, message, *args)
    fun d(message: String, vararg args: Any?) = Timber.d(message, *args)
    fun a(message: String, vararg args: Any?) = Timber.d(message, *args)
    fun fine(message: String, vararg args: Any?) = Timber.d(message, *args)

    /**
     * Despite their names, log, logMessage and the logFormat variants log at info level.
     */
    fun info(message: String, vararg args: Any?) = Timber.i(message, *args)
    fun i(message: String, vararg args: Any?) = Timber.i(message, *args)
    fun log(message: String, vararg args: Any?) = Timber.i(message, *args)
    fun logMessage(message: String, vararg args: Any?) = Timber.i(message, *args)
    fun logInfo(message: String, vararg args: Any?) = Timber.i(message, *args)
    fun logFormat(message: String, vararg args: Any?) = Timber.i(message, *args)
    fun logFormatted(message: String, vararg args: Any?) = Timber.i(message, *args)

    fun warn(message: String, vararg args: Any?) = Timber.w(message, *args)
    fun warn(t: Throwable?, message: String, vararg args: Any?) = Timber.w(t, message, *args)
    /**
     * w and g are warn-level aliases.
     */
    fun w(message: String, vararg args: Any?) = Timber.w(message, *args)
    fun g(message: String, vararg args: Any?) = Timber.w(message, *args)

    fun error(message: String, vararg args: Any?) = Timber.e(message, *args)
    fun error(t: Throwable?, message: String, vararg args: Any?) = Timber.e(t, message, *args)
    /**
     * The two-argument forms here and in failure and logError take the message first and the
     * throwable second, and pass no format arguments.
     */
    fun error(message: String, t: Throwable?) = Timber.e(t, message)
    /**
     * b and e take the throwable first and log at error level.
     */
    fun b(t: Throwable?, message: String, vararg args: Any?) = Timber.e(t, message, *args)
    fun e(t: Throwable?, message: String, vararg args: Any?) = Timber.e(t, message, *args)
    fun failure(message: String, t: Throwable?) = Timber.e(t, message)
    fun logError(message: String, t: Throwable?) = Timber.e(t, message)
    fun logThrowable(t: Throwable?, message: String, vararg args: Any?) = Timber.e(t, message, *args)
}

/** The logger AppLog hands out (see AppLogger). */
open class Logger : AppLogger()
