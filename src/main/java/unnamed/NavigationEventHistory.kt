/*
 * Immutable pair of a history list and a current index, validated in init. Equality and hashing
 * use both fields.
 */
package unnamed

class NavigationEventHistory(
    val mergedHistory: List<*> = emptyList<Any?>(),
    val currentIndex: Int = -1
) {
    init {
        // Valid states are an empty list with index -1, or a non-empty list with an index from 0
        // to size-1. For example, [x, y, z] with 3 fails, [x, y, z] with -1 fails, and an empty
        // list with 0 fails.
        val isInvalidNavigationEventHistoryState =
            (mergedHistory.isNotEmpty() || currentIndex != -1) && (mergedHistory.isEmpty() ||
                currentIndex !in 0 until mergedHistory.size)

        require(!isInvalidNavigationEventHistoryState) {
            "Invalid 'NavigationEventHistory' state: " +
                " 'currentIndex' must be within the bounds of 'mergedHistory'" +
                " (or -1 if empty). Received: currentIndex = '$currentIndex', bounds = '${mergedHistory.indices}'."
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so a subclass instance never equals this class.
        if (other == null || NavigationEventHistory::class.java != other.javaClass) return false
        other as NavigationEventHistory
        if (currentIndex != other.currentIndex) return false
        if (mergedHistory != other.mergedHistory) return false
        return true
    }

    override fun hashCode(): Int {
        return currentIndex * 31 + mergedHistory.hashCode()
    }

    override fun toString(): String {
        return "NavigationEventHistory(currentIndex=$currentIndex, mergedHistory=$mergedHistory)"
    }
}
