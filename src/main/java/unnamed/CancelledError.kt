package unnamed

/** The call was cancelled before it finished. */
object CancelledError : ErrorCode {
    override fun toString(): String = "CancelledError"
}
