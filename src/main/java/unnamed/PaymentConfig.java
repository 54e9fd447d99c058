/*
 * Deposit settings value holding the minimum and maximum deposit amounts, the list of chip amounts
 * and a default chip amount. It is compared, hashed and printed field by field.
 */
package unnamed;

import java.util.ArrayList;

public final class PaymentConfig {

    public final double minDepositAmount;
    public final double maxDepositAmount;
    public final ArrayList<Double> chipAmounts;
    public final Double defaultChipAmount;

    public PaymentConfig(double minDepositAmount, double maxDepositAmount, ArrayList<Double> chipAmounts, Double defaultChipAmount) {
        this.minDepositAmount = minDepositAmount;
        this.maxDepositAmount = maxDepositAmount;
        this.chipAmounts = chipAmounts;
        this.defaultChipAmount = defaultChipAmount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PaymentConfig)) {
            return false;
        }
        PaymentConfig paymentConfig = (PaymentConfig) other;
        // Unlike ==, Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. The
        // list and the default amount are compared with equals.
        return Double.compare(this.minDepositAmount, paymentConfig.minDepositAmount) == 0 && Double.compare(this.maxDepositAmount, paymentConfig.maxDepositAmount) == 0 && this.chipAmounts.equals(paymentConfig.chipAmounts) && this.defaultChipAmount.equals(paymentConfig.defaultChipAmount);
    }

    @Override
    public final int hashCode() {
        int hash = Double.hashCode(this.minDepositAmount) * 31;
        int combined = HashHelper.combine(this.maxDepositAmount, hash, 31);
        // The hash follows the field order of equals. It takes the min hash times 31, combines
        // that with the max through HashHelper.combine, then computes (chipAmounts hash +
        // combined) times 31 plus the default chip amount's hash.
        return this.defaultChipAmount.hashCode() + (this.chipAmounts.hashCode() + combined) * 31;
    }

    @Override
    public final String toString() {
        return "PaymentConfig(minDepositAmount=" + this.minDepositAmount + ", maxDepositAmount=" + this.maxDepositAmount + ", chipAmounts=" + this.chipAmounts + ", defaultChipAmount=" + this.defaultChipAmount + ")";
    }
}
