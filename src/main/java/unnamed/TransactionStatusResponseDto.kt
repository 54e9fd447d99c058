/*
 * Serializable transaction status reply; every field is optional and falls back to null when
 * absent.
 */
package unnamed

@kotlinx.serialization.Serializable
data class TransactionStatusResponseDto(
    val status: String? = null,
    val description: String? = null,
    val transactionId: String? = null,
    val primerId: String? = null,
    val payerEmail: String? = null
)
