/*
 * A serializable host message; any field missing from the input decodes to null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class RipsHostMessageDto(
    val source: String? = null,
    val type: String? = null,
    val payload: RipsHostPayloadDto? = null
)
