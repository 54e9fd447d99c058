/*
 * Describes one pending game round as a serializable record: state, deadline, reward, entry fee
 * and display logo and colors, all optional.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class PendingMatchDto(
    val gameId: String? = null,
    val roundState: String? = null,
    val roundDeadline: Long? = null,
    val reward: Double? = null,
    val entryFee: Double? = null,
    val logoUrl: String? = null,
    val colorFrom: String? = null,
    val colorTo: String? = null,
)
