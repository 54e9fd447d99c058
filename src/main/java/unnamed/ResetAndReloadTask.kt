package unnamed

class ResetAndReloadTask(
    val source: BalanceSource,
    val holder: MessageState,
    val trigger: DataSource2
) : SuspendRunnable {

    override suspend fun run() {
        // Any other BalanceSource implementation makes this cast throw.
        val sourceImpl = source as BalanceSyncManager
        // The balance sync step finishes before the message is cleared and the reload begins.
        withContext(sourceImpl.config, BalanceSyncAction(sourceImpl, null, 9))

        holder.value = null

        withContext(trigger.dispatcher, ReloadAction(trigger, null, 0))
        trigger.refresh()
    }
}
