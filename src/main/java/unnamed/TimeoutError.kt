package unnamed

/** The call did not finish in time. */
object TimeoutError : ErrorCode {
    override fun toString(): String = "TimeoutError"
}
