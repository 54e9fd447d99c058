package unnamed

/** The code screen: the phone shown, the code typed, and the send / resend flags. */
data class OtpState(
    val formatted: String,
    val code: String,
    val otpError: Boolean,
    val isSending: Boolean,
    val canResend: Boolean,
    val isVerifying: Boolean = false,
) {
    companion object {
        /**
         * copy() as the merged code-sending block calls it: a null value keeps that field, the
         * error and sending flags are taken.
         */
        @JvmStatic
        fun copyOf(
            state: OtpState, formatted: String?, code: String?, otpError: Boolean, isSending: Boolean,
            canResend: Boolean?, isVerifying: Boolean?, @Suppress("UNUSED_PARAMETER") mask: Int,
        ) = OtpState(
            formatted ?: state.formatted, code ?: state.code, otpError, isSending,
            canResend ?: state.canResend, isVerifying ?: state.isVerifying,
        )
    }
}
