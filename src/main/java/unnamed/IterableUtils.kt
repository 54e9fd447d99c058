package unnamed

/** kotlin.collections' collectionSizeOrDefault under the name its Java callers use. */
object IterableUtils {
    /** The size of [iterable] when it is a collection, else [default]. */
    @JvmStatic
    fun sizeOrDefault(iterable: Iterable<*>, default: Int): Int = if (iterable is Collection<*>) iterable.size else default
}
