package unnamed

import kotlinx.coroutines.flow.update

/** The balance card's callbacks; kind 22: the deposit's location check started (true) or ended (false). */
internal class SharedLambda(private val viewModel: BalanceCardViewModel, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(verifying: Boolean) {
        viewModel.mutableState.update { it.copy(isVerifyingLocation = verifying) }
    }
}
