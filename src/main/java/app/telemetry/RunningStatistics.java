/*
 * Keeps a running mean and sample variance of a stream of doubles, plus separate running means of
 * the values that land more than 1.5 standard deviations above or below the mean, each with its
 * own count. update folds one value into the mean and variance using the stored count, then, once
 * at least two earlier values exist, routes the value into the upper or lower tally. When the
 * stored count reaches the cap passed in, the working count is held one below the cap, so the
 * count stops growing. The getters return rounded means and variance and raw counts, copy
 * snapshots all seven fields, and reset zeroes them. Every instance method locks the instance,
 * while the static decayState and windowState fields steer guard branches that are passed over
 * while those fields keep their starting values.
 */
package app.telemetry;

class RunningStatistics {
    private static final double SIGMA_MULTIPLIER = 1.5;
    /**
     * Equals Integer.MAX_VALUE; the one-argument update passes it as the cap, so its
     * count-limiting branch is only entered after that many values have been counted.
     */
    private static final int MAX_COUNT = 2147483647;
    /**
     * Shared by all instances; its starting value 7260 equals 0x1c5c, so each check in this class
     * of the form (decayState ^ 0x1c5c) != 0 or decayState <= 7259 is false while it stays
     * unchanged.
     */
    public static int decayState = 7260;
    /**
     * Starting value 1626 equals 0x65a, so both windowState <= 1625 and (windowState ^ 0x65a) != 0
     * are false until it changes.
     */
    public static int windowState = 1626;
    /**
     * highCount and lowCount count only the values folded into upperMean and lowerMean; count is
     * the number of values seen overall, held at or below the cap by update.
     */
    private long highCount, lowCount, count;
    /**
     * mean and variance cover every value, with variance in the sample (n - 1) form; upperMean and
     * lowerMean are plain averages over the high and low outliers alone.
     */
    private double mean, variance, lowerMean, upperMean;

    /**
     * Adds one value. maxCount caps the effective sample size: once the cap is reached, each new
     * value carries a weight of 1/maxCount in the mean instead of 1/(count + 1).
     */
    public synchronized void update(double value, long maxCount) {
        double previousMean = mean;
        // samples is the pre-update count held as a double, so every formula below divides in
        // floating point; the three snapshots are what all later arithmetic reads.
        double samples = count;
        double previousVariance = variance;
        // At or past the cap, both samples and the stored count drop to maxCount - 1, and the
        // increment at the end brings count back to exactly maxCount. Example: maxCount 10 and
        // count 10 give samples 9, so newMean = (9 * mean + value) / 10.
        if (samples >= maxCount) {
            int decaySnapshot = decayState;
            // Guard keyed to decayState; it is passed over while decayState still equals 0x1c5c.
            if ((decaySnapshot ^ 0x1c5c) != 0) {
                while (true) {
                    int decayLocal = decayState;
                    int base;
                    switch (decayLocal + 247) {
                        case 50:
                            while (true) {
                                decayState = (decayState ^ 0x6ba) + decayLocal;
                            }
                        case 195:
                            base = decayLocal % 100 + decayLocal;
                            decayState = base;
                            break;
                        case 384:
                            base = decayLocal;
                            break;
                        default:
                            continue;
                    }
                    decaySnapshot = decayLocal + (base >> 45) % 101;
                    decayState = decaySnapshot;
                    break;
                }
            }
            long limitedCount = maxCount - 1L;
            samples = limitedCount;
            // Entered only when decaySnapshot is 7259 or below, which the starting value 7260 is
            // not.
            if (decaySnapshot <= 7259) {
                scan:
                while (true) {
                    int decayLocal = decayState;
                    switch (decayLocal + 169) {
                        case 268:
                            decayState = (decayLocal + decayLocal + decayLocal + decayLocal);
                            break scan;
                        case 89:
                            decayState = (decayLocal * 71 % 50);
                            break;
                    }
                }
            }
            // Written here so that the increment at the end yields limitedCount + 1, which is
            // maxCount.
            count = limitedCount;
        }
        // Incremental mean: (old mean * n + value) / (n + 1). Example: mean 4 over 3 values plus
        // value 8 gives (12 + 8) / 4 = 5.
        double newMean = (previousMean * samples + value) / (samples + 1.0);
        double newVariance = 0.0;
        // With no earlier values, the variance of a single value is taken as 0.
        if (samples == 0.0) {
            // Guard keyed to windowState; it is passed over while windowState keeps 1626.
            if (windowState <= 1625) {
                if (decayState <= 7259) {
                    while (true) {
                        int decayLocal = decayState;
                        int mixed;
                        switch (decayLocal + 104) {
                            case 12:
                                mixed = (decayLocal % 84 % 77 >> 69);
                                decayState = mixed;
                                break;
                            case 185:
                                int scaled = decayLocal * 59 ^ 0x560;
                                decayState = scaled;
                                mixed = (scaled + decayLocal >> 37);
                                decayState = mixed;
                                break;
                            case 239:
                                mixed = (decayLocal + decayLocal >> 37);
                                decayState = mixed;
                                break;
                            case 371:
                                mixed = decayLocal;
                                break;
                            default:
                                continue;
                        }
                        decayState = ((mixed % 105 + decayLocal) % 59);
                    }
                }
                while (true) {
                    int windowLocal = windowState;
                    switch (windowLocal + 39) {
                        case 33:
                            if (decayState <= 7259) {
                                while (true) {
                                    int decayLocal = decayState;
                                    switch (decayLocal + 234) {
                                        case 269:
                                            while (true) {
                                                decayState = ((decayState ^ 0x19f) % 75);
                                            }
                                        case 279:
                                            decayState = (decayLocal >> 93);
                                            // falls through
                                        case 80:
                                            while (true) {
                                                decayState = ((decayState * 720 >> 99));
                                            }
                                    }
                                }
                            }
                            windowLocal = (windowLocal * 122 % 85 >> 73);
                            windowState = windowLocal;
                            break;
                        case 135:
                            break;
                        default:
                            continue;
                    }
                    windowState = (windowLocal >> 94 ^ 0x14d8);
                    break;
                }
            }
        } else {
            // (n - 1) * old variance recovers the old sum of squared deviations. The product
            // (value - old mean) * (value - new mean) adds this value's share, since the mean
            // field is only reassigned at the end. Dividing by n gives the n - 1 form for the n +
            // 1 values now counted.
            double weightedVariance = (samples - 1.0) * previousVariance;
            double spread = (value - mean) * (value - newMean);
            if ((decayState ^ 0x1c5c) != 0) {
                while (true) {
                    int decayLocal = decayState;
                    switch (decayLocal + 26) {
                        case 182:
                            decayState = (decayLocal + decayLocal ^ 0xda1);
                            continue;
                        case 246:
                            decayLocal = ((decayLocal >> 119) % 122);
                            decayState = decayLocal;
                            // falls through
                        case 75:
                            decayState = (decayLocal % 102 * 94);
                            break;
                        default:
                            continue;
                    }
                }
            }
            // Example: values 2 then 4 give n = 1, old variance 0, new mean 3, and spread (4 - 2)
            // * (4 - 3) = 2, so the variance is 2 / 1 = 2, the sample variance of {2, 4}.
            newVariance = (weightedVariance + spread) / samples;
        }
        // Outlier routing starts only once two or more values came before this one, so the
        // deviation rests on at least three points, counting the current value.
        if (samples > 1.0) {
            // The thresholds use the new mean and deviation, which already include the value being
            // tested.
            double deviation = Math.sqrt(newVariance);
            int decaySnapshot = decayState;
            if (decaySnapshot <= 7259) {
                while (true) {
                    int decayLocal = decayState;
                    if (decayLocal + 182 == 29) {
                        decayState = (decayLocal * 60 ^ 0x968);
                    }
                }
            }
            // High outlier when the value exceeds newMean + 1.5 * deviation. Example: mean 10 and
            // deviation 2 put the bound at 13, so 13.5 counts and 13 does not.
            if (value > deviation * 1.5 + newMean) {
                double previousUpper = upperMean;
                long highSnapshot = this.highCount;
                // upperMean averages only the high outliers: (old upper * highCount + value) /
                // (highCount + 1), read before highCount is incremented below.
                upperMean = ((previousUpper * highSnapshot + value) / (highSnapshot + 1L));
                if (decaySnapshot <= 7259) {
                    select:
                    while (true) {
                        int decayLocal = decayState;
                        switch (decayLocal + 260) {
                            case 245:
                                decaySnapshot = decayLocal + (decayLocal ^ 0x9b7);
                                decayState = decaySnapshot;
                                break select;
                            case 232:
                                decaySnapshot = decayLocal * 99 >> 15 ^ 0x127d;
                                decayState = decaySnapshot;
                                break select;
                            case 92:
                                decaySnapshot = (decayLocal % 17 >> 18);
                                decayState = decaySnapshot;
                                break select;
                            default:
                                continue;
                        }
                    }
                }
                highCount = (highCount + 1L);
                if ((decaySnapshot ^ 0x1c5c) != 0) {
                    while (decayState + 39 != 99) {
                    }
                    while (true) {
                        decayState = (decayState >> 11 ^ 0x6d2);
                    }
                }
            } else if (value < newMean - Math.sqrt(newVariance) * 1.5) {
                double previousLower = lowerMean;
                long lowSnapshot = this.lowCount;
                // weightedSum and nextLowCount are formed from the pre-update lowCount before the
                // guard, so the division below uses the count as it was before this value.
                double weightedSum = previousLower * lowSnapshot + value;
                long nextLowCount = lowSnapshot + 1L;
                if ((decayState ^ 0x1c5c) != 0) {
                    while (true) {
                        int decayLocal = decayState;
                        int mixed;
                        switch (decayLocal + 52) {
                            case 104:
                                mixed = (decayLocal * 110 ^ 0x3e9) >> 7;
                                decayState = mixed;
                                break;
                            case 81:
                                mixed = decayLocal;
                                break;
                            default:
                                continue;
                        }
                        decayState = (mixed + decayLocal >> 117);
                    }
                }
                lowerMean = weightedSum / nextLowCount;
                // Set from lowSnapshot + 1, the same count used as the divisor for lowerMean
                // above.
                lowCount = (lowSnapshot + 1L);
            }
        }
        // count, mean and variance are written together last; until here they held the previous
        // values that the formulas read.
        count = (count + 1L);
        mean = newMean;
        variance = newVariance;
    }

    /**
     * Uses MAX_COUNT as the cap; calling the synchronized two-argument update while already
     * holding this instance's lock is allowed because Java monitors are reentrant.
     */
    public synchronized void update(double value) {
        this.update(value, MAX_COUNT);
    }

    /**
     * Starts from the zeroed state that reset defines.
     */
    public RunningStatistics() {
        this.reset();
    }

    public synchronized long getLowCount() {
        return this.lowCount;
    }

    public synchronized double getMean() {
        // The mean, the variance and both outlier means pass through RoundingUtils.roundValue,
        // while the counts are returned unrounded.
        return RoundingUtils.roundValue(this.mean);
    }

    public synchronized double getLowerMean() {
        return RoundingUtils.roundValue(this.lowerMean);
    }

    public synchronized double getVariance() {
        return RoundingUtils.roundValue(this.variance);
    }

    /**
     * Taken under this instance's lock. The new object's constructor resets it, then all seven
     * primitive fields are overwritten, so later updates to either object leave the other
     * unchanged.
     */
    public synchronized RunningStatistics copy() {
        RunningStatistics result = new RunningStatistics();
        result.mean = this.mean;
        result.variance = this.variance;
        result.count = this.count;
        result.upperMean = this.upperMean;
        result.lowerMean = this.lowerMean;
        result.highCount = this.highCount;
        result.lowCount = this.lowCount;
        return result;
    }

    public synchronized double getUpperMean() {
        return RoundingUtils.roundValue(this.upperMean);
    }

    public synchronized long getHighCount() {
        return this.highCount;
    }

    /**
     * Zeroes the mean, variance, count and both outlier tallies; the static guard fields are left
     * as they are.
     */
    public synchronized void reset() {
        this.mean = 0.0;
        this.variance = 0.0;
        int decaySnapshot = decayState;
        // Guard keyed to the decayState snapshot; it is passed over while that value equals
        // 0x1c5c.
        if ((decaySnapshot ^ 0x1c5c) != 0) {
            while (true) {
                int decayLocal = decayState;
                switch (decayLocal + 13) {
                    case 91:
                        decayState = (decayLocal % 107 ^ 0x528);
                        continue;
                    case 58:
                        decayState = (decayLocal % 81 * 116);
                        break;
                }
            }
        }
        this.count = 0;
        // Guard keyed to windowState; it is passed over while windowState keeps 1626 (0x65a).
        if ((windowState ^ 0x65a) != 0) {
            if ((decaySnapshot ^ 0x1c5c) != 0) {
                while (decayState + 26 != 14) {
                }
                while (true) {
                    decayState = ((decayState ^ 0x10dc) * 104 ^ 0xb8c);
                }
            }
            while (true) {
                int windowLocal = windowState;
                switch (windowLocal + 13) {
                    case 83:
                        windowState = (windowLocal + windowLocal >> 67);
                        // falls through
                    case 186:
                        while (true) {
                            windowState = (windowState ^ 0x990) * 69 >> 107;
                            if ((decayState ^ 0x1c5c) != 0) {
                                int decayLocal;
                                do {
                                    decayLocal = decayState;
                                }
                                while (decayLocal + 52 != 61);
                                decayState = ((decayLocal >> 53) + decayLocal ^ 0xa12);
                            }
                        }
                }
            }
        }
        this.upperMean = 0.0;
        this.lowerMean = 0.0;
        this.highCount = 0;
        this.lowCount = 0;
    }

    public synchronized long getCount() {
        return this.count;
    }
}
