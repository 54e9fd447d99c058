package unnamed

import kotlin.collections.IndexedValue

/**
 * Every value is sent paired with the same startIndex, which marks which source it came from.
 */
class IndexingCollector<E>(
    val source: EventQueue,
    val startIndex: Int,
) : ValueCollector<E> {
    override suspend fun emit(value: E) {
        source.send(IndexedValue(startIndex, value))
        // Give the other collectors a chance to run.
        CoroutineUtils.yieldNow()
    }
}
