/*
 * Holds one analytics item. Quantity defaults to 1, and Java callers can omit it through
 * @JvmOverloads.
 */
package unnamed

data class AnalyticsItemParam @JvmOverloads constructor(
    val itemId: String,
    val itemName: String,
    val itemCategory: String,
    val quantity: Long = 1,
)
