/*
 * Describes an embedded section that carries an optional list of error entries, null when absent.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class DwollaEmbeddedDto(val errors: List<DwollaErrorDto>? = null)
