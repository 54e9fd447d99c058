package unnamed

import androidx.lifecycle.ViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** The withdrawals list as the merged block cancelling one drives it (SuspendWork's last block). */
class WithdrawalViewModel(
    val wallet: WalletService,
    val balances: BalanceRefresher,
    val sessionHandler: Any?,
    private val loader: WithdrawalLoader,
) : ViewModel() {
    val state = MutableStateFlow(WithdrawalState(null))
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 1)

    /** Reloads the list ([force] skips the cache). */
    fun reload(force: Boolean) {
        loader.reload(force)
    }
}

/** The withdrawals screen: the id of the pending withdrawal, if any. */
data class WithdrawalState(val pendingId: String?)

object WithdrawalCancelFailed

/** Refreshes the balances, with the continuation passed last. */
interface BalanceRefresher {
    fun refresh(continuation: Continuation<*>): Any?
}

fun interface WithdrawalLoader {
    fun reload(force: Boolean)
}
