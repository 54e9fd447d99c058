/* Stand-in for types of the payment SDK (io.primer) that the tree names in package unnamed: the step
 * framework of its redirect flows (a step handler, its outcomes, the lifecycle of the executor), written
 * from their callers. */
package unnamed

/** How a step ended. */
enum class StepOutcome { CANCELLED, ERROR, UNSUPPORTED }

/** Runs one kind of step (e.g. opening a redirect URL) and reports its result. */
interface RedirectHandler {
    fun onFinish()

    suspend fun handleRedirect(id: String, json: String): Result<StepResult>
}

/** Something that runs steps until the flow finishes. */
interface StepLifecycle
