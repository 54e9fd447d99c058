package unnamed

import androidx.lifecycle.ViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Starting an identity verification (SuspendWork 0): a verified stored customer's details and the
 * device id go to the wallet; the answer's URL decides between the prompt and done events.
 */
class VerificationStartViewModel(
    val userStore: Analytics,
    val deviceIds: DeviceIdSource,
    val wallet: WalletService,
    val sessionHandler: Any?,
    val source: String,
    val language: String,
    val returnUrl: String,
) : ViewModel() {
    val busy = MutableStateFlow(false)
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 1)
}

/** The device id, with the continuation passed last. */
interface DeviceIdSource {
    fun deviceId(continuation: Continuation<*>): Any?
}

/** The customer can't be verified (none stored, or not verified). */
class VerificationUnavailable

/** The verification needs the customer's action (a URL to open), or failed. */
object VerificationPrompt

/** The verification finished without a URL to open. */
object VerificationDone

data class VerificationRequest(
    val customerId: Int,
    val firstName: String,
    val lastName: String,
    val email: String,
    val deviceId: String,
    val source: String,
    val language: String,
    val returnUrl: String,
)

/** The wallet's answer to a verification start. */
data class VerificationSession(val url: String?)

/** The stored customer's id. */
val ProfileInfo.id: Int get() = customerId

/** A customer can start a verification once stored with an id (ProfileInfo.isValid). */
fun ProfileInfo.isVerified(): Boolean = isValid()
