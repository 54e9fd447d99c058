/*
 * Pairs a required challenge id with an optional name and optional reward points.
 */
package unnamed

data class ChallengeClaimResult(
    val challengeId: String,
    val challengeName: String?,
    val rewardPoints: Int?,
)
