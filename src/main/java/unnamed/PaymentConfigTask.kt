package unnamed

/** Fetches the deposit configuration of a customer segment (kind 1) for [BalanceSyncManager]'s payment-config cache. */
class PaymentConfigTask(
    private val manager: BalanceSyncManager,
    private val segmentId: Int,
    private val continuation: Any?,
    private val kind: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val deposit = manager.api.getPaymentConfig(segmentId).deposit
        return PaymentConfig(
            deposit?.minAmount ?: 0.0,
            deposit?.maxAmount ?: 0.0,
            ArrayList(deposit?.amounts ?: emptyList()),
            null,
        )
    }
}
