/*
 * Serializable result of verifying an OTP, holding the issued access token and the phone.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class OtpVerificationResponseDto(
    val accessToken: String,
    val tokenType: String,
    val expiresIn: Int,
    val phone: String,
    val customer: CustomerInfoDto? = null,
    val refreshToken: String? = null,
)
