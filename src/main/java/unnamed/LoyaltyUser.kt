/*
 * Loyalty profile values; only points and opt-in are non-nullable.
 */
package unnamed

import java.time.Instant

data class LoyaltyUser(
    val points: Int,
    val isOptedIn: Boolean,
    val memberSince: Instant?,
    val nextReward: LoyaltyNextReward?,
    val gamesPlayed: Int?,
    val gamesWon: Int?
)
