package unnamed

/** The balance card's deposit outcome (kind 1): a passed location check opens add funds, otherwise the location screen. */
internal class DepositFlowLambda(private val viewModel: BalanceCardViewModel, private val kind: Int) : suspend (Any?) -> Unit {
    override suspend fun invoke(result: Any?) {
        viewModel.events.send(if (result == DefaultActionResult) OpenAddFunds else LocationRequired)
    }
}
