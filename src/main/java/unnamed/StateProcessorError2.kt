/*
 * Data class carrying an error code, diagnostics id and message as an outcome; its toString prints
 * the name StateProcessorError.
 */
package unnamed

data class StateProcessorError2(
    val code: String,
    val stateProcessorDiagnosticsId: String,
    val stateProcessorMessage: String
) : StateProcessorOutcome() {
    override fun toString(): String {
        return "StateProcessorError(code=$code, stateProcessorDiagnosticsId=$stateProcessorDiagnosticsId, stateProcessorMessage=$stateProcessorMessage)"
    }
}
