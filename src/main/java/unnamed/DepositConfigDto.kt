/*
 * A serializable deposit configuration with optional amount bounds and a list of amounts, all null
 * by default.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class DepositConfigDto(
    val minAmount: Double? = null,
    val maxAmount: Double? = null,
    val amounts: List<Double>? = null
)
