/*
 * Serializable OTP verification body; with @Required, decoding fails when appId is missing,
 * despite its default.
 */
package unnamed

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class OtpVerifyRequestDto(
    val referenceId: String,
    val otp: String,
    @Required val appId: String = "games",
)
