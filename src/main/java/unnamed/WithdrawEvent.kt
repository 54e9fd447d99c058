package unnamed

/** One-off events of the withdraw screen. */
sealed class WithdrawEvent {
    data class ShowMessage(val messageRes: Int) : WithdrawEvent()

    object NavigateToAddBank : WithdrawEvent()

    /** The withdrawal was refused. */
    object RequestFailed : WithdrawEvent()

    /** The withdrawal was sent but its outcome is unknown (the balance is reloaded). */
    object RequestUncertain : WithdrawEvent()

    /** Asks the payer to confirm a withdrawal of [amount] to the account shown before it is sent. */
    data class ShowConfirmDialogData(
        val name: String,
        val routing: String,
        val accountMasked: String,
        val amount: Double,
        val fastPayout: Boolean,
        val fundingSourceId: String?,
    ) : WithdrawEvent()
}
