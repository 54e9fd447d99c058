/*
 * Collects a flow for OtpVerificationFragment in one of two roles picked by emitType. A value of 0
 * renders OtpVerificationUiState into the binding views; any other value handles
 * OtpVerificationEvent by navigating, showing a message or opening a dialog. The fragment's
 * lastCode and codeRequestedDialog carry state from one emission to the next. As a
 * FunctionAdapter, equality and hashing go through a function reference to the fragment's
 * renderState or handleEvent.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.onboarding.ui.fragments.OtpVerificationFragment
import com.dramenix.gameservices.feature.onboarding.ui.util.OtpCodeInputView
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

class OtpEventCollector(
	private val fragment: OtpVerificationFragment,
	private val emitType: Byte
) : FlowCollector<Any>,
	FunctionAdapter {

	override suspend fun emit(value: Any) {
		when (emitType.toInt()) {
			0 -> {
				// If a flow of another type is collected with emitType 0, this cast throws.
				val state = value as OtpVerificationUiState
				(fragment.binding.otpSubtitle as TextView).text =
					fragment.getString(R.string.otp_subtitle, state.phoneNumber)
				(fragment.binding.progressBar as ProgressBar).visibility =
					if (state.isLoading) View.VISIBLE else View.GONE
				(fragment.binding.otpCodeInput as OtpCodeInputView).isEnabled = !state.isLoading
				// Clear the input once the code was reset.
				if (state.code.isEmpty() && fragment.lastCode.isNotEmpty()) {
					val codeInput = fragment.binding.otpCodeInput as OtpCodeInputView
					codeInput.setCode("")
					// Focus is restored only when the input is enabled, that is, when no load is
					// in progress.
					if (codeInput.isEnabled) {
						codeInput.focusInput()
					}
				}
				// The code is stored so the next emission can detect a change from non-empty to
				// empty. With lastCode "1234", an incoming "" clears the input once; a further ""
				// does nothing.
				fragment.lastCode = state.code
			}

			else -> {
				val event = value as OtpVerificationEvent
				if (event is NavigateToSignupEvent) {
					val navController = fragment.findNavController()
					val bundle = Bundle()
					bundle.putString("phoneE164", event.phoneE164)
					navController.navigate(R.id.action_otp_verification_to_signup, bundle, null)
				} else if (event is NavigateToNextStepEvent) {
					val navController = fragment.findNavController()
					// The step is matched by ordinal: the first constant leads to notification and
					// the second to location. Any other step reports no match and returns without
					// navigating.
					val directions = when (event.step.ordinal) {
						0 -> ActionOnlyNavDirections(R.id.action_otp_verification_to_notification)
						1 -> ActionOnlyNavDirections(R.id.action_otp_verification_to_location)
						else -> {
							IllegalStateReporter.noWhenBranchMatched()
							return
						}
					}
					// Unlike the signup branch, which navigates directly, this goes through
					// NavigationHelper with the OTP destination id.
					NavigationHelper.navigateFrom(navController, R.id.otpVerificationFragment, directions)
				} else if (event is ShowMessageEvent) {
					FragmentMessages.show(fragment, event.message)
				} else {
					// Any event outside the four handled kinds reports no match and stops.
					if (event != CodeRequestedEvent) {
						IllegalStateReporter.noWhenBranchMatched()
						return
					}
					val dialog = fragment.codeRequestedDialog
					// A dialog is created only if none exists or the previous one has closed, so
					// repeated events do not stack dialogs.
					if (dialog == null || !dialog.isShowing) {
						val context = fragment.requireContext()
						fragment.codeRequestedDialog = AppDialogs.show(
							context,
							DialogConfig(
								title = null,
								message = context.getString(R.string.code_requested_message),
								iconRes = R.drawable.ic_resend_code_plane,
								positiveButtonText = context.getString(R.string.ok),
							)
						)
					}
				}
			}
		}
	}

	/**
	 * Both branches are identical, so equality depends only on the delegate returned by
	 * getFunctionDelegate.
	 */
	override fun equals(other: Any?): Boolean =
		when (emitType.toInt()) {
			0 -> other is FlowCollector<*> &&
					other is FunctionAdapter &&
					getFunctionDelegate() == other.getFunctionDelegate()

			else -> other is FlowCollector<*> &&
					other is FunctionAdapter &&
					getFunctionDelegate() == other.getFunctionDelegate()
		}

	override fun hashCode(): Int = getFunctionDelegate().hashCode()

	/**
	 * The reference is bound to this fragment. Collectors with the same fragment and role
	 * therefore produce equal delegates.
	 */
	override fun getFunctionDelegate(): Function<*> =
		when (emitType.toInt()) {
			0 ->
				AdaptedFunctionReference(
					2,
					fragment,
					OtpVerificationFragment::class.java,
					"renderState",
					"renderState(Lcom/dramenix/gameservices/feature/onboarding/ui/models/OtpVerificationUiState;)V",
					4,
				)

			else ->
				AdaptedFunctionReference(
					2,
					fragment,
					OtpVerificationFragment::class.java,
					"handleEvent",
					"handleEvent(Lcom/dramenix/gameservices/feature/onboarding/ui/models/OtpVerificationEvent;)V",
					4,
				)
		}
}
