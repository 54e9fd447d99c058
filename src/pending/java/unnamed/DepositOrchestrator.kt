package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The balance card's deposit: the device location is checked through the location gate first
 * ([onVerifying] is told while it runs), then [onResult] gets the gate's result (DefaultActionResult:
 * the deposit may go on).
 */
class DepositOrchestrator(
    private val scope: CoroutineScope,
    private val actionResultMapper: ActionResultMapper,
    private val onVerifying: (Boolean) -> Unit,
    private val onResult: suspend (Any?) -> Unit,
) {
    private var job: Job? = null

    fun onDeposit(fromMenu: Boolean) {
        if (job?.isActive == true) return
        job = scope.launch {
            onVerifying(true)
            val result = try {
                actionResultMapper.dispatchAction(LocationCheck)
            } finally {
                onVerifying(false)
            }
            onResult(result)
        }
    }

    /** Passes (the default response) when the app may read a fine location and location is on. */
    private object LocationCheck : GateAction {
        override suspend fun run(gate: LocationGate): Any? {
            val fetcher = gate.locationFetcher
            return if (fetcher.hasFinePermission() && !fetcher.isLocationDisabled()) DefaultGateResponse else LocationRequired
        }
    }
}
