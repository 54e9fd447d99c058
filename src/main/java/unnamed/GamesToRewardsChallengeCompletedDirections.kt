/*
 * Navigation action from the games screen to the rewards challenge completed dialog, carrying a
 * required challenge id plus optional name and reward points as string arguments. Equality,
 * hashing and toString cover all three values.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dramenix.gameservices.R

class GamesToRewardsChallengeCompletedDirections(
    val challengeId: String,
    val challengeName: String?,
    val rewardPoints: String?
) : NavDirections {
    /**
     * Every read builds a fresh Bundle, and a null name or reward-points value is stored as a null
     * string under its key.
     */
    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            bundle.putString("challengeId", challengeId)
            bundle.putString("challengeName", challengeName)
            bundle.putString("rewardPoints", rewardPoints)
            return bundle
        }

    override val actionId: Int
        get() = R.id.action_games_to_rewardsChallengeCompletedDialogFragment

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GamesToRewardsChallengeCompletedDirections) {
            return false
        }
        return challengeId == other.challengeId &&
            challengeName == other.challengeName &&
            rewardPoints == other.rewardPoints
    }

    /**
     * The fields are combined with multiplier 31, and null optional fields contribute 0, so equal
     * instances hash equally.
     */
    override fun hashCode(): Int {
        val result = challengeId.hashCode() * 31
        val withName = (result + (challengeName?.hashCode() ?: 0)) * 31
        return withName + (rewardPoints?.hashCode() ?: 0)
    }

    override fun toString(): String =
        "ActionGamesToRewardsChallengeCompletedDialogFragment(challengeId=$challengeId, " +
            "challengeName=$challengeName, rewardPoints=$rewardPoints)"
}
