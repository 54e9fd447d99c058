/*
 * A channel state for closing, with an optional cause; two instances are equal exactly when their
 * causes are equal.
 */
package unnamed

internal class Closed(
    @JvmField public val cause: Throwable?
) : ChannelState() {
    override fun equals(other: Any?): Boolean =
        other is Closed && cause == other.cause
    
    /**
     * A null cause hashes to 0, so every cause-less Closed has the same hash and they compare
     * equal.
     */
    override fun hashCode(): Int =
        cause?.hashCode() ?: 0
    
    override fun toString(): String =
        "Closed($cause)"
}
