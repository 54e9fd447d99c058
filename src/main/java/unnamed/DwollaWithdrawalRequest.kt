package unnamed

import kotlinx.serialization.Serializable

/**
 * The withdrawal request (elements amount, fundingSourceId, fastPayout, all optional).
 */
@Serializable
data class DwollaWithdrawalRequest(
    val amount: Double = 0.0,
    val fundingSourceId: String? = null,
    val fastPayout: Boolean = false,
)
