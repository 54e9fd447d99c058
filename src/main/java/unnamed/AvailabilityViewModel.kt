package unnamed

import androidx.lifecycle.ViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * An availability check (SuspendWork 22): confirmed or failed goes out as an event; after a
 * failure the state says whether a retry is offered.
 */
class AvailabilityViewModel(
    val checker: AvailabilityChecker,
) : ViewModel() {
    val state = MutableStateFlow(AvailabilityState(false, false))
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 1)

    companion object {
        /** HTTP statuses worth a retry: the server errors. */
        @JvmField
        val retryableCodes: IntRange = 500..599
    }
}

/** Runs the check, with the continuation passed last (a session Result). */
interface AvailabilityChecker {
    fun check(continuation: Continuation<*>): Any?
}

data class AvailabilityState(val loading: Boolean, val retryable: Boolean) {
    companion object {
        @JvmStatic
        fun withLoading(state: AvailabilityState, loading: Boolean) = state.copy(loading = loading)
    }
}

object AvailabilityConfirmed

data class AvailabilityFailed(val error: ErrorCode)
