/*
 * Serializable loyalty record whose defaults let absent keys decode as zero, false or null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class LoyaltyUserDto(
  val points: Int = 0,
  val isOptedIn: Boolean = false,
  val memberSince: String? = null,
  val nextReward: RewardDto? = null,
  val gamesPlayed: Int? = null,
  val gamesWon: Int? = null,
)
