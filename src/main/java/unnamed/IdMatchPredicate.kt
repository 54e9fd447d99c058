/*
 * Predicate that matches an Identifiable whose id equals the query's promotionId; every kind value
 * runs the same comparison.
 */
package unnamed

class IdMatchPredicate(
    private val query: DepositPromo,
    kind: Byte
) : (Identifiable) -> Boolean {
    private val kind = kind
    override operator fun invoke(item: Identifiable): Boolean = when (kind.toInt()) {
        0 -> item.id == query.promotionId
        1 -> item.id == query.promotionId
        else -> item.id == query.promotionId
    }
}
