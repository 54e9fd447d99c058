package unnamed

/** The period of a reached deposit limit. */
enum class DepositLimitPeriod {
    DAY,
    WEEK,
    MONTH,
}
