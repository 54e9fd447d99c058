/*
 * Runs the action through the provider, returning DefaultActionResult for DefaultGateResponse and
 * wrapping any other result in WrappedActionResult.
 */
package unnamed

class ActionResultMapper(val viewModelProvider: LocationGate) {
    suspend fun dispatchAction(action: GateAction): Any? {
        val result = viewModelProvider.perform(action)
        return if (result == DefaultGateResponse) {
            DefaultActionResult
        } else {
            WrappedActionResult(result)
        }
    }
}
