package unnamed

import kotlinx.serialization.Serializable

/**
 * One row of the customer's transaction list; every field may be absent.
 */
@Serializable
data class TransactionDto(
    val transactionId: String? = null,
    val reference: String? = null,
    val typeCode: Int? = null,
    val description: String? = null,
    val amount: Double = 0.0,
    val status: String? = null,
    val createdAt: String? = null,
)
