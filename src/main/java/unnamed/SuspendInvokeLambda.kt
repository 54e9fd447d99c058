/*
 * handleRetryFailure ignores the cause and calls source.execute(); loadIgnoringFlag returns
 * load().
 */
package unnamed

internal suspend fun ValueCollector.handleRetryFailure(
    cause: Throwable,
    source: RetryScheduler,
) {
    source.execute()
}

internal suspend fun SuspendSource<Any?>.loadIgnoringFlag(flag: Boolean): Any? = load()
