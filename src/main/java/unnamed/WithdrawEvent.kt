package unnamed

/** One-off events of the withdraw screen. */
sealed class WithdrawEvent {
    data class ShowMessage(val messageRes: Int) : WithdrawEvent()

    object NavigateToAddBank : WithdrawEvent()
}
