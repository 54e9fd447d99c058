package unnamed

/**
 * A fee or limit that is either a percentage or a fixed amount, with the smallest amount it
 * applies to (the fast-payout fee of a withdrawal).
 */
data class AmountLimits(
    val isPercentage: Boolean,
    val fee: Double,
    val minAmount: Double,
    val available: Boolean = true,
)
