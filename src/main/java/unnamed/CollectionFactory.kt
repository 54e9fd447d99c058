package unnamed

/** A read-only list of the given items, in their order. */
object CollectionFactory {
    @JvmStatic
    fun <T> of(items: Array<T>): List<T> = items.toList()
}
