/*
 * Pairs a PaymentConfig with its segment id and sync time in milliseconds.
 */
package unnamed

data class CachedPaymentConfig(
    val segmentId: Int,
    val config: PaymentConfig,
    val syncedAtMillis: Long,
)
