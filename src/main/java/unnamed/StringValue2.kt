/*
 * Wraps a string; toString yields the bare value, not the data-class form.
 */
package unnamed

data class StringValue2(val value: String) {
    override fun toString(): String = value
}
