package unnamed

/** The backend no longer accepts the session (an auth error, or a 401 without details). */
object SessionExpired : ErrorCode {
    override fun toString(): String = "SessionExpired"
}
