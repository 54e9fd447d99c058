package unnamed

/** The NullPointerException a view binding throws for a missing view, under the names its callers use. */
object BindingErrors {
    @JvmStatic fun fail(message: String): Nothing = throw NullPointerException(message)
    @JvmStatic fun missingView(message: String): Nothing = throw NullPointerException(message)
    @JvmStatic fun raise(message: String): Nothing = throw NullPointerException(message)
    /** requireNotNull's failure, for callers that name it on ConfigErrorHandler. */
    @JvmStatic fun failRequired(message: String): Nothing = throw IllegalArgumentException(message)
    /** check()'s failure, for callers that name it on ConfigErrorHandler. */
    @JvmStatic fun failState(message: String): Nothing = throw IllegalStateException(message)
}
