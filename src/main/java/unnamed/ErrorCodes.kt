package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel

/**
 * kotlinx.coroutines' Channel(capacity) and CompletableDeferred() and two java.lang.Double
 * helpers, under the names their callers use. The int after the capacity is the default-argument
 * mask of the original call (overflow and undelivered-element handler left at their defaults).
 */
object ErrorCodes {
    @JvmStatic fun channel(capacity: Int, mask: Int, onUndelivered: Any?): Channel<Any?> = Channel(capacity)
    @JvmStatic fun create(capacity: Int, mask: Int, onUndelivered: Any?): Channel<Any?> = Channel(capacity)
    @JvmStatic fun createChannel(capacity: Int, mask: Int, onUndelivered: Any?): Channel<Any?> = Channel(capacity)
    @JvmStatic fun newChannel(capacity: Int, mask: Int, onUndelivered: Any?): Channel<Any?> = Channel(capacity)

    @JvmStatic fun newDeferred(): CompletableDeferred<Any?> = CompletableDeferred()

    @JvmStatic fun isFinite(x: Double): Boolean = java.lang.Double.isFinite(x)
    @JvmStatic fun toRawLongBits(x: Double): Long = java.lang.Double.doubleToRawLongBits(x)
}
