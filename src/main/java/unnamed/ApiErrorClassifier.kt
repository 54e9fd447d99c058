package unnamed

/** Reads an [ApiErrorBody]: whether it reports a lost session, and which account reason it names. */
object ApiErrorClassifier {
    private val authTypes = setOf("unauthorized", "invalid_token", "token_expired", "session_expired", "unauthenticated")

    /** A 401 business code or an authentication error type (compared without case) is an auth error. */
    fun isAuthError(type: String?, code: Int?): Boolean =
        code == 401 || (type != null && type.trim().lowercase() in authTypes)

    /** The reason named by the body's type or error, else by its first item's; null when none is named. */
    fun reasonOf(body: ApiErrorBody): ApiErrorReason? {
        val first = body.errors?.firstOrNull()
        val keys = listOfNotNull(body.type, body.error, first?.type, first?.error)
            .map { it.trim() }
            .filter { it.isNotEmpty() }
        if (keys.isEmpty()) return null
        for (key in keys) {
            when (key.lowercase()) {
                "user_is_blocked" -> return ApiErrorReason.USER_BLOCKED
                "user_is_suspended" -> return ApiErrorReason.USER_SUSPENDED
                "user_is_locked" -> return ApiErrorReason.USER_LOCKED
                "invalid_pin" -> return ApiErrorReason.INVALID_PIN
                "pin_expired" -> return ApiErrorReason.PIN_EXPIRED
                "email_exists" -> return ApiErrorReason.EMAIL_EXISTS
                "phone_exists" -> return ApiErrorReason.PHONE_EXISTS
                "refresh_token_invalid" -> return ApiErrorReason.REFRESH_TOKEN_INVALID
                "account_blocked" -> return ApiErrorReason.ACCOUNT_BLOCKED
            }
        }
        return ApiErrorReason.OTHER
    }
}
