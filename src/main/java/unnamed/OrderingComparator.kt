package unnamed

/** Orders states by their name (11: before they are stored, 12: the list kept in memory). */
class OrderingComparator(private val kind: Int) : Comparator<UsState> {
    override fun compare(a: UsState, b: UsState): Int = a.localName.compareTo(b.localName, ignoreCase = true)
}
