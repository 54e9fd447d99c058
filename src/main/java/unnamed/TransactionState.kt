package unnamed

/** The final state of a deposit as the backend reports it. */
sealed class TransactionState {
    object Settled : TransactionState()

    object Pending : TransactionState()

    object Failed : TransactionState()
}
