package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [upstream] into the given collector and then runs [exceptionHandler]:
 * with the failure cause before that failure is rethrown, or with a null cause
 * after the upstream completed normally.
 */
class ExceptionHandlingFlow<T>(
    val upstream: Flow<T>,
    val exceptionHandler: ExceptionHandlerFunction,
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        try {
            upstream.collect(collector)
        } catch (t: Throwable) {
            CoroutineExceptionHelper.invokeSafely(
                FailureResult4(t),
                exceptionHandler,
                t,
            )
            // The handler runs first, then the same failure still reaches the caller.
            throw t
        }
        // After normal completion the handler gets the collector wrapped with the current
        // coroutine context. finally releases it even if the handler throws.
        val safe = SafeContinuationWrapper(collector, coroutineContext)
        try {
            exceptionHandler(safe, null)
        } finally {
            safe.releaseIntercepted()
        }
    }
}
