/*
 * Navigation directions for one fixed action. getActionId returns the action resource id, and
 * getArguments builds a new Bundle on each call with isPending set to true.
 */
package unnamed;

import android.os.Bundle;
import androidx.navigation.NavDirections;

import com.dramenix.gameservices.R;

public final class FundPaymentToDepositPendingAction implements NavDirections {

    public FundPaymentToDepositPendingAction() {
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPending", true);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_fund_payment_to_deposit_pending_from_rips;
    }

    /**
     * Any two instances are equal because the class has no fields, and hashCode returns a constant
     * to match.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof FundPaymentToDepositPendingAction;
        }
        return true;
    }

    public final int hashCode() {
        return Boolean.hashCode(true);
    }

    public final String toString() {
        return "ActionFundPaymentToDepositPendingFromRips(returnToGamePlay=true)";
    }
}
