package unnamed

import androidx.lifecycle.ViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Sending a one-time code to a contact (SuspendWork 12): the screen is busy while the code goes
 * out; the sent code's request id and the masked contact, or the failure text, go out as events.
 */
class OtpSendViewModel(
    val repository: OtpSender,
    val analytics: OtpSendAnalytics,
    initial: OtpState,
) : ViewModel() {
    val state = MutableStateFlow(initial)
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 1)
}

/** Sends a code to a contact on [ioContext] (a session Result holding an [OtpChallenge]). */
interface OtpSender {
    val ioContext: CoroutineContext

    suspend fun sendCode(contact: String): Outcome
}

/** A sent code: the request it is checked against and its lifetime in seconds. */
data class OtpChallenge(val requestId: String, val expiresIn: Int)

enum class OtpEvent { OTP_SENT, OTP_SEND_FAILED }

class OtpSendAnalytics(val tracker: AnalyticsTracker) {
    fun trackError(reason: String, attempt: String) {
        AnalyticsTracker.track(tracker, OtpEvent.OTP_SEND_FAILED, mapOf("reason" to reason, "attempt" to attempt), null, 10)
    }
}

data class OtpSentEvent(val requestId: String, val contact: String, val maskedContact: String, val expiresIn: Int)

data class OtpFailedEvent(val message: String)

/** Sends the code on the sender's context. */
class OtpTask(
    private val sender: OtpSender,
    private val contact: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("unused") private val kind: Int,
) : ScopeTask() {
    override suspend fun run(): Any? = sender.sendCode(contact)
}

object ContactMasking {
    /**
     * A contact as shown back to the user: an email keeps its first letter and domain
     * (j***@mail.com), a phone number its last four digits (***1234).
     */
    @JvmStatic
    fun mask(contact: String): String {
        val at = contact.indexOf('@')
        if (at > 0) return contact.substring(0, 1) + "***" + contact.substring(at)
        val digits = contact.filter { it.isDigit() }
        return if (digits.length > 4) "***" + digits.takeLast(4) else contact
    }
}
