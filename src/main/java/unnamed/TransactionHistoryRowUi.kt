package unnamed

/**
 * Shared transaction history row model.
 */
data class TransactionHistoryRowUi internal constructor(
    internal val stableKey: String,
    internal val dateTimeLabel: String,
    internal val statusRaw: String?,
    internal val typeLabel: String,
    internal val amountLabel: String,
)
