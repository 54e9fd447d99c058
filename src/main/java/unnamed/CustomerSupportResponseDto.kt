/*
 * Serializable reply carrying an optional status string and error; both default to null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CustomerSupportResponseDto(
    @SerialName("status")
    val status: String? = null,
    @SerialName("error")
    val error: CustomerSupportErrorDto? = null
)
