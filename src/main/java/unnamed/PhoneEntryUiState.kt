/*
 * Phone entry screen state; prefix editing defaults to off, and both error fields are nullable.
 */
package unnamed

data class PhoneEntryUiState(
    val countryPrefix: String,
    val nationalNumber: String,
    val showUsFlag: Boolean,
    val isPrefixEditable: Boolean = false,
    val isSubmitEnabled: Boolean,
    val isLoading: Boolean,
    val inlineError: InlineError?,
    val inlineApiMessage: String?,
)
