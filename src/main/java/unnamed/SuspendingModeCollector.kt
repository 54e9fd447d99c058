/*
 * Runs the block either on the unwrapped scope or inside a transaction, starting in DEFERRED mode
 * when flag is set and in IMMEDIATE mode otherwise.
 */
package unnamed

class SuspendingModeCollector(
    private val retryPolicy: SharedState,
    private val block: (Any?) -> Any?,
    private val lazyMode: Boolean,
    private val flag: Boolean
) {
    suspend operator fun invoke(p1: ItemScope): Any? {
        // Without a transaction the block gets the unwrapped handle directly
        if (!this.lazyMode) {
            return this.block((p1 as WrappedItemScope).unwrap())
        }
        val startMode = if (this.flag) TransactionMode.DEFERRED else TransactionMode.IMMEDIATE
        // In immediate mode outside an existing transaction, the session is synced before the
        // block and an async refresh starts after it, so a nested call skips both.
        if (!this.flag && !(p1.isInTransaction() as Boolean)) {
            this.retryPolicy.syncSession().sync()
        }
        val result = p1.runInTransaction(startMode, FragmentTaskContinuation(this.block, null))
        if (!this.flag && !(p1.isInTransaction() as Boolean)) {
            val session = this.retryPolicy.syncSession()
            session.refresher.refreshAsync(session.startAction, session.endAction)
        }
        return result
    }
}
