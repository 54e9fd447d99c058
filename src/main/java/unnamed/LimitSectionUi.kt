/*
 * Limit display strings that default to a formatted zero, with no blocked-until date.
 */
package unnamed

data class LimitSectionUi(
    val daily: String = TimeUtils.formatAmount(0.0),
    val weekly: String = TimeUtils.formatAmount(0.0),
    val monthly: String = TimeUtils.formatAmount(0.0),
    val increaseBlockedUntil: String? = null,
)
