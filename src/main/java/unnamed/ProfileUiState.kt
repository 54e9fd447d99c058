package unnamed

/**
 * The defaults describe the initial loading state: isLoading true and every field empty.
 */
data class ProfileUiState(
    val isLoading: Boolean = true,
    val firstName: String = "",
    val lastName: String = "",
    val dateOfBirth: String = "",
    val phoneNumber: String = "",
    val zipCode: String = "",
    val email: String = "",
)
