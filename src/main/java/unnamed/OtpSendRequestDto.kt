/*
 * Serializable request body holding the phone number an OTP is sent to.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class OtpSendRequestDto(
    val phone: String
)
