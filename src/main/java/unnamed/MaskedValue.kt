/*
 * Holds a value as its string form together with a masked flag, with equality over both.
 */
package unnamed

class MaskedValue(value: Any, private val masked: Boolean) : PrimitiveValue() {
    /**
     * Converted once at construction, so later changes to a mutable source are not seen.
     */
    private val value: String = value.toString()

    override fun getValue(): String = value

    override fun isMasked(): Boolean = masked

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Exact class check, so subclasses never compare equal.
        if (other?.javaClass != MaskedValue::class.java) return false
        other as MaskedValue

        return masked == other.masked && value == other.value
    }

    override fun hashCode(): Int {
        var result = masked.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        // Masked values are written in quoted form.
        if (masked) {
            val sb = StringBuilder()
            JsonStringWriter.appendQuoted(sb, value)
            return sb.toString()
        }

        // Unmasked values print as raw text, so 5 prints as 5.
        return value
    }
}
