package unnamed

class PhoneInputViewModel(
    val repository: SessionRepository,
    val resources: OnboardingTracker,
) : ViewModelBase() {
    /**
     * Starts with the "+1" prefix and an empty national number.
     */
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
     * Each argument defaults to the current state, so one field can be changed alone.
     */
    fun setPhoneNumber(
        countryPrefix: String = state.value.countryPrefix,
        nationalNumber: String = state.value.nationalNumber,
    ) {
        var updated: PhoneEntryUiState
        // Compare-and-set retry loop. If the state changed between read and write, the update is
        // rebuilt from the new value, so concurrent updates are not lost.
        do {
            val current =
                state.value
            val currentDigits =
                nationalNumber
                    .filter { it.isDigit() }
            // Only digits count. "(555) 123-4567" has 10 digits and is valid. 11 digits gives
            // TooManyDigits. Fewer than 10 shows no error but keeps submit disabled.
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

}
