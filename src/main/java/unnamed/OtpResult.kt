package unnamed

/** How one verification or resend of the code ended. */
sealed interface OtpResult

/** The code was right: an existing customer is signed in, a new one goes on to sign up. */
data class OtpVerified(val isNewCustomer: Boolean, val phoneE164: String) : OtpResult

/** The backend refused the code; [locked] when no more tries are left. */
data class OtpRejected(val locked: Boolean) : OtpResult

/** Sending or checking failed otherwise; [message] is what the backend said (null: none). */
data class OtpFailed(val message: String?) : OtpResult
