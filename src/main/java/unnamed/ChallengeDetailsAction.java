/*
 * Wraps one challenge id as a navigation action: getArguments packs it into a new Bundle under the
 * "challengeId" key, getActionId returns a fixed action id, and equals, hashCode and toString all
 * depend only on that id.
 */
package unnamed;

import android.os.Bundle;

import com.dramenix.gameservices.R;

public final class ChallengeDetailsAction implements NavDirections {
    public final String challengeId;

    public ChallengeDetailsAction(String challengeId) {
        this.challengeId = challengeId;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // A null id is stored here unchecked, but equals and hashCode dereference it and would
        // then throw a NullPointerException.
        bundle.putString("challengeId", this.challengeId);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_rewardsChallengesFragment_to_rewardsChallengeDetailsDialogFragment;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof ChallengeDetailsAction) && this.challengeId.equals(((ChallengeDetailsAction) obj).challengeId)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.challengeId.hashCode();
    }

    @Override
    public final String toString() {
        return IdBuilder.concat("ActionRewardsChallengesFragmentToRewardsChallengeDetailsDialogFragment(challengeId=", this.challengeId, ")");
    }
}
