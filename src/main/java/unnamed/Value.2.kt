package unnamed

/**
 * Equality and hash follow the wrapped value only; a null value hashes to 0.
 */
class Value(val value: Any?) {

    override fun equals(other: Any?): Boolean = other is Value && value == other.value

    override fun hashCode(): Int = value?.hashCode() ?: 0

    // Special holders describe themselves; anything else is shown wrapped.
    override fun toString(): String = if (value is SpecialValue) value.toString() else "Value($value)"

    companion object
}
