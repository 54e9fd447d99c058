/*
 * Navigation action from the rewards fragment to the add-funds fragment that carries a promo id;
 * returnToGamePlay is always false.
 */
package unnamed;

import android.os.Bundle;
import androidx.navigation.NavDirections;

import com.dramenix.gameservices.R;

public final class RewardsToAddFundsDirections implements NavDirections {
    public final int promoId;

    public RewardsToAddFundsDirections(int promoId) {
        this.promoId = promoId;
    }

    @Override
    public final int getActionId() {
        return R.id.action_rewardsFragment_to_addFundsFragment;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof RewardsToAddFundsDirections) && this.promoId == ((RewardsToAddFundsDirections) other).promoId;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // returnToGamePlay has no backing field, so it is always written as false next to promoId.
        bundle.putBoolean("returnToGamePlay", false);
        bundle.putInt("promoId", this.promoId);
        return bundle;
    }

    @Override
    public final int hashCode() {
        // Hashes the fixed false flag together with promoId; for promoId 7 this gives 7 + 1237 *
        // 31 = 38354. It stays consistent with equals, which compares only promoId.
        return Integer.hashCode(this.promoId) + (Boolean.hashCode(false) * 31);
    }

    @Override
    public final String toString() {
        return NumberConcat.concat(this.promoId, "ActionRewardsFragmentToAddFundsFragment(returnToGamePlay=false, promoId=", ")");
    }
}
