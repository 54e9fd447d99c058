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
) {
    /** The merged profile coroutine's order: the fields as the screen lists them, then loading. */
    constructor(firstName: String, lastName: String, email: String, phone: String, birthDate: String, address: String, isLoading: Boolean) :
        this(isLoading, firstName, lastName, birthDate, phone, address, email)

    val phone: String get() = phoneNumber
    val birthDate: String get() = dateOfBirth
    val address: String get() = zipCode
}
