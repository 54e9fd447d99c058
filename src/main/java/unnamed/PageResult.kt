/*
 * A serializable page of optional items plus an optional cursor for the next page, compared by
 * both fields.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
public class PageResult(
    val items: List<TransactionAppDto>? = null,
    val nextCursor: String? = null
) {
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageResult) return false
        if (items != other.items) return false
        if (nextCursor != other.nextCursor) return false
        return true
    }
    
    override fun hashCode(): Int {
        // A null list or cursor hashes to 0, so a page with both fields null hashes to 0.
        return items.hashCode().times(31) + nextCursor.hashCode()
    }
    
    override fun toString(): String {
        return "TransactionAppDtoPageResultDto(items=$items, nextCursor=$nextCursor)"
    }
}
