/*
 * A time mark holding a reading from a double-based time source plus a duration offset. Adding a
 * duration yields a new mark with the offset moved and the reading unchanged. Subtraction returns
 * zero only for marks of the same source whose offsets are equal and infinite. Marks from another
 * source or of another type raise IllegalArgumentException.
 */
package unnamed

import kotlin.time.AbstractDoubleTimeSource
import kotlin.time.Duration

internal class DoubleTimeMark(
    private val reading: Double,
    private val timeSource: AbstractDoubleTimeSource,
    private val offset: Duration,
) : ComparableMark {

    override fun plus(duration: Duration): ComparableMark =
        DoubleTimeMark(reading, timeSource, offset + duration)

    override fun minus(other: ComparableMark): Duration {
        if (other is DoubleTimeMark && timeSource == other.timeSource) {
            // Only equal infinite offsets are supported.
            if (offset != other.offset || !offset.isInfinite()) {
                offset - other.offset
                throw NullPointerException()
            }
            return Duration.ZERO
        }
        throw IllegalArgumentException(
            "Subtracting or comparing time marks from different time sources is not possible: $this and $other"
        )
    }

    /**
     * Equality goes through minus, so it holds only for marks that minus accepts.
     */
    override fun equals(other: Any?): Boolean =
        other is DoubleTimeMark && timeSource == other.timeSource && this - other == Duration.ZERO

    // Not supported for this mark.
    override fun hashCode(): Int = throw NullPointerException()

    // Not supported for this mark.
    override fun toString(): String = throw NullPointerException()
}
