/*
 * On logout, clears the balance sync cache, drops the held message, and clears the trigger's
 * selection on the trigger's own dispatcher.
 */
package unnamed

class ResetAndReloadTask(
    val source: BalanceSource,
    val holder: MessageState,
    val trigger: DataSource2
) : LogoutSideEffect {

    override suspend fun handle() {
        val sourceImpl = source as BalanceSyncManager
        sourceImpl.clearCache()

        holder.value = null

        kotlinx.coroutines.withContext(trigger.dispatcher) { trigger.clearSelection() }
    }
}
