/*
 * Serializable error payload whose code, message and path all default to null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class DwollaErrorDto(
    val code: String? = null,
    val message: String? = null,
    val path: String? = null,
)
