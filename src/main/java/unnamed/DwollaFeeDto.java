/*
 * Immutable withdrawal fee settings: whether the fee is a percentage, the fee amount and a minimum
 * withdrawal, with value equality and a readable string. The constructor takes a bitmask that
 * records which fields were present.
 */
package unnamed;

@SerializableModel
public final class DwollaFeeDto {
    public static final DwollaFeeDtoCompanion Companion = new DwollaFeeDtoCompanion();
    public final boolean inPercent;
    public final double feeW;
    public final double minWithdrawal;

    // Properties whose bit is missing from the mask keep their default values.
    public DwollaFeeDto(int seenMask, boolean inPercent, double feeW, double minWithdrawal) {
        // Bit 1 covers inPercent, bit 2 feeW and bit 4 minWithdrawal. For example, a mask of 5
        // keeps inPercent and minWithdrawal and forces feeW to 0.0.
        this.inPercent = (seenMask & 1) == 0 ? false : inPercent;
        if ((seenMask & 2) == 0) {
            this.feeW = 0.0;
        } else {
            this.feeW = feeW;
        }
        if ((seenMask & 4) == 0) {
            this.minWithdrawal = 0.0;
            return;
        }
        this.minWithdrawal = minWithdrawal;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DwollaFeeDto)) {
            return false;
        }
        DwollaFeeDto dto = (DwollaFeeDto) other;
        if (inPercent != dto.inPercent) {
            return false;
        }
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(feeW, dto.feeW) != 0) {
            return false;
        }
        return Double.compare(minWithdrawal, dto.minWithdrawal) == 0;
    }

    @Override
    public final int hashCode() {
        // Starts from the boolean's hash times 31. The helper folds in the fee, and then the
        // minimum's hash is added.
        int result = Boolean.hashCode(inPercent) * 31;
        int combined = HashCodes.mixDouble(feeW, result, 31);
        return Double.hashCode(minWithdrawal) + combined;
    }

    @Override
    public final String toString() {
        return "DwollaFeeDto(inPercent=" + inPercent + ", feeW=" + feeW + ", minWithdrawal=" + minWithdrawal + ")";
    }
}
