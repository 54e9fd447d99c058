/*
 * Holds a completed result with optional cancelHandler, onCancellation, idempotentResume and
 * cancelCause, each defaulting to null.
 */
package unnamed

data class CompletedContinuation(
    val result: Any?,
    val cancelHandler: CompletionHandler? = null,
    val onCancellation: ExceptionHandlerFunction? = null,
    val idempotentResume: Any? = null,
    val cancelCause: Throwable? = null,
)
