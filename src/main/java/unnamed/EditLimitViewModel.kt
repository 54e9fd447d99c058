package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** Editing a responsible-gaming limit (SuspendWork 6): saving the amounts, then a saved or failed event. */
class EditLimitViewModel(
    val limits: LimitsService,
    val sessionHandler: Any?,
) : ViewModel() {
    val state = MutableStateFlow(EditLimitState(0.0, 0.0, 0.0, null, false))
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 1)
}

data class EditLimitState(
    val daily: Double,
    val weekly: Double,
    val monthly: Double,
    val limitType: Any?,
    val saving: Boolean,
) {
    companion object {
        /**
         * copy() in R8's default-argument form: a set bit in [mask] keeps that field (daily is bit
         * 0); [saving] is the flag every caller changes, so it is always taken.
         */
        @JvmStatic
        fun copyOf(state: EditLimitState, daily: Double, weekly: Double, monthly: Double, limitType: Any?, saving: Boolean, mask: Int) =
            EditLimitState(
                if (mask and 1 != 0) state.daily else daily,
                if (mask and 2 != 0) state.weekly else weekly,
                if (mask and 4 != 0) state.monthly else monthly,
                if (mask and 8 != 0) state.limitType else limitType,
                saving,
            )
    }
}

object LimitSaved

data class LimitSaveFailed(val error: ErrorCode)
