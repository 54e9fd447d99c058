/*
 * Holds a challenge id, with an optional name and reward points, as an OpenChallengeResult.
 */
package unnamed

data class OpenChallengeCompleted(
    val challengeId: String,
    val challengeName: String?,
    val rewardPoints: Int?
) : OpenChallengeResult
