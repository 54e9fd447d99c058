/*
 * Runs the block's context through ClampUtils.runIn with a TimeoutBlock built from timeoutMillis.
 */
package unnamed

class TimedCoroutine(
    val block: LoadEvents,
    val timeoutMillis: Long
) {
    suspend fun run(): Any? =
        ClampUtils.runIn(
            block.context,
            TimeoutBlock(timeoutMillis)
        )
}
