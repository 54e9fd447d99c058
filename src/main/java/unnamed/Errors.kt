package unnamed

/** The exceptions thrown for a bad state or argument, under the names their callers use. */
object Errors {
    @JvmStatic fun fail(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun illegalState(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
    @JvmStatic fun reject(message: String): Nothing = throw IllegalArgumentException(message)

    /** IllegalStateException with [prefix] followed by the value. */
    @JvmStatic fun failWithValue(value: Any?, prefix: String): Nothing = throw IllegalStateException(prefix + value)
}
