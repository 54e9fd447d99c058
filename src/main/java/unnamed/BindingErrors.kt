package unnamed

/** The NullPointerException a view binding throws for a missing view, under the names its callers use. */
object BindingErrors {
    @JvmStatic fun fail(message: String): Nothing = throw NullPointerException(message)
    @JvmStatic fun missingView(message: String): Nothing = throw NullPointerException(message)
    @JvmStatic fun raise(message: String): Nothing = throw NullPointerException(message)
}
