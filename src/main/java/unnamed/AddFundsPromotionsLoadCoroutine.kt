/*
 * Suspend helpers on AddFundsViewModel that emit one-shot events and load promotions.
 */
package unnamed

import com.dramenix.gameservices.R

internal suspend fun AddFundsViewModel.emitInvoked() {
    // getAndSet reads and clears the flag in one step, so the event fires once per set.
    val pending = navigator.pendingNavigation.getAndSet(false)
    if (pending) {
        events.emit(PendingNavigationEvent)
    }
}

internal suspend fun AddFundsViewModel.loadPromotions() {
    when (val result = repository.fetch(false)) {
        is FetchSuccess -> {
            // Only unused deposit promotions are kept; an Error leaves the previous list unchanged
            // and is only logged.
            promotions = result.value.filter { it.type == PromotionType.Deposit && !it.isUsed() }
            autoClearPromo = true
            onPromosChanged()
        }
        is Error -> {
            AppLog.error("Add Funds promotions load failed error=%s", result.value)
        }
    }
}

internal suspend fun AddFundsViewModel.emitValidationDialog() {
    events.emit(ShowValidationDialog(R.string.error_enter_amount, 12, null, null))
}
