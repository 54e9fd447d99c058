package unnamed

import androidx.lifecycle.ViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The self-exclusion submission (SuspendWork 18, launched by ActionInvoker): the chosen exclusion
 * is sent; success marks the screen submitted and runs the follow-up (ViewModelTask 10), a
 * failure goes to [handleError].
 */
class SubmissionViewModel(
    val repository: SubmissionRepository,
    val sessionHandler: Any?,
) : ViewModel() {
    val state = MutableStateFlow(SubmissionState())
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 1)

    /** Set once a submission succeeded; no second one is launched. */
    var submitted = false

    /** After a successful submission: the screen leaves busy and reports it. */
    suspend fun onSubmitted() {
        state.value = state.value.copy(isSubmitting = false, isSubmitted = true)
        events.emit(SubmissionDone)
    }

    /** A failed submission: busy ends; the failure is reported unless the session flow takes it. */
    fun handleError(error: ErrorCode, continuation: Continuation<*>): Any? = SuspendCalls.call(continuation) {
        state.value = state.value.copy(isSubmitting = false)
        if (!SessionGuard.isHandled(unnamed.result.Result.Error(error), sessionHandler)) {
            events.emit(SubmissionFailed(error))
        }
    }
}

/** The exclusion chosen on the self-exclusion screen, as it is submitted. */
typealias SubmissionRequest = ExclusionOption

/** One self-exclusion choice: its type and period. */
data class ExclusionOption(val type: String, val periodDays: Int?, val label: String?)

interface SubmissionRepository {
    val ioContext: CoroutineContext

    suspend fun submit(request: SubmissionRequest): Outcome
}

data class SubmissionState(
    val isLoading: Boolean = false,
    val isSubmitting: Boolean = false,
    val selectedType: String? = null,
    val message: String? = null,
    val primaryIndex: Int = 0,
    val secondaryIndex: Int = 0,
    val isSubmitted: Boolean = false,
    val confirmed: Boolean = false,
) {
    companion object {
        /** copy() in R8's default-argument form: a set bit in [mask] keeps that field (isLoading is bit 0). */
        @JvmStatic
        fun copyOf(
            state: SubmissionState, isLoading: Boolean, isSubmitting: Boolean, selectedType: String?, message: String?,
            primaryIndex: Int, secondaryIndex: Int, isSubmitted: Boolean, confirmed: Boolean, mask: Int,
        ) = SubmissionState(
            if (mask and 1 != 0) state.isLoading else isLoading,
            if (mask and 2 != 0) state.isSubmitting else isSubmitting,
            if (mask and 4 != 0) state.selectedType else selectedType,
            if (mask and 8 != 0) state.message else message,
            if (mask and 16 != 0) state.primaryIndex else primaryIndex,
            if (mask and 32 != 0) state.secondaryIndex else secondaryIndex,
            if (mask and 64 != 0) state.isSubmitted else isSubmitted,
            if (mask and 128 != 0) state.confirmed else confirmed,
        )
    }
}

object SubmissionDone

data class SubmissionFailed(val error: ErrorCode)
