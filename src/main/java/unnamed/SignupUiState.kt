/*
 * Immutable signup form snapshot: field text, selected and available states, load and resolve
 * failure flags, submit and loading flags, and error indicators, each exposed to Java as a field.
 */
package unnamed

data class SignupUiState(
    @JvmField val firstName: String,
    @JvmField val lastName: String,
    @JvmField val email: String,
    @JvmField val birthDate: String,
    @JvmField val postalCode: String,
    @JvmField val selectedState: UsState?,
    @JvmField val states: List<UsState>,
    @JvmField val statesLoadFailed: Boolean,
    @JvmField val stateResolveFailed: Boolean,
    @JvmField val isSubmitEnabled: Boolean,
    @JvmField val isLoading: Boolean,
    @JvmField val emailErrorVisible: Boolean,
    @JvmField val birthDateErrorRes: Int?,
    @JvmField val showNotVerifiedSnackbar: Boolean,
)
