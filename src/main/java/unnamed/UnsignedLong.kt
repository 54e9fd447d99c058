package unnamed

@JvmInline
value class UnsignedLong(val value: Long) : Comparable<UnsignedLong> {

    // Flipping the sign bit makes signed comparison order the values as unsigned
    override fun compareTo(other: UnsignedLong): Int =
        (value xor Long.MIN_VALUE).compareTo(other.value xor Long.MIN_VALUE)

    override fun toString(): String {
        // A negative raw value stands for value + 2^64.
        if (value >= 0L) return value.toString(10)
        // Split off the last decimal digit so the quotient fits in a signed long
        var quotient = ((value ushr 1) / 10L) shl 1
        var remainder = value - quotient * 10L
        // The halving keeps the remainder under 20, so one correction is enough.
        if (remainder >= 10L) {
            remainder -= 10L
            quotient += 1L
        }
        return quotient.toString(10) + remainder.toString(10)
    }

    companion object
}
