package unnamed

import android.os.Build
import com.dramenix.gameservices.R

/** Where the code screen goes after an OtpResult. */
sealed interface OtpNavigationTarget {
    data class Signup(val phoneE164: String) : OtpNavigationTarget
    data class NextStep(val actionId: Int) : OtpNavigationTarget
    data class CodeDialog(val kind: DialogKind) : OtpNavigationTarget
    data class Message(val text: String?) : OtpNavigationTarget
}

/** The code screen's one-off event: go to [target]. */
data class NavigationEvent(val target: OtpNavigationTarget)

/**
 * Maps an OtpResult to where the screen goes: a new customer to sign-up, an existing one to the
 * notification step (where the system asks, API 33+) or the location step; a refused code to
 * CodeVerificationDialog (locked, or invalid for sign-up / sign-in: [canResend] is set for a phone
 * without an account).
 */
fun toNavigationTarget(result: OtpResult, canResend: Boolean): OtpNavigationTarget = when (result) {
    is OtpVerified ->
        if (result.isNewCustomer) OtpNavigationTarget.Signup(result.phoneE164)
        else OtpNavigationTarget.NextStep(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) R.id.action_otp_verification_to_notification
            else R.id.action_otp_verification_to_location,
        )
    is OtpRejected -> OtpNavigationTarget.CodeDialog(
        when {
            result.locked -> DialogKind.ACCOUNT_LOCKED
            canResend -> DialogKind.SIGN_UP_INVALID
            else -> DialogKind.SIGN_IN_INVALID
        },
    )
    is OtpFailed -> OtpNavigationTarget.Message(result.message)
}
