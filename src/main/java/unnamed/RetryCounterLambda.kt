/*
 * Records the coordinator's current version and emits the key. When notify is set, it also stores
 * a snapshot of the key's hash (0 for a null key), that version and the key in the scheduler
 * cache.
 */
package unnamed

class RetryCounterLambda(
    private val versionHolder: IntHolder,
    private val manager: RetryScheduler,
    private val key: Any?,
    private val notify: Boolean,
) {

    suspend operator fun invoke(snapshot: FileWriteScope) {
        versionHolder.value = manager.coordinator().currentVersion()
        snapshot.emit(key)
        if (notify) {
            manager.cache.tryUpdate(
                CachedSnapshot(
                    key?.hashCode() ?: 0,
                    versionHolder.value,
                    key,
                ),
            )
        }
    }
}
