package unnamed

/**
 * Whether a failed call ended because the session did (no refresh token, or the backend refused
 * it with 401): the app's session-expired flow takes over, so the screen shows nothing of its own.
 */
object SessionGuard {
    @JvmStatic
    fun isHandled(failure: CatalogFailure, sessionHandler: Any?): Boolean {
        val error = failure.error
        return error == PasswordError || (error is ServerError && error.code == 401)
    }

    /** The same rule on the session outcome's failure (unnamed.result.Result). */
    @JvmStatic
    fun isHandled(failure: unnamed.result.Result.Error, sessionHandler: Any?): Boolean {
        val error = failure.error
        return error == PasswordError || (error is ServerError && error.code == 401)
    }
}
