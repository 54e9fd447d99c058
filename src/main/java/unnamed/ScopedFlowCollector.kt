/*
 * Wraps an upstream flow with a suspending action, and kind picks the mode from the constructor's
 * argument order. Kind 0 runs the action once before forwarding the upstream. Kind 1 sends each
 * upstream value through a transforming collector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

import kotlin.coroutines.coroutineContext

class ScopedFlowCollector private constructor(
    private val kind: Byte,
    private val upstream: Flow<Any?>,
    private val action: suspend (Any?) -> Any?,
) : Flow<Any?> {

    constructor(upstream: Flow<Any?>, action: suspend (Any?) -> Any?) : this(1, upstream, action)

    constructor(action: suspend (Any?) -> Any?, upstream: Flow<Any?>) : this(0, upstream, action)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind.toInt()) {
            0 -> {
                // Runs the action on a safe collector first, then collects the upstream into the original collector
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    action(safeCollector)
                } finally {
                    // Sits in finally so the wrapper is released even if the action throws; a
                    // throw then skips the upstream collection below.
                    safeCollector.releaseIntercepted()
                }
                // Collection goes to the original collector, not the wrapper.
                upstream.collect(collector)
            }
            else -> upstream.collect(TransformingCollector(collector, action, 1))
        }
    }
}
