/*
 * Holds an Int that is treated as an unsigned 32-bit value for equality, ordering and printing.
 */
package unnamed

class UnsignedInt(val value: Int): Comparable<UnsignedInt> {
    override fun equals(other: Any?): Boolean {
        if (other is UnsignedInt) {
            if (value == other.value) return true
        }
        return false
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun compareTo(other: UnsignedInt): Int {
        // Flipping the sign bit maps unsigned order onto signed order: -1 (0xFFFFFFFF) becomes
        // Int.MAX_VALUE and so sorts above 1.
        val v1 = value xor Int.MIN_VALUE
        val v2 = other.value xor Int.MIN_VALUE
        return if (v1 < v2) -1 else if (v1 == v2) 0 else 1
    }

    override fun toString(): String {
        // Masking to the low 32 bits of a Long prints -1 as 4294967295.
        return (value.toLong() and 0xffffffffL).toString()
    }

    companion object
}
