package unnamed

import kotlinx.serialization.Serializable

/**
 * Body of identity/api/v1/Customer/signup (the wire names of CustomerRegistrationRequestSerializer).
 */
@Serializable
data class SignUpRequestDto(
    val firstName: String,
    val lastName: String,
    val email: String,
    val phoneNumber: String,
    val birthDate: String,
    val countryId: Int,
    val postalCode: String,
)
