/*
 * Kotlinx-serializable payment payload where every field is nullable and defaults to null, so any
 * subset can be built; the three-argument constructor covers the usual case.
 */
package unnamed

@kotlinx.serialization.Serializable
data class PrimerPaymentModelDto(
    val paymentMethodToken: String? = null,
    val transactionId: String? = null,
    val customerId: Int? = null,
    val platform: String? = null,
    val appVersion: String? = null,
    val type: String? = null
) {
    // Fills in the fixed platform, app version and payment type.
    constructor(
        paymentMethodToken: String?,
        transactionId: String?,
        customerId: Int?
    ) : this(
        paymentMethodToken = paymentMethodToken,
        transactionId = transactionId,
        customerId = customerId,
        platform = "android",
        appVersion = "1.0.0",
        type = "skill"
    )
}
