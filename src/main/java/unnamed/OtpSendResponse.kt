package unnamed

import kotlinx.serialization.Serializable

/**
 * Response DTO for OTP send operation.
 */
@Serializable
data class OtpSendResponseDto(
    val referenceId: String,
    val expiresAt: String,
    val attemptsRemaining: Int,
    val customerExists: Boolean,
)
