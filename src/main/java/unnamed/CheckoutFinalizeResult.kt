package unnamed

/** A payment's final [state] with the message that goes with it (the failure reason when failed). */
data class CheckoutFinalizeResult(
    val state: TransactionState,
    val message: String?,
)
