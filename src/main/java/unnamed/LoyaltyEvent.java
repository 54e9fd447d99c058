/*
 * Analytics event keys for loyalty flows, each with a fixed wire name and routed to one
 * destination.
 */
package unnamed;

import java.util.Set;

public enum LoyaltyEvent implements EventKey {
    LOYALTY_JOIN("loyalty_join"),
    LOYALTY_JOIN_FAILED("loyalty_join_failed"),
    CHALLENGE_START("challenge_start"),
    LOYALTY_SYNC_RESULT("loyalty_sync_result");

    public final String value;

    LoyaltyEvent(String value) {
        this.value = value;
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    @Override
    public final Set getDestinations() {
        // Every constant reports the same destination set, built from Destination.FIREBASE.
        return IntListFormatter.of(Destination.FIREBASE);
    }
}
