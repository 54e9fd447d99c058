/*
 * Builds a Size from the customer's id and status id. A missing customer or a non-positive value
 * gives Size(0, 0).
 */
package unnamed

class SizeFetcher(
    val source: Analytics
) {
    suspend fun fetchSize(): Size {
        return source.currentCustomer()?.let {
            if (it.customerId > 0 && it.customerStatusId > 0) return Size(it.customerId, it.customerStatusId)
            else null
        } ?: Size(0, 0)
    }
}
