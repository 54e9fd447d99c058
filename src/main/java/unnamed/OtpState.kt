package unnamed

/** The code screen: the phone shown, the code typed, and the send / resend flags. */
data class OtpState(
    val formatted: String,
    val code: String,
    val otpError: Boolean,
    val isSending: Boolean,
    val canResend: Boolean,
    val isVerifying: Boolean = false,
)
