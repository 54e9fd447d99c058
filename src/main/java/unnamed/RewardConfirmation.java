/*
 * A value object for confirming a quantity of one reward, with equality, hashing and text built
 * from both fields.
 */
package unnamed;

public final class RewardConfirmation implements RewardAction {
    public final String rewardId;
    public final int quantity;

    public RewardConfirmation(String rewardId, int quantity) {
        this.rewardId = rewardId;
        this.quantity = quantity;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RewardConfirmation) {
                RewardConfirmation rewardConfirmation = (RewardConfirmation) obj;
                // rewardId must be non-null here and in hashCode, otherwise a NullPointerException
                // is thrown.
                if (this.rewardId.equals(rewardConfirmation.rewardId) && this.quantity == rewardConfirmation.quantity) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines both fields in the 31-multiplier style: rewardId "a" (hash 97) with quantity 2
        // gives 97 * 31 + 2 = 3009.
        return (this.rewardId.hashCode() * 31) + Integer.hashCode(this.quantity);
    }

    @Override
    public final String toString() {
        return "Confirm(rewardId=" + this.rewardId + ", quantity=" + this.quantity + ")";
    }
}
