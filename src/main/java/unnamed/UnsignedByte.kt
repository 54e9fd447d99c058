package unnamed

/**
 * Byte wrapper that compares and prints its value as unsigned.
 *
 * @property value underlying signed byte
 */
internal class UnsignedByte(
    val value: Byte
) : Comparable<UnsignedByte> {
    /**
     * Compares as 0..255, so byte -1 (255) sorts above 127.
     */
    override fun compareTo(other: UnsignedByte) = value.toUByte().compareTo(other.value.toUByte())

    override fun equals(other: Any?): Boolean = other is UnsignedByte && value == other.value

    override fun hashCode(): Int = value.hashCode()

    /**
     * Masks the sign bit, so byte -1 prints as 255.
     */
    override fun toString(): String = (value.toInt() and 0xff).toString()

    companion object
}
