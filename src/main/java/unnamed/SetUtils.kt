/*
 * Set extensions that build a new LinkedHashSet, keeping the receiver's iteration order, and never
 * modify the receiver.
 */
package unnamed

open class SetUtils : CollectionUtils2(0) {

    companion object {
        @JvmStatic
        fun Set<Any?>.subtract(other: Set<Any?>): Set<Any?> {
            if (other.isEmpty()) return this.X()
            if (other is Set<*>) {
                // Keeps the receiver's elements that are absent from other, in receiver order; for
                // example, {1,2,3} minus {2} gives {1,3}.
                val result = LinkedHashSet<Any?>()
                for (element in this) {
                    if (element !in other)
                        result.add(element)
                }
                return result
            }
            val result = LinkedHashSet<Any?>(this)
            result.removeAll(other)
            return result
        }

        @JvmStatic
        fun Set<Any?>.plusAll(elements: Iterable<Any?>): LinkedHashSet<Any?> {
            // Sized for both sets when the count is known, otherwise twice this set
            val count = (elements as? Collection<*>)?.size
            // For example, a 3-element set plus a 4-element list gives capacity 7, while a
            // non-collection iterable gives 6.
            val capacity = if (count != null) this.size + count else this.size * 2
            val result = LinkedHashSet<Any?>(mapCapacity(capacity))
            result.addAll(this)
            CollectionAdditions.addAll(result, elements)
            return result
        }

        @JvmStatic
        fun Set<Any?>.plusElement(element: Any?): LinkedHashSet<Any?> {
            // The copy comes first so the receiver's order is kept; the new element goes last
            // unless it is already present.
            val result = LinkedHashSet<Any?>(mapCapacity(this.size + 1))
            result.addAll(this)
            result.add(element)
            return result
        }

        @JvmStatic
        fun Set<Any?>.excludeFirst(element: Any?): LinkedHashSet<Any?> {
            val result = LinkedHashSet<Any?>(mapCapacity(this.size))
            var removed = false
            for (e in this) {
                // Only the first equal element is skipped; for example, {a,b,c} without b gives
                // {a,c}, and an absent element gives a plain copy.
                if (!removed && e == element) {
                    removed = true
                } else {
                    result.add(e)
                }
            }
            return result
        }
    }
}
