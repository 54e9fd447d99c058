/*
 * Wraps a throwable as a serializable failure value, comparing and hashing by that throwable and
 * printing it as Failure(...).
 */
package unnamed

import java.io.Serializable

class FailureResult2(@JvmField val exception: Throwable) : Serializable {
    override fun equals(other: Any?): Boolean =
        other is FailureResult2 && exception == other.exception
    override fun hashCode(): Int = exception.hashCode()
    override fun toString(): String = "Failure($exception)"
}
