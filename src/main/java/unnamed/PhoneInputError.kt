package unnamed

/** What is wrong with the phone number typed (shown under the field). */
enum class PhoneInputError {
    TooManyDigits,
    Invalid,
}

/** The phone field's inline error, under the name PhoneEntryUiState uses. */
typealias InlineError = PhoneInputError
