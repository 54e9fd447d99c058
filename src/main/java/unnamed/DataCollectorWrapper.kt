/*
 * Adapts each upstream value before passing it to a downstream collector, picking one conversion
 * by a byte code. Codes 0 and 1 read a flag or a timeout from a state accessor, defaulting to
 * false or 0. Code 2 unwraps a data state, code 3 drops nulls, and any other code forwards a
 * config detail value.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts each value according to [dataType] before passing it on to [delegate].
 */
class DataCollectorWrapper(
    val delegate: FlowCollector<Any?>,
    val dataType: Byte
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (dataType) {
            0.toByte() -> delegate.emit(((value as StateAccessor).get(ComplianceChecker.REQ_STATE_KEY) as Boolean?) ?: false)
            1.toByte() -> delegate.emit(((value as StateAccessor).get(ComplianceChecker.REQ_TIMEOUT_KEY) as Long?) ?: 0L)
            // An ErrorState is rethrown to whoever emits into this collector, and the marker
            // states go to Logger2.fail, so only ValueState reaches the delegate.
            2.toByte() -> when (val data = value as DataState<*>) {
                is ErrorState -> throw data.throwable
                is ValueState -> delegate.emit(data.value)
                is SentinelMarker, is FailureMarker ->
                    Logger2.fail("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                else -> IllegalStateReporter.noBranchMatched()
            }
            3.toByte() -> value?.let { item -> delegate.emit(item) }
            else -> delegate.emit((value as ConfigHolder).config.details.value)
        }
    }
}
