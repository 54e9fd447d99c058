/*
 * Keeps the phone-entry screen state, revalidates it on each edit, and on submit asks the
 * repository to send a one-time code. setPhoneNumber rebuilds the state, and submit reads
 * isSubmitEnabled and isLoading from it. As a result, submitting does nothing until a ten-digit
 * number is entered, and nothing while a request is running. Outcomes reach the screen as one-shot
 * events through eventChannel, which is exposed as events.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.result.Result

class PhoneInputViewModel(
    val repository: SessionRepository,
    val resources: OnboardingTracker,
) : ViewModelBase() {
    val state = CoroutineBuilders.mutableStateFlow(
        PhoneEntryUiState("+1", "", true, false, false, false, null, null),
    )
    val mutableState = ContactSupportFlows(state)
    val eventChannel = ErrorCodes.channel(
        -2,
        6,
        null,
    )
    val events = ActionWrapper.receiveAsFlow(eventChannel)

    /**
     * The default arguments read the current state at call time, so a caller can change only the
     * prefix or only the number.
     */
    fun setPhoneNumber(
        countryPrefix: String = state.value.countryPrefix,
        nationalNumber: String = state.value.nationalNumber,
    ) {
        var updated: PhoneEntryUiState
        // If another update replaced the state between the read and compareAndSet, the loop
        // recomputes from the fresh value so that no concurrent change is overwritten.
        do {
            val current =
                state.value
            // Non-digits are ignored when counting. For example, "(555) 123-4567" gives 10 digits
            // and is valid; 11 digits sets TooManyDigits; 9 digits sets no error but leaves submit
            // disabled.
            val currentDigits =
                nationalNumber
                    .filter { it.isDigit() }
            val validation: PhoneInputError? =
                when {
                    currentDigits.length > 10 -> PhoneInputError.TooManyDigits
                    else -> null
                }
            // A complete national number has exactly ten digits.
            val isValid =
                validation == null && currentDigits.isNotEmpty() && currentDigits.length == 10
            updated =
                current.copy(
                    countryPrefix = countryPrefix,
                    nationalNumber = nationalNumber,
                    inlineError = validation,
                    isSubmitEnabled = isValid,
                    isLoading = false,
                )
        } while (!state.compareAndSet(current, updated))
    }

    /**
     * Sends a code to the number entered (country prefix + its digits); on success the screen goes
     * on to the code's verification, otherwise it shows what the backend said.
     */
    fun submit() {
        val current = state.value
        if (!current.isSubmitEnabled || current.isLoading) return
        // For example, "+1" and "555-123-4567" give "+15551234567". The event built later also
        // carries "+1 555-123-4567" for display.
        val phoneE164 = current.countryPrefix + current.nationalNumber.filter { it.isDigit() }
        // Setting isLoading before launching makes any further submit return early until the
        // request ends.
        state.update { it.copy(isLoading = true, inlineApiMessage = null) }
        viewModelScope.launch {
            when (val result = repository.sendOtp(phoneE164)) {
                is Result.Success -> {
                    state.update { it.copy(isLoading = false) }
                    eventChannel.send(
                        PhoneEntryEvent.NavigateToOtp(
                            result.value.referenceId,
                            phoneE164,
                            current.countryPrefix + " " + current.nationalNumber,
                            result.value.customerExists,
                        ),
                    )
                }
                is Result.Error -> {
                    state.update { it.copy(isLoading = false) }
                    // The message is null whenever the error is not a ServerError.
                    eventChannel.send(PhoneEntryEvent.ShowMessage((result.error as? ServerError)?.message))
                }
            }
        }
    }
}
