package unnamed

class ScopedEmitter(
    @JvmField val jobHolder: ValueHolder,
    @JvmField val scope: CoroutineScope,
    @JvmField val block: LatestTransform,
    @JvmField val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Cancel and wait for the child started for the previous value before starting a new one.
        val previous = jobHolder.value as Job?
        if (previous != null) {
            previous.cancel(ScopedCancellationException("Child of the scoped flow was cancelled"))
            // Joining makes sure two blocks never write to downstream at the same time.
            previous.join()
        }
        // Stored so the next value can cancel it. launch returns at once, so emit does not wait
        // for the block.
        jobHolder.value = scope.launch {
            block.invoke(downstream, value)
        }
    }
}
