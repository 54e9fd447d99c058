/*
 * Serializable error payload with an identifier, description, diagnostics identifier and
 * validation errors.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
internal data class PrimerErrorDto(
    val errorId: String? = null,
    val description: String? = null,
    val diagnosticsId: String? = null,
    val validationErrors: List<Nothing>? = null
)
