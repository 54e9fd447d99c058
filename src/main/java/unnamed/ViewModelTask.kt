package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * View-model work launched by its screen, by kind: 4 loads the signed-in customer into the
 * contact-support form (ContactSupportViewModel), 6 resends the one-time code (OtpViewModel).
 */
class ViewModelTask(
    private val target: Any,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            4 -> (target as ContactSupportViewModel).loadUser()
            6 -> (target as OtpViewModel).resend()
            else -> throw IllegalArgumentException("ViewModelTask kind $kind")
        }
    }
}
