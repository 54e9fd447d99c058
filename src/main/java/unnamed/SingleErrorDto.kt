/*
 * Serializable error entry; path and description default to null when absent.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class SingleErrorDto(
    val path: String? = null,
    val description: String? = null,
)
