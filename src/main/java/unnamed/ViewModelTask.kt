package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * View-model work launched by its screen, by kind: 3 polls the wallet after a rips purchase
 * (RipsPoller), 4 loads the signed-in customer into the contact-support form
 * (ContactSupportViewModel), 6 resends the one-time code (OtpViewModel), 10 ends a self-exclusion
 * submission (SubmissionViewModel).
 */
class ViewModelTask(
    private val target: Any,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            3 -> (target as RipsPoller).poll()
            4 -> (target as ContactSupportViewModel).loadUser()
            6 -> (target as OtpViewModel).resend()
            10 -> (target as SubmissionViewModel).onSubmitted()
            else -> throw IllegalArgumentException("ViewModelTask kind $kind")
        }
    }
}
