/*
 * Navigation action to the add-funds destination. getArguments packs returnToGamePlay as false
 * every time, plus the given promoId. Because the boolean is fixed, equality, hashing and toString
 * depend on promoId alone.
 */
package unnamed;

import android.os.Bundle;
import androidx.navigation.NavDirections;

import com.dramenix.gameservices.R;

public final class ActionGamesToAddFunds implements NavDirections {

    public final int promoId;

    public ActionGamesToAddFunds(int promoId) {
        this.promoId = promoId;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("returnToGamePlay", false);
        bundle.putInt("promoId", this.promoId);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_games_to_add_funds;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActionGamesToAddFunds)) {
            return false;
        }
        return this.promoId == ((ActionGamesToAddFunds) other).promoId;
    }

    @Override
    public final int hashCode() {
        // The fixed boolean adds Boolean.hashCode(false) = 1237, times 31 = 38347, so promoId 5
        // hashes to 38352.
        return Integer.hashCode(this.promoId) + (Boolean.hashCode(false) * 31);
    }

    @Override
    public final String toString() {
        return StringHelper.wrap(this.promoId, "ActionGamesToAddFunds(returnToGamePlay=false, promoId=", ")");
    }
}
