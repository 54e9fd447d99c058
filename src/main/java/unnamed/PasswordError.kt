package unnamed

/** The stored session has ended: no refresh token, or the backend no longer takes it. */
object PasswordError : ErrorCode {
    override fun toString(): String = "PasswordError"
}
