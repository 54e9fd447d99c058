/*
 * Serializable message with optional text and data. Both default to null when absent.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class ThndrMessage(
    val message: String? = null,
    val data: ThndrData? = null
)
