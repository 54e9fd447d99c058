package unnamed

/** One-off events of the withdraw screen. */
sealed class WithdrawEvent {
    data class ShowMessage(val messageRes: Int) : WithdrawEvent()

    object NavigateToAddBank : WithdrawEvent()

    /** The withdrawal was refused. */
    object RequestFailed : WithdrawEvent()

    /** The withdrawal was sent but its outcome is unknown (the balance is reloaded). */
    object RequestUncertain : WithdrawEvent()
}
