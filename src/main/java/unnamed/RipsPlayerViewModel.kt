package unnamed

import androidx.lifecycle.ViewModel
import com.dramenix.gameservices.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

/**
 * The rips player screen as the host-message block (SuspendWork 17) drives it: messages from the
 * game host become wallet refreshes, balance syncs, haptics, error events or the deposit screen.
 * (Only the members the merged blocks use; RipsPlayerFragment's own members are not here yet.)
 */
class RipsPlayerViewModel(
    val codec: Json,
    val wallet: WalletService,
    val poller: RipsPoller,
    val balanceSync: BalanceSync,
    private val navigator: RipsNavigator,
) : ViewModel() {
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 1)

    fun openDeposit() {
        navigator.openDeposit()
    }
}

/** The rips player's view model under the merged blocks' name (SuspendWork, WalletSwipeHandler). */
typealias RipsViewModel = RipsPlayerViewModel

/** A host message under the block's name. */
typealias RipsHostMessage = RipsHostMessageDto

/** The balance a host message reports, in cents. */
val RipsHostPayloadDto.amount: Long? get() = balanceCents

/** [Json.decodeFromString] under the block's name. */
fun <T> Json.decode(deserializer: DeserializationStrategy<T>, raw: String): T = decodeFromString(deserializer, raw)

/** Polls the wallet while a purchase settles; [job] is the running poll (ViewModelTask 3). */
class RipsPoller(val scope: CoroutineScope, private val block: suspend () -> Unit) {
    var job: Job? = null

    suspend fun poll() {
        block.invoke()
    }
}

fun interface BalanceSync {
    fun requestSync()
}

fun interface RipsNavigator {
    fun openDeposit()
}

object ItemSold

object NavigateDeposit

object PurchaseCompleted

data class PurchaseFailed(val messageRes: Int)

data class BalanceUpdated(val cents: Long)

enum class HapticStyle { Success, Medium, Heavy, Light }

data class HapticRequest(val style: HapticStyle)

data class RipsErrorEvent(val messageRes: Int)

data class RipsHapticEvent(val style: HapticStyle)

object PurchaseErrors {
    /** The message for a failed purchase's (upper-case) code; none without a code. */
    @JvmStatic
    fun messageFor(code: String?): Int? = if (code.isNullOrBlank()) null else R.string.error_went_wrong
}
