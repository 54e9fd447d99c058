package unnamed

import androidx.lifecycle.ViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow

/** The deposit limit check (SuspendWork 3): the answer or the failure goes out as an event. */
class DepositLimitsViewModel(
    val limits: LimitsService,
    val sessionHandler: Any?,
) : ViewModel() {
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 1)

    companion object {
        @JvmStatic
        fun logFailure(what: String, error: ErrorCode) {
            if (error is ThrowableError) {
                AppLog.tag("ResponsibleGaming")
                AppLog.error(error.exception, what)
            } else {
                AppLog.tag("ResponsibleGaming")
                AppLog.warn("%s failed: %s", what, ErrorDescriptions.describe(error))
            }
        }
    }
}

/** The responsible-gaming limit calls, run on [ioContext]; each answers a session Result. */
interface LimitsService {
    val ioContext: CoroutineContext

    suspend fun checkDeposit(request: Any?): Outcome

    suspend fun saveLimits(limitType: Any?, amounts: LimitAmounts): Outcome
}

/** How far a deposit stays within the limits. */
data class LimitCheck(val allowed: Boolean, val remaining: Double?)

data class LimitCheckLoaded(val check: LimitCheck)

data class LimitCheckFailed(val error: ErrorCode)

/** The daily, weekly and monthly amounts of a limit. */
data class LimitAmounts(val daily: Double, val weekly: Double, val monthly: Double)

/** Saves a limit on the limits' context. */
class LimitsTask(
    private val limits: LimitsService,
    private val limitType: Any?,
    private val amounts: LimitAmounts,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("unused") private val kind: Int,
) : ScopeTask() {
    override suspend fun run(): Any? = limits.saveLimits(limitType, amounts)
}

/**
 * R8's merged suspend lambda taking one value (invoked as (value, continuation)): 28 checks a
 * deposit against the limits ([target] a LimitsService); any other kind runs [target] as a
 * suspend block on the value.
 */
class SuspendTask(
    private val target: Any?,
    private val argument: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(value: Any?, continuation: Any?): Any? =
        SuspendCalls.call(continuation as Continuation<*>) { run(value) }

    @Suppress("UNCHECKED_CAST")
    private suspend fun run(value: Any?): Any? = when (kind) {
        28 -> (target as LimitsService).checkDeposit(argument)
        else -> (target as suspend (Any?) -> Any?).invoke(value)
    }
}
