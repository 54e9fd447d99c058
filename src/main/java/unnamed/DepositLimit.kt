/*
 * Error type holding an optional message and the limit's period.
 */
package unnamed

data class DepositLimit(
    @JvmField val message: String?,
    @JvmField val period: DepositLimitPeriod,
) : ErrorType
