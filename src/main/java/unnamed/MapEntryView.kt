/*
 * Exposes one index of a MapBuilder's parallel key and value arrays as a mutable map entry. The
 * builder's modCount is captured when the entry is created and checked before every read or write.
 * Any change to the map after that makes the entry throw ConcurrentModificationException. setValue
 * writes straight into the builder's values array.
 */
package unnamed

import java.util.ConcurrentModificationException

class MapEntryView(
        val map: MapBuilder<*, *>,
        val index: Int
    ) : MutableMap.MutableEntry<Any?, Any?> {
        val expectedModCount = map.modCount

        fun checkForComodification() {
            if (map.modCount != expectedModCount)
                throw ConcurrentModificationException("The backing map has been modified after this entry was obtained.")
        }

        override val key: Any?
            get() {
                checkForComodification()
                return map.keysArray[index]
            }

        override val value: Any?
            get() {
                checkForComodification()
                return map.valuesArray!![index]
            }

        override fun setValue(newValue: Any?): Any? {
            checkForComodification()
            map.checkIsMutable()

            @Suppress("UNCHECKED_CAST")
            val target = map as MapBuilder<Any?, Any?>
            var values = target.valuesArray
            // The values array may not exist yet; it is allocated to match keysArray's size so
            // that index stays in range.
            if (values == null) {
                val length = target.keysArray.size
                if (length < 0) {
                    Errors.illegalArgument("capacity must be non-negative.")
                    return null
                }
                values = arrayOfNulls<Any?>(length)
                target.valuesArray = values
            }
            val oldValue = values[index]
            values[index] = newValue
            return oldValue
        }

        /**
         * Follows the Map.Entry contract: the key hash XOR the value hash, with null counting as
         * 0, so a null key and null value give 0.
         */
        override fun hashCode(): Int {
            val currentKey = key
            val keyHash = currentKey?.hashCode() ?: 0
            val currentValue = value
            return keyHash xor (currentValue?.hashCode() ?: 0)
        }

        override fun equals(other: Any?): Boolean =
            other is Map.Entry<*, *> && other.key == key && other.value == value

        override fun toString(): String = "$key=$value"
    }
