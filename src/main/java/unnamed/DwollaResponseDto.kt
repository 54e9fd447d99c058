/*
 * Serializable response whose code, message and embedded payload are all optional and default to
 * null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class DwollaResponseDto(
    val code : String? = null,
    val message : String? = null,
    val embedded : DwollaEmbeddedDto? = null
) {
    companion object
}
