/*
 * Runs one of three view-model actions by variant: sending a catalog fetch event, loading data, or
 * running a repository task on the repository's IO context.
 */
package unnamed

import kotlinx.coroutines.withContext

class ManagerActionLambda(
    private val owner: DepositViewModel,
    private val variant: Byte,
) {

    suspend operator fun invoke() {
        when (variant) {
            // getAndSet reads and clears the flag in one step, so one pending refresh sends at
            // most one event.
            0.toByte() -> if (owner.refreshTrigger.pending.getAndSet(false)) {
                owner.eventChannel.send(CatalogFetchTask)
            }
            1.toByte() -> {
                owner.dataLoader.load()
            }
            else -> {
                val repository = owner.depositRepository as DefaultDepositRepository
                withContext(repository.ioContext, DepositRepositoryTask(repository, 2))
            }
        }
    }
}
