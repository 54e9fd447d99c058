/*
 * Pairs the card form's per-field validity with whether a submission is in progress.
 */
package unnamed

data class SetupCardUiState(
    val fieldValidity: FieldValidityState,
    val isSubmitting: Boolean
)
