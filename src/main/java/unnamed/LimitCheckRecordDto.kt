/*
 * Serializable limit figures for day, week and month, each paired with a remaining amount.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class LimitCheckRecordDto(
    val day: Double? = null,
    val dayRest: Double? = null,
    val week: Double? = null,
    val weekRest: Double? = null,
    val month: Double? = null,
    val monthRest: Double? = null,
)
