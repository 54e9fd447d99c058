/*
 * Runs a compliance check before funds are added. When the check allows it, the code emits a
 * GateEvent with the amount, the qualifying promo and a source label. Otherwise it clears the
 * pending flag and emits a blocked event. isLoading is reset in finally whether the check passes,
 * is blocked or throws.
 */
package unnamed

import kotlinx.coroutines.flow.update

/**
 * Menjalankan compliance gate untuk [amount], lalu mengirim event sesuai hasilnya.
 */
private suspend fun AddFundsViewModel.walletComplianceGate(amount: Double) {
    pendingFlag = true
    state.update { it.copy(showComplianceModal = false) }
    try {
        val result = gateFlow.check { pendingFlag = true }
        AppLog.tag("Wallet")
        AppLog.log(
            "Proceed compliance gate result=%s",
            result::class.simpleName,
        )
        if (result == ComplianceResult.ALLOWED) {
            val promoId = qualifyingPromoId(amount)
            // The source is "offer" if a promo qualifies, then "preset" if a chip other than -100
            // is selected, and otherwise "custom".
            val source =
                when {
                    qualifyingPromoId(amount) != null -> "offer"
                    // -100 dipakai untuk chip custom
                    state.value.selectedChipId.let { it != null && it != -100 } -> "preset"
                    else -> "custom"
                }
            events.send(GateEvent(amount, promoId, source))
        } else {
            pendingFlag = false
            events.send(GateBlockedEvent(result))
            refreshEnabled()
        }
    } finally {
        state.update { it.copy(isLoading = false) }
    }
}
