package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow

/** Why a wallet refresh was asked for. */
enum class RefreshReason { GAMEPLAY, DEPOSIT }

/**
 * The wallet as the merged suspend blocks use it: balance refresh requests, the known balance,
 * and the wallet calls (through [operations]) run on [ioContext].
 */
abstract class WalletService {
    /** Refresh requests, in order; the wallet's owner collects them and reloads. */
    val refreshRequests = MutableSharedFlow<RefreshReason>(extraBufferCapacity = 16)

    fun refresh(reason: RefreshReason) {
        refreshRequests.tryEmit(reason)
    }

    companion object {
        /** requestRefresh(wallet, reason) with R8's default-argument form (context, mask unused). */
        @JvmStatic
        fun requestRefresh(wallet: WalletService, context: Any?, reason: RefreshReason, mask: Int) {
            wallet.refresh(reason)
        }
    }
}

/** A balance amount, in the wallet's currency units. */
data class WalletAmount(val amount: Double)

/** The wallet backend calls the merged blocks make; each answers a session Result. */
interface WalletOperations {
    suspend fun startVerification(request: VerificationRequest): Outcome
    suspend fun cancelWithdrawal(withdrawalId: String): Outcome
    suspend fun removePaymentMethod(methodId: String): Outcome
    suspend fun paymentMethods(): Outcome
}

class WalletServiceImpl(
    val operations: WalletOperations,
    val ioContext: CoroutineContext,
) : WalletService() {
    val lock = Any()

    /** The last balance known, null until one is loaded. Read and written under [lock]. */
    var balance: WalletAmount? = null
}

/** A wallet call run on the wallet's context: 1 starts an identity verification, 2 cancels a withdrawal. */
class WalletTask(
    private val wallet: WalletServiceImpl,
    private val argument: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : ScopeTask() {
    override suspend fun run(): Any? = when (kind) {
        1 -> wallet.operations.startVerification(argument as VerificationRequest)
        2 -> wallet.operations.cancelWithdrawal(argument as String)
        else -> throw IllegalArgumentException("WalletTask kind $kind")
    }
}

/** Removes a stored payment method (by id) on the wallet's context. */
class PaymentMethodTask(
    private val wallet: WalletServiceImpl,
    private val methodId: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("unused") private val kind: Int,
) : ScopeTask() {
    override suspend fun run(): Any? = wallet.operations.removePaymentMethod(methodId)
}

/** Loads the stored payment methods on the wallet's context. */
class WalletListTask(
    private val wallet: WalletServiceImpl,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("unused") private val kind: Int,
) : ScopeTask() {
    override suspend fun run(): Any? = wallet.operations.paymentMethods()
}
