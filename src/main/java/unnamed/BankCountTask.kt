package unnamed

import com.dramenix.gameservices.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The add-bank tap on the withdraw screen: with six or more payout banks the limit message is
 * shown, otherwise the add-bank screen opens.
 */
class BankCountTask(
    private val count: Int,
    private val viewModel: WithdrawViewModel,
    private val completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (count >= 6) {
            viewModel.eventChannel.send(WithdrawEvent.ShowMessage(R.string.withdraw_methods_limit))
        } else {
            viewModel.eventChannel.send(WithdrawEvent.NavigateToAddBank)
        }
    }
}
