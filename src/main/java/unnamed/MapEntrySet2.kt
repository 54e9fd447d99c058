/*
 * Exposes the entries of a MapBuilder2 as a mutable set view that reads and removes through the
 * map and holds no storage of its own. Lookups go through findIndex and valuesArray, and the
 * removing calls run checkIsMutable on the map before changing it; adding entries is not
 * supported.
 */
package unnamed

class MapEntrySet2<K : Any, V>(
    private val map: MapBuilder2<K, V>
) : AbstractMutableSetBase<MutableMap.MutableEntry<K, V>>(0) {

    override val size: Int
        get() = map.entryCount

    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        throw UnsupportedOperationException()
    }

    /**
     * An entry counts only if its key is found and the stored value equals its value, so a
     * matching key with a different value gives false.
     */
    override fun containsEntry(element: Map.Entry<K, V>): Boolean {
        val realIndex = map.findIndex(element.key)
        if (realIndex < 0) return false
        return map.valuesArray!![realIndex] == element.value
    }

    override fun removeEntry(element: Map.Entry<K, V>): Boolean {
        map.checkIsMutable()
        val index = map.findIndex(element.key)
        if (index >= 0 && map.valuesArray!![index] == element.value) {
            map.removeAt(index)
            return true
        }
        return false
    }

    override fun clear() {
        map.clear()
    }

    override fun containsAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        return map.containsAllEntries(elements)
    }

    override fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> {
        return EntryIterator(map, 0)
    }

    /**
     * The mutability check runs before the inherited bulk logic, so a read-only map rejects the
     * call even when nothing would be removed.
     */
    override fun removeAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        map.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        map.checkIsMutable()
        return super.retainAll(elements)
    }
}
