package unnamed

/**
 * Flat form snapshot; a null selectedState or birthDateErrorRes means none is set.
 */
data class SignupUiState(
    val firstName: String,
    val lastName: String,
    val email: String,
    val birthDate: String,
    val postalCode: String,
    val selectedState: UsState?,
    val states: List<UsState>,
    val statesLoadFailed: Boolean,
    val stateResolveFailed: Boolean,
    val isSubmitEnabled: Boolean,
    val isLoading: Boolean,
    val emailErrorVisible: Boolean,
    val birthDateErrorRes: Int?,
    val showNotVerifiedSnackbar: Boolean,
)
