/*
 * Applies reauthentication flow values to a SessionReauthBottomSheetFragment. With variant 0, each
 * value is cast to SessionReauthUiState and drawn onto the binding. Otherwise it is cast to
 * SessionReauthEvent and turned into navigation, a message or a dialog. Rendering keeps
 * fragment.lastCode between emissions, so a reset can be detected by comparing the new code with
 * the previous one. A value of the wrong type for the variant throws ClassCastException.
 */
package unnamed

import android.text.Html
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.onboarding.ui.reauth.SessionReauthBottomSheetFragment
import kotlinx.coroutines.flow.FlowCollector

/** Renders reauth state (variant 0) or handles reauth events (otherwise) for [fragment]. */
class SessionReauthCollector(
    private val fragment: SessionReauthBottomSheetFragment,
    private val variant: Byte,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (variant == 0.toByte()) {
            val state = value as SessionReauthUiState
            // The phone number goes into an HTML string resource parsed in legacy mode, so markup
            // in the resource is rendered.
            fragment.binding.sentToText.text =
                Html.fromHtml(fragment.getString(R.string.sms_sent_to, state.phone), Html.FROM_HTML_MODE_LEGACY)
            val isLoading = state.isLoading
            fragment.binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            fragment.binding.otpInput.isEnabled = !isLoading
            // The code in state was reset: clear the input and focus it again
            if (state.code.isEmpty() && fragment.lastCode.isNotEmpty()) {
                val otpInput = fragment.binding.otpInput
                otpInput.setCode("")
                if (otpInput.isEnabled) {
                    otpInput.focusInput()
                }
            }
            // This is stored after the check, so the next emission compares against it. An empty
            // code following another empty code does nothing.
            fragment.lastCode = state.code
        } else {
            val event = value as SessionReauthEvent
            val navController = fragment.findNavController()
            when (event) {
                ReauthDismissed -> navController.popBackStack(R.id.sessionExpiredDialogFragment, true)
                ReauthCompleted -> navigateAfterReauth(navController, null)
                ReauthTermsRequired -> {
                    // The session-expired dialog is popped inclusively before the terms screen
                    // opens with an empty bundle.
                    navController.popBackStack(R.id.sessionExpiredDialogFragment, true)
                    navController.navigate(R.id.action_global_tac, bundleOf(), null)
                }
                is ReauthMessage -> showMessage(fragment, event.message)
                ReauthCodeResent -> {
                    val dialog = fragment.codeResentDialog
                    // A new dialog is shown only when none exists or the previous one is no longer
                    // showing.
                    if (dialog == null || !dialog.isShowing) {
                        val context = fragment.requireContext()
                        fragment.codeResentDialog = showAppDialog(
                            context,
                            DialogConfig(
                                title = null,
                                message = context.getString(R.string.code_requested_message),
                                iconRes = R.drawable.ic_resend_code_plane,
                                positiveText = context.getString(R.string.ok),
                            ),
                        )
                    }
                }
            }
        }
    }
}
