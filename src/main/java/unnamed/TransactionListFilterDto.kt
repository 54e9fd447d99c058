/*
 * Serializable date range with optional from and to bounds.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class TransactionListFilterDto(
    val from: String? = null,
    val to: String? = null,
)
