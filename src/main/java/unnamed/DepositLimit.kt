package unnamed

/**
 * Deposit-limit error carrying its period; message may be null.
 */
data class DepositLimit(
    val message: String?,
    val period: DepositLimitPeriod,
) : ErrorType
