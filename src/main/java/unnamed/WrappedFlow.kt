/*
 * Emits values to a collector according to a stored kind. Kind 0 forwards an upstream flow, kind 1
 * emits the body once, kind 2 collects a FlowHolder's upstream and any other kind runs the body as
 * a suspend block.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WrappedFlow(
    val body: Any?,
    val kind: Byte,
) : Flow<Any?> {
    // The kind selects how the body is turned into emissions.
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind.toInt()) {
            0 -> (body as Flow<Any?>).collect(DataCollectorWrapper(collector, 2))
            1 -> collector.emit(body)
            2 -> (body as FlowHolder).upstream.collect(DataCollectorWrapper(collector, 4))
            else -> {
                // The finally block releases the wrapper's intercepted continuation even when the
                // block throws.
                val safeCollector = SafeContinuationWrapper(collector, coroutineContext)
                try {
                    (body as suspend (FlowCollector<Any?>) -> Unit).invoke(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
            }
        }
    }
}
