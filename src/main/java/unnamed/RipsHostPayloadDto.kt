/*
 * Serializable payload whose fields all default to null when absent.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class RipsHostPayloadDto(
    val code: String? = null,
    val intent: String? = null,
    val balanceCents: Long? = null,
)
