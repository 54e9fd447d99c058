/*
 * Pulls every element from a one-shot iterator, buffers it, and emits each full buffer to the
 * downstream collector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the elements of [source] in chunks of 100, the last chunk possibly shorter.
 */
class ChunkedFlowCollector(
    private val source: Iterator<Any?>,
) {

    suspend fun collect(downstream: FlowCollector<List<Any?>>) {
        var buffer = ArrayList<Any?>(100)
        var skip = 0
        while (source.hasNext()) {
            val item = source.next()
            if (skip > 0) {
                skip--
                continue
            }
            buffer.add(item)
            if (buffer.size == 100) {
                downstream.emit(buffer)
                // A new list replaces the emitted one so the collector keeps its chunk unchanged;
                // an empty source emits nothing at all.
                buffer = ArrayList(100)
            }
        }
        if (!buffer.isEmpty()) {
            downstream.emit(buffer)
        }
    }
}
