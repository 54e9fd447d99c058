package unnamed

import kotlinx.serialization.Serializable

/**
 * A promotion the player can still take (overview "active").
 */
@Serializable
data class EligiblePromoDto(
    val id: Int? = null,
    val title: String? = null,
    val name: String? = null,
    val description: String? = null,
    val type: String? = null,
    val code: String? = null,
    val value: Double? = null,
    val minDeposit: Double? = null,
    val expiryDate: String? = null,
)
