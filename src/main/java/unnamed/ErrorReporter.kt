package unnamed

/** kotlin.error under the name its callers use: throws IllegalStateException with the message. */
object ErrorReporter {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}
