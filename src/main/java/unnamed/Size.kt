package unnamed

/**
 * The stored customer as the LocationSmart check reads it (SizeFetcher.fetchSize): customer id and
 * customer status; Size(0, 0) when no complete customer is stored.
 */
data class Size(val customerId: Int, val status: Int)
