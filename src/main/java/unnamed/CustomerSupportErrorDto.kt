package unnamed

import kotlinx.serialization.Serializable

/** The error part of the SMTP support answer; both fields default to null. */
@Serializable
data class CustomerSupportErrorDto(
    val code: String? = null,
    val message: String? = null,
)
