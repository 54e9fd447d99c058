/*
 * Collects one of the owner's three store update flows, chosen by kind, into a StoreCollector
 * tagged with the matching index.
 */
package unnamed

class StoreCollectorCoroutine(
    private val owner: BalanceCardViewModel,
    private val kind: Byte,
) {
    suspend fun run() {
        when (kind.toInt()) {
            0 -> owner.sessionManager.store.updates.collect(StoreCollector(owner, 0))
            // Any kind other than 0 or 1 collects the third flow.
            1 -> owner.configProvider.store.updates.collect(StoreCollector(owner, 1))
            else -> owner.eventTracker.store.updates.collect(StoreCollector(owner, 2))
        }
    }
}
