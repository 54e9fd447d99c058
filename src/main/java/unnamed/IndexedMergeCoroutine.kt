/*
 * Merges several flows into snapshots of each flow's latest value: one coroutine per flow sends
 * values tagged with the flow's position into a shared channel, and the loop stores them in a
 * buffer. After every flow has produced a value, each batch ends in one call to block. The last
 * producer to finish closes the channel, ending the loop.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.collections.IndexedValue

@Suppress("UNCHECKED_CAST")
internal suspend fun <T, R> CoroutineScope.indexedMerge(
    tasks: Array<out Flow<T>>,
    scope: FlowCollector<R>,
    block: suspend FlowCollector<R>.(Array<T>) -> Unit,
    onResetResults: () -> Array<T>?
) {
    val size = tasks.size
    if (size == 0) return
    val Z = FlowSymbols.UNINITIALIZED
    val resultsBuf: Array<Any?> =
        Array(size) { Z }
    // With capacity equal to the flow count, each producer can send ahead before send suspends.
    val channel = Channel<IndexedValue<Any?>>(size)
    val openTasks = AtomicInteger(size)
    for (index in 0 until size) {
        launch {
            try {
                tasks[index].collect { value ->
                    channel.send(IndexedValue(index, value))
                }
            } finally {
                // Only the final producer to finish, normally or by failure, closes the channel.
                if (openTasks.decrementAndGet() == 0) {
                    channel.close()
                }
            }
        }
    }
    val lastBatch = ByteArray(size)
    var active = size
    var batch: Byte = 0
    while (true) {
        // A batch takes at most one new value per task before the results are passed on.
        batch++
        var e = channel.receiveCatching().getOrNull() ?: return
        while (true) {
            val originalIndex = e.index
            val newValue = e.value
            val prev = resultsBuf[originalIndex]
            resultsBuf[originalIndex] = newValue
            // Z marks a slot never filled, so active counts flows still lacking a first value.
            if (prev === Z) {
                --active
            }
            // The repeat value is already stored, so it replaces this task's earlier value of the
            // batch.
            if (lastBatch[originalIndex] == batch) {
                break
            }
            lastBatch[originalIndex] = batch
            e = channel.tryReceive().getOrNull() ?: break
        }
        if (active == 0) {
            val reset = onResetResults()
            if (reset != null) {
                (resultsBuf as Array<T>).copyInto(reset)
                block(scope, reset)
            } else {
                block(scope, resultsBuf as Array<T>)
            }
        }
    }
}
