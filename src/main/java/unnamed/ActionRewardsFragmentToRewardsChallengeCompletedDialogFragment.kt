/*
 * Navigation action that opens the challenge-completed dialog and carries a required challenge id
 * plus an optional name and reward points. Equality, hashing and text form all use these three
 * values, so two actions built from the same values are equal.
 */
package unnamed

import android.os.Bundle

import androidx.navigation.NavDirections

import com.dramenix.gameservices.R

class ActionRewardsFragmentToRewardsChallengeCompletedDialogFragment(
    val challengeId: String,
    val challengeName: String?,
    val rewardPoints: String?
) : NavDirections {
    override val actionId: Int = R.id.action_rewardsFragment_to_rewardsChallengeCompletedDialogFragment

    /**
     * A new Bundle is built on every read. A null name or null points value is stored as a null
     * string under its key.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("challengeId", this.challengeId)
            result.putString("challengeName", this.challengeName)
            result.putString("rewardPoints", this.rewardPoints)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionRewardsFragmentToRewardsChallengeCompletedDialogFragment) return false

        if (this.challengeId != other.challengeId) return false
        if (this.challengeName != other.challengeName) return false
        if (this.rewardPoints != other.rewardPoints) return false

        return true
    }

    override fun hashCode(): Int {
        var result = challengeId.hashCode()
        // A null field adds 0 to the hash. The multiplier 31 mixes in each field in order:
        // challengeId, then challengeName, then rewardPoints.
        result = 31 * result + (challengeName?.hashCode() ?: 0)
        result = 31 * result + (rewardPoints?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActionRewardsFragmentToRewardsChallengeCompletedDialogFragment(" +
            "challengeId=$challengeId, " +
            "challengeName=$challengeName, " +
            "rewardPoints=$rewardPoints)"
    }
}
