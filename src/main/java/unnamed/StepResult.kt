/*
 * Pairs a step's outcome with its action identifier and optional extra data.
 */
package unnamed

data class StepResult(
    val outcome: StepOutcome,
    val actionId: String,
    val data: Map<String, Any> = emptyMap()
)
