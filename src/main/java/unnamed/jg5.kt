package unnamed

import timber.log.Timber

/** Timber's logging front (Timber.Forest) under its shortened name: i sets the tag, then a logs, g warns, b logs an error with its cause. */
object jg5 {
    @JvmField
    val a = Log

    object Log {
        fun i(tag: String) {
            Timber.tag(tag)
        }

        fun a(message: String, vararg args: Any?) = Timber.d(message, *args)

        fun g(message: String, vararg args: Any?) = Timber.w(message, *args)

        fun b(cause: Throwable?, message: String, vararg args: Any?) = Timber.e(cause, message, *args)
    }
}
