/*
 * Builds Offset values, returning shared Offset.ZERO when both components are zero.
 */
package unnamed

object OffsetFactory {
    fun of(uPx: Long, vPx: Long): Offset = when {
        uPx == 0L && vPx == 0L -> Offset.ZERO
        else -> Offset(uPx, vPx)
    }
}
