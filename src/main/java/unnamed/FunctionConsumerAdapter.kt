/*
 * Adapts a one-argument function to the Consumer interface. It also exposes the function as a
 * FunctionAdapter delegate, so equality and hashing follow the wrapped function, not the adapter
 * instance.
 */
package unnamed

import kotlin.Function

class FunctionConsumerAdapter(
    val function: Function1<Any?, Unit>,
    val kind: Byte
) : Consumer<Any?>, FunctionAdapter {

    override fun accept(value: Any?) {
        // Every kind, including values outside 0 to 4, calls function the same way with value.
        when (kind) {
            0.toByte() -> (function as Function1<Any?, Unit>)(value)
            1.toByte() -> (function as Function1<Any?, Unit>)(value)
            2.toByte() -> (function as Function1<Any?, Unit>)(value)
            3.toByte() -> (function as Function1<Any?, Unit>)(value)
            4.toByte() -> (function as Function1<Any?, Unit>)(value)
            else -> (function as Function1<Any?, Unit>)(value)
        }
    }

    override fun equals(other: Any?): Boolean {
        // Any object that is both a Consumer and a FunctionAdapter can match. For example,
        // adapters with kinds 0 and 3 that wrap the same lambda compare equal.
        if (other !is Consumer<*> || other !is FunctionAdapter) return false
        return functionDelegate == other.functionDelegate
    }

    override val functionDelegate: Function<*>
        get() = when (kind) {
            0.toByte() -> function as Function1<Any?, Unit>
            1.toByte() -> function as Function1<Any?, Unit>
            2.toByte() -> function as Function1<Any?, Unit>
            3.toByte() -> function as Function1<Any?, Unit>
            4.toByte() -> function as Function1<Any?, Unit>
            else -> function as Function1<Any?, Unit>
        }

    /**
     * This derives from the same delegate that equals compares, so adapters that compare equal
     * share a hash code.
     */
    override fun hashCode(): Int = when (kind) {
        0.toByte() -> functionDelegate.hashCode()
        1.toByte() -> functionDelegate.hashCode()
        2.toByte() -> functionDelegate.hashCode()
        3.toByte() -> functionDelegate.hashCode()
        4.toByte() -> functionDelegate.hashCode()
        else -> functionDelegate.hashCode()
    }
}
