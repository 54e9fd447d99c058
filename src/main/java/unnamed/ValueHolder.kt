package unnamed

/**
 * A value in a chain of values (kind 11: one name/value entry of a toString helper; the chain's
 * head is an empty entry).
 */
open class ValueHolder(@JvmField val kind: Int, @JvmField val flag: Boolean) {
    @JvmField
    var name: String? = null
    @JvmField
    var value: Any? = null
    @JvmField
    var next: Any? = null
}
