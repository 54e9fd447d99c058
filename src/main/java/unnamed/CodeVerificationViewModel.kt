package unnamed

import androidx.lifecycle.ViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Checking a one-time code (SuspendWork 19): a wrong code clears the field and reports; a right
 * one goes home, or to onboarding while that is not completed.
 */
class CodeVerificationViewModel(
    val auth: CodeVerifier,
    val onboarding: OnboardingGate,
    val contact: String,
) : ViewModel() {
    val state = MutableStateFlow(CodeVerificationState(contact, "", false, false))
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    val flags = VerificationFlags()
}

/** Whether a verification is still pending (cleared once a code was accepted). */
class VerificationFlags {
    val pending = MutableStateFlow(true)
}

/** Checks [code] for [contact], with the continuation passed last (a session Result). */
interface CodeVerifier {
    fun verifyCode(contact: String, code: String, continuation: Continuation<*>): Any?
}

/** Whether onboarding is completed, with the continuation passed last. */
interface OnboardingGate {
    fun isCompleted(continuation: Continuation<*>): Any?
}

data class CodeVerificationState(
    val contact: String?,
    val code: String?,
    val isVerifying: Boolean,
    val isResending: Boolean,
) {
    companion object {
        /** copy() in R8's default-argument form: a set bit in [mask] keeps that field (contact is bit 0). */
        @JvmStatic
        fun copyOf(state: CodeVerificationState, contact: String?, code: String?, isVerifying: Boolean, isResending: Boolean, mask: Int) =
            CodeVerificationState(
                if (mask and 1 != 0) state.contact else contact,
                if (mask and 2 != 0) state.code else code,
                if (mask and 4 != 0) state.isVerifying else isVerifying,
                if (mask and 8 != 0) state.isResending else isResending,
            )
    }
}

data class VerificationFailed(val message: String)

object NavigateHome

object NavigateOnboarding
