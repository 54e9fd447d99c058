/*
 * Build suspend lambdas over a SyncRepository that report a count, using the captured
 * fallbackCount unless forceRefresh asks for counter().count().
 */
package unnamed

fun SyncRepository.loadWithFallback(fallbackCount: Int): suspend (Boolean) -> Pair<LoadState, Boolean> =
    { forceRefresh ->
        val state: LoadState = try {
            load(forceRefresh)
        } catch (error: Throwable) {
            // A forced load reports the current count instead of the captured one
            LoadFailed(if (forceRefresh) counter().count() else fallbackCount, error)
        }
        state to forceRefresh
    }

fun SyncRepository.countedSnapshot(fallbackCount: Int): suspend (Boolean) -> CountedValue =
    { forceRefresh ->
        val value = queryRunner.execute { _, _ -> null }
        val count = if (forceRefresh) counter().count() else fallbackCount
        CountedValue(value?.hashCode() ?: 0, count, value)
    }
