package unnamed

/** The NullPointerException a view binding throws for a missing view, under the name its callers use. */
object BindingSupport {
    @JvmStatic fun missingView(message: String): Nothing = throw NullPointerException(message)
}
