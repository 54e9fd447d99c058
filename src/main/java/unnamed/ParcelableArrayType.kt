/*
 * Argument type for arrays of one Parcelable class. It resolves the matching JVM array class once,
 * at construction, then uses that class for naming, type checks and equality.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable

internal class ParcelableArrayType(elementClass: Class<*>) :
    ArgumentType<Array<Parcelable>>(true) {
    private val arrayClass: Class<*>

    init {
        if (!Parcelable::class.java.isAssignableFrom(elementClass)) {
            throw IllegalArgumentException("$elementClass does not implement Parcelable.")
        }
        arrayClass = try {
            // Builds the JVM array descriptor, so element class a.B gives "[La.B;".
            java.lang.Class.forName("[L" + elementClass.name + ";")
        } catch (e: ClassNotFoundException) {
            throw RuntimeException(e)
        }
    }

    public override fun getName(): String {
        return arrayClass.name
    }

    public override fun put(bundle: Bundle, key: String, value: Array<Parcelable>) {
        // The cast result is unused. The call only throws ClassCastException when value is not an
        // array of the resolved class.
        arrayClass.cast(value)
        bundle.putParcelableArray(key, value)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || ParcelableArrayType::class.java != other.javaClass) return false
        val that =
            other as ParcelableArrayType
        // Two instances are equal exactly when they resolved the same array class, whatever
        // element Class object they were given.
        return arrayClass == that.arrayClass
    }

    override fun hashCode(): Int {
        return arrayClass.hashCode()
    }
}
