/*
 * Challenge event holding a completed challenge's id, optional name and optional reward.
 */
package unnamed

data class OpenChallengeCompleted2(
    val challengeId: String,
    val challengeName: String?,
    val rewardPoints: Int?
) : ChallengeEvent {

    /**
     * Prints the name OpenChallengeCompleted, without the 2.
     */
    override fun toString(): String =
        "OpenChallengeCompleted(challengeId=$challengeId, challengeName=$challengeName, rewardPoints=$rewardPoints)"
}
