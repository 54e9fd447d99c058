/*
 * Acts as an IntCodeTable that keeps no state of its own. Each overridden method forwards to
 * IntCodeTable.instance, so its results depend only on that shared object.
 */
package unnamed

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable
import kotlin.jvm.internal.DefaultConstructorMarker

// Delegates every call to the shared instance and serializes through a proxy.
internal class SerializableDelegate(
    @Suppress("UNUSED_PARAMETER") marker: DefaultConstructorMarker?
) : IntCodeTable(0), Serializable {
        /**
         * Reading this class directly from a stream always fails, so a stream must contain the
         * proxy instead.
         */
        @Throws(InvalidObjectException::class)
        private fun readObject(@Suppress("UNUSED_PARAMETER") stream: ObjectInputStream): Unit
            = throw InvalidObjectException("Deserialization is supported via proxy only")

        /**
         * Java serialization writes SerialProxyHolder.instance in place of this object.
         */
        private fun writeReplace(): Any = SerialProxyHolder.instance

        override fun nextBits(bitCount: Int): Int = IntCodeTable.instance.nextBits(bitCount)

        override fun nextInt(): Int = IntCodeTable.instance.nextInt()

        override fun nextInt(until: Int): Int = IntCodeTable.instance.nextInt(until)

        override fun nextBounded(bound: Int): Int = IntCodeTable.instance.nextBounded(bound)
}
