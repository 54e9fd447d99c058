package unnamed

/**
 * Holds the result of sending a one-time code: its reference, expiry, remaining attempts and
 * whether the customer exists.
 */
data class OtpSendResult(
    val referenceId: String,
    val expiresAt: String,
    val attemptsRemaining: Int,
    val customerExists: Boolean
)
