/*
 * Serializable amount record with optional value and order, and defaultValue false unless set.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
internal data class AmountDto(
    val value: Double? = null,
    val order: Int? = null,
    val defaultValue: Boolean = false,
) {
    companion object
}
