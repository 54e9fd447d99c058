/*
 * Wraps transform in a SuspendingModeCollector and returns what source.perform yields with that
 * collector.
 */
package unnamed

suspend fun FlowCollectorJob(
    source: ProcessingSource,
    transform: (Any?) -> Any?,
    strict: Boolean,
    verbose: Boolean
): Any? {
    val collector = SuspendingModeCollector(null, source, transform, verbose, strict)
    return source.perform(strict, collector)
}
