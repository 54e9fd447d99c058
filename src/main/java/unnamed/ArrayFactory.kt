package unnamed

/** kotlin.collections' list builders under the name their Java callers use. */
object ArrayFactory {
    @JvmStatic
    fun <T> listOf(elements: Array<out T>): List<T> = elements.asList()

    @JvmStatic
    fun <T> newArrayList(elements: Array<out T>): ArrayList<T> = arrayListOf(*elements)
}
