package unnamed

/** The IllegalStateException a compiled state machine throws for an unknown resume point. */
object StateFailures {
    @JvmStatic
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)
}
