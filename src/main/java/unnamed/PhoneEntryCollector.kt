/*
 * Collects one of two flows from the phone entry screen, with kind choosing the role. Kind 0
 * renders each PhoneEntryUiState onto the fragment's view binding, and any other kind reacts to
 * one-off PhoneEntryEvent values. Events can navigate to OTP verification, push a resolved message
 * back into the view model's state flow, or focus the phone field. The function delegate names the
 * fragment method that matches the role, and equality and hashing both go through that delegate.
 */
package unnamed

import android.os.Bundle
import android.view.View
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.onboarding.ui.fragments.PhoneEntryFragment
import kotlin.Function

class PhoneEntryCollector(
    val fragment: PhoneEntryFragment,
    val kind: Byte
) : FunctionAdapter, FlowCollector<Any?> {

    /**
     * Emits PhoneEntryUiState or PhoneEntryEvent depending on kind.
     */
    override suspend fun emit(value: Any?) {
        // Kind 0 casts the value to UI state, and every other kind casts it to an event, so a
        // value of the wrong type for this collector's kind fails the cast.
        when (kind) {
            0.toByte() -> {
                // UI state rendering
                val state = value as PhoneEntryUiState
                val binding = fragment.binding
                // Submit is enabled only when the state allows it and nothing is loading; for
                // example, isSubmitEnabled true with isLoading true leaves the button disabled.
                binding.submitButton.isEnabled = state.isSubmitEnabled && !state.isLoading
                binding.progressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE
                binding.phoneEditText.isEnabled = !state.isLoading
                // The country code field is always disabled and unfocusable, so only the state
                // below changes its text.
                binding.countryCodeEditText.isEnabled = false
                binding.countryCodeEditText.isFocusable = false
                binding.countryCodeEditText.isFocusableInTouchMode = false
                binding.usFlagImage.visibility = if (state.showUsFlag) View.VISIBLE else View.GONE
                // The fragment's submitting flag is raised only while the two fields are rewritten
                // in code, and it is lowered again after both.
                fragment.submitting = true
                // Set country code text if changed
                if (binding.countryCodeEditText.text?.toString() != state.countryPrefix) {
                    // Text is written only when it differs, so an unchanged field keeps the user's
                    // cursor; after a write the cursor moves to the end, e.g. index 2 for a
                    // two-character prefix.
                    binding.countryCodeEditText.setText(state.countryPrefix)
                    binding.countryCodeEditText.setSelection(state.countryPrefix.length)
                }
                // Set national number text if changed
                if (binding.phoneEditText.text?.toString() != state.nationalNumber) {
                    binding.phoneEditText.setText(state.nationalNumber)
                    binding.phoneEditText.setSelection(state.nationalNumber.length)
                }
                fragment.submitting = false
                // Set error text and visibility
                val inlineMessage = state.inlineApiMessage
                val inlineError = state.inlineError
                // A resolved API message takes precedence over local validation. Only
                // TooManyDigits and Invalid show the generic phone error text; any other error
                // hides the text but still marks the input as erroneous below.
                if (inlineMessage != null) {
                    binding.errorText.visibility = View.VISIBLE
                    binding.errorText.text = inlineMessage
                } else if (inlineError == PhoneInputError.TooManyDigits || inlineError == PhoneInputError.Invalid) {
                    binding.errorText.visibility = View.VISIBLE
                    binding.errorText.setText(R.string.phone_number_error)
                } else {
                    binding.errorText.visibility = View.GONE
                }
                // Set input field state
                ObservableConverter.setInputState(
                    binding.phoneEditText,
                    state.nationalNumber.isNotEmpty(),
                    inlineError != null || inlineMessage != null
                )
            }
            else -> {
                // Each event is handled once, when it is emitted, rather than being rendered from
                // state.
                val event = value as PhoneEntryEvent
                when (event) {
                    is PhoneEntryEvent.NavigateToOtp -> {
                        // The four arguments use fixed keys, which the OTP destination has to read
                        // under the same names.
                        val navController = NavHelper.findNavController(fragment)
                        val args = Bundle().apply {
                            putString("referenceId", event.referenceId)
                            putString("phoneE164", event.phoneE164)
                            putString("formattedPhone", event.formattedPhone)
                            putBoolean("customerExists", event.customerExists)
                        }
                        // No navigation options are passed, so the action's own settings apply.
                        navController.navigate(R.id.action_phone_entry_to_otp_verification, args, null)
                    }
                    is PhoneEntryEvent.ShowMessage -> {
                        // Only set inlineApiMessage if resolved message is not null
                        val resolved = NavHelper.resolveMessage(fragment, event.message)
                        // If the message resolves to null, the event is dropped and the state is
                        // left unchanged.
                        if (resolved != null) {
                            val stateFlow = fragment.viewModel.state
                            // Retry until the state is swapped without a concurrent change
                            while (true) {
                                val current = stateFlow.value
                                // Each pass re-reads the current state and swaps in a copy only if
                                // nothing else changed it in between, so a concurrent update is
                                // retried rather than overwritten.
                                if (stateFlow.compareAndSet(current, current.copy(inlineApiMessage = resolved))) {
                                    break
                                }
                            }
                        }
                    }

                    // FocusPhoneInput is a singleton case, so it is matched by value rather than
                    // with is.
                    PhoneEntryEvent.FocusPhoneInput -> fragment.binding.phoneEditText.requestFocus()
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        // Another object is equal only if it is both a FlowCollector and a FunctionAdapter and its
        // delegate is equal to this one's.
        return other is FlowCollector<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> {
        // A new reference is built on each call: kind 0 points at renderState on the fragment, and
        // any other kind points at handleEvent.
        return when (kind) {
            0.toByte() -> FunctionReferenceBase(
                2,
                fragment,
                PhoneEntryFragment::class.java,
                "renderState",
                "renderState(Lcom/dramenix/gameservices/feature/onboarding/ui/models/PhoneEntryUiState;)V",
                4
            )
            else -> FunctionReferenceBase(
                2,
                fragment,
                PhoneEntryFragment::class.java,
                "handleEvent",
                "handleEvent(Lcom/dramenix/gameservices/feature/onboarding/ui/models/PhoneEntryEvent;)V",
                4
            )
        }
    }

    override fun hashCode(): Int {
        // Hashes the same delegate that equals compares, so equal collectors give equal hash
        // codes.
        return functionDelegate.hashCode()
    }
}
