/*
 * Serializable record for one item in a list of challenges, with its reward, expiry, status and
 * deeplink.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class ChallengeListItemDto(
  val challengeId: String? = null,
  val name: String? = null,
  val description: String? = null,
  val templateType: String? = null,
  val rewardAmount: Int = 0,
  val expiryDate: String? = null,
  val status: String? = null,
  val app: String? = null,
  val deeplink: String? = null,
)
