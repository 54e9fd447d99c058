package unnamed

/** The view-binding failure (a required view is missing) under the name MainActivity uses. */
object CastErrors {
    @JvmStatic
    fun raise(message: String): Nothing = throw NullPointerException(message)
}
