/*
 * Serializable game record with every field optional; missing colors default to empty strings, not
 * null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class GameDto(
    val id: String? = null,
    val name: String? = null,
    val launchUrl: String? = null,
    val logoUrl: String? = null,
    val animatedLogoUrl: String? = null,
    val colorFrom: String = "",
    val colorTo: String = "",
    val minBet: Double? = null,
    val maxWin: Double? = null,
)
