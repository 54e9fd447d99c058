/*
 * A serializable challenge-claim response; every field defaults to null when absent.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class ChallengeClaimResponseDto(
    val challengeId: String? = null,
    val challengeName: String? = null,
    val rewardPoints: Int? = null
)
