package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The deposit screen as the merged blocks drive it: removing a stored payment method
 * (SuspendWork 10) and handling a finished checkout (SuspendWork 11).
 */
class DepositViewModel(
    val wallet: WalletService,
    val savedState: SavedStateHandle,
    private val payments: DepositPayments,
    private val tracker: DepositTracker,
) : ViewModel() {
    val state = MutableStateFlow(DepositState())
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 1)

    /** Shows [methods] as the stored payment methods (after [removedId] was removed). */
    fun showMethods(continuation: Continuation<*>, removedId: String, methods: List<*>): Any? =
        SuspendCalls.call(continuation) {
            val current = state.value
            state.value = current.copy(paymentMethods = methods.map { it as PaymentMethod }, isLoading = false)
        }

    /** Confirms a checkout's payment with the backend, with the continuation passed last. */
    fun confirmPayment(paymentId: String?, orderId: String?, continuation: Continuation<*>): Any? =
        SuspendCalls.call(continuation) { payments.confirm(paymentId, orderId) }

    fun stopLoading() {
        state.value = state.value.copy(isLoading = false, isProcessing = false)
    }

    fun trackDeposit(status: DepositStatus, amount: Double?, paymentType: String, reason: String?, code: String?) {
        tracker.track(status, amount, paymentType, reason, code)
    }
}

interface DepositPayments {
    suspend fun confirm(paymentId: String?, orderId: String?)
}

fun interface DepositTracker {
    fun track(status: DepositStatus, amount: Double?, paymentType: String, reason: String?, code: String?)
}

enum class DepositStatus { Settled, Failed, Pending }

/** A stored payment method. */
data class PaymentMethod(val id: String, val label: String?)

data class DepositState(
    val isLoading: Boolean = true,
    val amount: String? = null,
    val selectedMethodId: String? = null,
    val paymentMethods: List<PaymentMethod>? = null,
    val isProcessing: Boolean = false,
    val isConfirming: Boolean = false,
    val promoCode: String? = null,
    val bonus: String? = null,
    val canSubmit: Boolean = false,
    val showSuccess: Boolean = false,
    val error: Any? = null,
) {
    companion object {
        /**
         * copy() in R8's default-argument form, as the merged blocks call it: the flags are taken,
         * a null value keeps the field, and [error] is always taken.
         */
        @JvmStatic
        fun copyOf(
            state: DepositState, isLoading: Boolean, amount: String?, selectedMethodId: String?, paymentMethods: List<PaymentMethod>?,
            isProcessing: Boolean, isConfirming: Boolean, promoCode: String?, bonus: String?, canSubmit: Boolean, showSuccess: Boolean,
            error: Any?, @Suppress("UNUSED_PARAMETER") mask: Int,
        ) = DepositState(
            isLoading, amount ?: state.amount, selectedMethodId ?: state.selectedMethodId, paymentMethods ?: state.paymentMethods,
            isProcessing, isConfirming, promoCode ?: state.promoCode, bonus ?: state.bonus, canSubmit, showSuccess, error,
        )
    }
}

/** The network failed during a checkout. */
object DepositNetworkError

data class DepositError(val info: PaymentErrorInfo)

object PaymentMethodRemovalFailed

/** A payment error: its code and the text to show. */
data class PaymentErrorInfo(val httpCode: Int?, val code: String?, val message: String?)

object PaymentErrorMapper {
    @JvmStatic
    fun map(httpCode: Int?, errorId: String?, description: String?) = PaymentErrorInfo(httpCode, errorId, description)
}

object PaymentErrorTexts {
    /** The reason tracked for [info]: its text, else its code. */
    @JvmStatic
    fun reasonOf(info: PaymentErrorInfo): String? = info.message ?: info.code
}
