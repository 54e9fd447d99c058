/*
 * A kind of 0 waits for initialization and then collects storage updates forever; any other kind
 * returns a cached final state or initializes and reads data.
 */
package unnamed

import kotlinx.coroutines.flow.conflate

class ScheduledRefreshCoroutine(
    private val repository: RetryScheduler,
    private val kind: Byte
) {

    suspend operator fun invoke(): Any? {
        return when (kind.toInt()) {
            0 -> watchUpdates()
            else -> readState()
        }
    }

    // Waits for initialization, then collects the conflated update notifications
    private suspend fun watchUpdates() {
        (repository.initializer.completion as CompletionSignal).await()
        // If the collector is slow, conflate drops intermediate notifications and delivers only
        // the latest.
        val updates = repository.storage().updates().conflate()
        updates.collect(UpdateCollector(repository, 0))
    }

    private suspend fun readState(): Any? {
        val cache = repository.cache
        // When a final state is cached, it is returned without initializing again.
        if (cache.current() is FinalState) {
            return cache.current()
        }
        try {
            repository.initialize()
        } catch (e: Throwable) {
            // On an initialization failure, readData is skipped and the exception is returned
            // wrapped with code -1.
            return ReadFailure(-1, e)
        }
        return repository.readData(false)
    }
}
