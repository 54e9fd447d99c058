/*
 * Bundles two DataStore update routines into one parameterless suspend function, chosen by a kind
 * byte that the constructor sets. Kind 0 reloads stored data into a shared holder and records the
 * coordinator's version. If that read throws, it writes the held value back instead. Kind 1 reads
 * the current state, runs a caller transform in a given context, and writes the result only if it
 * changed.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

internal class DataStoreUpdateCoroutine private constructor(
    private val kind: Byte,
    private val first: Any,
    private val store: RetryScheduler,
    private val second: Any,
) : suspend () -> Any? {

    constructor(
        dataStore: StateFlowValue,
        store: RetryScheduler,
        function: ExceptionHandlerFunction,
    ) : this(0, dataStore, store, function)

    constructor(
        store: RetryScheduler,
        context: CoroutineContext,
        transform: suspend (Any?) -> Any?,
    ) : this(1, context, store, transform)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? =
        when (kind) {
            0.toByte() -> updateLoaded(first as StateFlowValue, second as ExceptionHandlerFunction)
            else -> updateMutated(first as CoroutineContext, second as suspend (Any?) -> Any?)
        }

    private suspend fun updateLoaded(dataStore: StateFlowValue, function: ExceptionHandlerFunction) {
        try {
            // dataStore.value is assigned before the version is read, so a failure in getVersion
            // still leaves the freshly read data in the holder.
            dataStore.value = store.connection.value.readScope(ReadDataBlock(3, null))
            function.value = store.coordinator().getVersion()
        } catch (e: DataStoreException) {
            // Reading failed: write the current value back and keep the resulting version.
            function.value = store.writeData(dataStore.value, true)
        }
    }

    private suspend fun updateMutated(context: CoroutineContext, transform: suspend (Any?) -> Any?): Any? {
        val current = store.readState(true)
        val newData = withContext(context) {
            transform(current.value)
        }
        val b = current.value
        // The state carries a hash taken when it was read. A different hash now means the
        // transform changed the old value in place, so this fails instead of writing.
        if ((b?.hashCode() ?: 0) != current.valueHash) {
            error("Data in DataStore was mutated but DataStore is only compatible with Immutable types.")
        }
        // When the data is equal, the write is skipped but the data is still returned to the
        // caller.
        if (current.value == newData) {
            return newData
        }
        store.writeData(newData, true)
        return newData
    }
}
