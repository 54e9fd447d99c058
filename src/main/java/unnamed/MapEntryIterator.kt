package unnamed

/**
 * Iterates an index-addressed map while acting as the Map.Entry for the current position, so next
 * returns the iterator itself rather than a separate entry. valid is true only between next and
 * remove. Entry methods read the container at index on each call, so an entry kept past a later
 * next reflects the new position.
 */
class MapEntryIterator(val container: MutableIndexedMap) : MutableIterator<Any?>, MutableMap.MutableEntry<Any?, Any?> {
    var valid: Boolean = false
    /**
     * With size 3, last is 2, so next succeeds three times, moving index from -1 to 0, 1 and 2.
     */
    var last: Int = container.size - 1
    var index: Int = -1

    override fun equals(other: Any?): Boolean {
        if (!valid) {
            Logger2.illegalState("This container does not support retaining Map.Entry objects")
            // Without a current element the entry methods log and return a default instead of
            // throwing.
            return false
        }
        if (other !is Map.Entry<*, *>) {
            return false
        }
        val key = other.key
        return key == container.keyAt(index) && other.value == container.valueAt(index)
    }

    override val key: Any?
        get() {
            if (!valid) {
                Logger2.illegalState("This container does not support retaining Map.Entry objects")
                return null
            }
            return container.keyAt(index)
        }

    override val value: Any?
        get() {
            if (!valid) {
                Logger2.illegalState("This container does not support retaining Map.Entry objects")
                return null
            }
            return container.valueAt(index)
        }

    override fun hasNext(): Boolean {
        return index < last
    }

    override fun hashCode(): Int {
        if (!valid) {
            Logger2.illegalState("This container does not support retaining Map.Entry objects")
            return 0
        }
        // Follows the Map.Entry hash rule of key hash xor value hash. A null key or value hashes
        // to 0.
        return container.keyAt(index).hashCode() xor container.valueAt(index).hashCode()
    }

    override fun next(): Any? {
        if (hasNext()) {
            index++
            valid = true
            return this
        } else {
            Preconditions2.noSuchElement()
            return null
        }
    }

    override fun remove() {
        if (valid) {
            container.removeAt(index)
            // Stepping index and last back by one means the next call of next revisits this
            // position, and the range ends one earlier.
            index--
            last--
            valid = false
        } else {
            StateChecks.illegalState()
        }
    }

    override fun setValue(newValue: Any?): Any? {
        if (!valid) {
            Logger2.illegalState("This container does not support retaining Map.Entry objects")
            return null
        }
        return container.setValueAt(index, newValue)
    }

    override fun toString(): String {
        return "$key=$value"
    }
}
