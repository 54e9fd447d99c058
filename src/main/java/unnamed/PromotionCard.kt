/*
 * Keyed list item pairing a promotion with its enabled flag.
 */
package unnamed

data class Card(val promotion: PromotionData, val isEnabled: Boolean) : KeyedItem {
    override val key: String = prefixed(promotion.id, "promotion:")
}
