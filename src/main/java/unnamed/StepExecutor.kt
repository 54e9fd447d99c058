/*
 * Sends a step to a registered redirect handler chosen by its type string, logging the start and
 * the outcome. On teardown it finishes every registered handler. Handlers are kept in an
 * insertion-ordered map, so finishAll visits them in the order they were registered.
 */
package unnamed

import io.primer.android.core.logging.internal.LogReporter
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException

class StepExecutor(val logReporter: LogReporter) : StepLifecycle {
    val stepHandlers: LinkedHashMap<String, RedirectHandler> = LinkedHashMap()

    suspend fun executeStep(actionId: String, type: String, data: String): Result<StepResult> {
        return try {
            logReporter.info("Executing step type='$type' actionId='$actionId'")

            // An unknown type returns success with an UNSUPPORTED outcome, not a failure.
            val handler = stepHandlers[type]
                ?: return Result.success(StepResult(StepOutcome.UNSUPPORTED, actionId))

            // A failed Result from the handler is logged and passed back unchanged.
            val result = handler.handleRedirect(actionId, data)

            result.onSuccess {
                logReporter.info("Step type='$type' actionId='$actionId' completed with outcome=${it.outcome}")
            }

            result.onFailure { throwable ->
                logReporter.info("Step type='$type' actionId='$actionId' failed: ${throwable.message}")
            }

            result
        } catch (e: CancellationException) {
            throw e
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    fun finishAll() {
        stepHandlers.forEach { (key, value) ->
            runCatching {
                value.onFinish()
            }.onFailure { throwable ->
                logReporter.info("onFinish failed for step type='$key': ${throwable.message}")
            }
        }
    }
}
