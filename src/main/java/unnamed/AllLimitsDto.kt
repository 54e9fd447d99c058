/*
 * Serializable snapshot of deposit and spend limits, server UTC time text and default limit names
 * and values; every field is nullable with a null default, so any key missing from the input
 * decodes as null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class AllLimitsDto(
    val depositLimitEnabled: Boolean? = null,
    val depositLimitCreated: String? = null,
    val depositDayLimitValue: Double? = null,
    val depositWeekLimitValue: Double? = null,
    val depositMonthLimitValue: Double? = null,

    val spendLimitEnabled: Boolean? = null,
    val spendLimitCreated: String? = null,
    val spendDayLimitValue: Double? = null,
    val spendWeekLimitValue: Double? = null,
    val spendMonthLimitValue: Double? = null,

    val utcServerTime: String? = null,

    val defaultDepositLimitName: String? = null,
    val defaultDepositLimitValue: Double? = null,
    val defaultSpendLimitName: String? = null,
    val defaultSpendLimitValue: Double? = null,
)
