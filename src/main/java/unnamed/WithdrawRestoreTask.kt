package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs when the withdraw screen comes back after a submit that never finished: the player is told
 * the outcome is unknown (the balance reload that follows shows what happened).
 */
class WithdrawRestoreTask(
    private val viewModel: WithdrawViewModel,
    private val completion: Continuation<*>?,
    private val label: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.eventChannel.send(WithdrawEvent.RequestUncertain)
    }
}
