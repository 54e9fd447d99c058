/*
 * Keeps running statistics over a stream of numeric samples, updating the mean and the second,
 * third and fourth central moment sums one sample at a time. Variance, standard deviation,
 * skewness and excess kurtosis can then be read at any point without a second pass over the data.
 * Both addSample overloads apply the same update and differ only in where the raw value is kept:
 * longs go into one list plus a per-value tally map, doubles into another list. reset() creates
 * the collections, so it must run before any sample is added, and both constructors call it. The
 * static flow fields are shared by every instance and gate extra blocks, which stay skipped while
 * those fields hold their initial values.
 */
package app.logging;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

/**
 * Running Statistics (Mean, Skewness, Kurtosis) using Welford's Algorithm.
 */
public class RunningStatistics {

    /**
     * Opaque control-flow state. Every block guarded by these values is skipped
     * while they keep their initial values.
     */
    public static int flowStateA = 3759;

    /**
     * The guards compare this against 0x1c41, which is 7233, or test it against the bound 7232, so
     * with this starting value the condition that opens each guarded block is false.
     */
    public static int flowStateB = 7233;
    /**
     * Static initialisers run in textual order, so both flow fields already hold their starting
     * values when computeSeed runs here and its guarded block is skipped; the stored result is
     * -1818843223 - 39864 = -1818883087, which stays inside int range.
     */
    public static int initialSeed = computeSeed(-1818843223);
    /**
     * Raw values given to addSample(long), in arrival order; reset() replaces the list with an
     * empty one and the restoring constructor leaves it empty.
     */
    private ArrayList<Long>   longSamples;
    /**
     * Raw values given to addSample(double), in arrival order; hasSamples() reads this list
     * together with longSamples.
     */
    private ArrayList<Double> doubleSamples;
    /**
     * Smallest sample seen so far; reset() sets it to Double.MAX_VALUE so the first sample always
     * replaces it.
     */
    private double            minimum;
    /**
     * Largest sample seen so far; it starts at -Double.MAX_VALUE, not Double.MIN_VALUE, because
     * the latter is the smallest positive double and would hide all-negative data.
     */
    private double            maximum;
    /**
     * Maps each distinct long sample to how many times it was added; double samples never enter
     * this map.
     */
    private HashMap<Long, Long> counts;
    /**
     * Mean
     */
    private double            mean;
    /**
     * Our Second Moment, variance is computed from this.
     */
    private double            secondMoment;
    /**
     * Third and Fourth moments, skewness and kurtosis respectively
     */
    private double            thirdMoment;
    /**
     * Sum of fourth powers of deviations from the current mean; getExcessKurtosis divides it by
     * the square of secondMoment.
     */
    private double            fourthMoment;
    /**
     * Number of samples folded into the moments across both overloads; it is the divisor in each
     * update and in every derived statistic.
     */
    private long              count;

    /**
     * Returns the given value offset by -39864.
     */
    public static int computeSeed( int seed ) {
        // With flowStateB at its initial 7233 this test is false, so the method reduces to the
        // subtraction below.
        if ( flowStateB <= 7232 ) {
            while (true) {
                int stateB = flowStateB;
                int key = stateB + 13;
                int mixed;
                if ( key != 5 ) {
                    if ( key == 24 ) {
                        flowStateB = stateB + stateB + stateB;
                        break;
                    }
                    if ( key != 79 ) {
                        continue;
                    }
                    mixed = stateB >> 29;
                } else {
                    mixed = (stateB ^ 0x471) * 29;
                }
                flowStateB = mixed;
                break;
            }
        }

        // Plain int subtraction, so a seed below Integer.MIN_VALUE + 39864 wraps around to a large
        // positive result.
        return seed - 39864;
    }

    /**
     * Restores a saved state: the moment sums and count are taken as given, but the sample lists,
     * the tally map and min/max stay at the empty values set by reset(), so hasSamples() returns
     * false even when count is positive. Later addSample calls continue the running update from
     * the restored sums.
     */
    public RunningStatistics( double mean, double secondMoment, double thirdMoment, double fourthMoment, long count ) {
        // Must run first, because it creates the collections addSample writes to and zeroes the
        // moments and count that the next lines then overwrite.
        reset();
        this.mean          = mean;
        this.secondMoment  = secondMoment;
        this.thirdMoment   = thirdMoment;
        this.fourthMoment  = fourthMoment;
        // count has to match the sums passed in, since the next update divides by count + 1 and
        // weights term1 by the old count.
        this.count         = count;
    }

    /**
     * Records a whole-number sample: appends it to longSamples, increments its tally in counts,
     * then converts it to double and applies the same moment update as addSample(double).
     */
    public void addSample( long sample ) {
        // Skipped while flowStateB holds 7233, as are the other flow-guarded blocks in this
        // method.
        if ( (flowStateB ^ 0x1c41) != 0 ) {
            while (true) {
                int stateB = flowStateB;
                int key = stateB + 312;
                if ( key != 58 ) {
                    if ( key != 207 ) {
                        if ( key != 274 ) {
                            continue;
                        }
                        flowStateB = MessageBuilder2.fold( stateB, 59, stateB, 37 );
                        break;
                    }
                } else {
                    stateB = stateB % 32 ^ 0x122c;
                    flowStateB = stateB;
                }
                flowStateB = stateB >> 40 ^ 0x5aa;
            }
        }

        // Stored before the statistics change, so the list holds every long sample even if a later
        // step throws.
        longSamples.add( sample );

        if ( (flowStateB ^ 0x1c41) != 0 ) {
            while (true) {
                int stateB = flowStateB;
                int key = stateB + 13;
                if ( key != 8 ) {
                    if ( key != 115 ) {
                        if ( key != 132 ) {
                            continue;
                        }
                        flowStateB = stateB % 116 % 38 ^ 0xed1;
                        continue;
                    }
                    flowStateB = stateB ^ 0x9c2;
                    break;
                }
                while (true) {
                    flowStateB = MessageBuilder2.shuffle( flowStateB, 39, 8, 1 );
                }
            }
        }

        // A null result means the value has not been seen since the last reset().
        Long occurrences = counts.get( sample );
        // False while flowStateA holds 3759, so control goes straight to the null check below.
        if ( (flowStateA ^ 0xeaf) != 0 ) {
            if ( (flowStateB ^ 0x1c41) != 0 ) {
                int stateB;
                while (true) {
                    stateB = flowStateB;
                    int key = stateB + 156;
                    if ( key == 78 ) {
                        break;
                    }
                    int mixed;
                    if ( key != 161 ) {
                        if ( key != 253 ) {
                            continue;
                        }
                        mixed = (stateB * 11 ^ 0xb1b) * 88;
                    } else {
                        mixed = (stateB >> 78) * 1221;
                    }
                    flowStateB = mixed;
                }

                while (true) {
                    flowStateB = (flowStateB ^ 0x837) + stateB ^ 0xc7c;
                }
            }

            while (true) {
                int stateA = flowStateA;
                int key = stateA + 65;
                if ( key != 23 ) {
                    if ( key != 167 ) {
                        if ( key != 338 ) {
                            if ( key != 400 ) {
                                continue;
                            }

                            stateA >>= 28;
                            flowStateA = stateA;
                        }

                        flowStateA = (stateA >> 18) % 42;
                        continue;
                    }

                    do {
                        flowStateA = flowStateA * 52 >> 27;
                    } while ( flowStateB > 7232 );

                    int stateB;
                    while (true) {
                        stateB = flowStateB;
                        int key2 = stateB + 182;
                        if ( key2 == 48 ) {
                            break;
                        }

                        if ( key2 != 145 ) {
                            continue;
                        }

                        flowStateB = stateB + stateB ^ 0x1333;
                    }

                    while (true) {
                        flowStateB = flowStateB + stateB >> 50;
                    }
                }

                while (true) {
                    flowStateA = (flowStateA ^ 0x8ee) + stateA;
                    if ( flowStateB <= 7232 ) {
                        while (true) {
                            int stateB = flowStateB;
                            int key2 = stateB + 169;
                            if ( key2 != 60 ) {
                                if ( key2 == 244 ) {
                                    while (true) {
                                        flowStateB = (flowStateB + stateB ^ 0x1218) + stateB;
                                    }
                                }

                                if ( key2 != 369 ) {
                                    if ( key2 != 519 ) {
                                        continue;
                                    }
                                    flowStateB = stateB + stateB + stateB;
                                    break;
                                }
                            } else {
                                stateB >>= 9;
                                flowStateB = stateB;
                            }

                            flowStateB = stateB % 101 % 42;
                        }
                    }
                }
            }
        }

        // First occurrence: the value gets a fresh tally of 1 instead of an increment.
        if ( occurrences == null ) {
            if ( (flowStateB ^ 0x1c41) != 0 ) {
                int stateB;
                do {
                    stateB = flowStateB;
                } while ( stateB + 91 != 29 );
                flowStateB = stateB * 85 + stateB;
            }

            // Boxes the sample as a Long key, so equal long values share one entry whatever object
            // they came from.
            counts.put( sample, 1L );

            if ( (flowStateA ^ 0xeaf) != 0 ) {
                if ( (flowStateB ^ 0x1c41) != 0 ) {
                    int stateB;
                    do {
                        stateB = flowStateB;
                    } while ( stateB + 104 != 9 );

                    while (true) {
                        flowStateB = flowStateB + stateB + stateB;
                    }
                }

                while (true) {
                    int stateA = flowStateA;
                    int key = stateA + 26;
                    if ( key != 31 ) {
                        if ( key != 187 ) {
                            continue;
                        }

                        flowStateA = (stateA + stateA) * 88;
                        if ( (flowStateB ^ 0x1c41) != 0 ) {
                            while (true) {
                                int stateB = flowStateB;
                                int key2 = stateB + 143;
                                if ( key2 != 74 ) {
                                    if ( key2 != 143 ) {
                                        if ( key2 != 287 ) {
                                            if ( key2 != 374 ) {
                                                continue;
                                            }

                                            stateB = stateB * 744 ^ 0x13a9;
                                            flowStateB = stateB;
                                        }

                                        flowStateB = stateB >> 98 ^ 0x15b8;
                                        continue;
                                    }

                                    while (true) {
                                        flowStateB = (flowStateB ^ 0xa8f) % 61 >> 76;
                                    }
                                }

                                while (true) {
                                    flowStateB = flowStateB >> 75 ^ 0xf1e;
                                }
                            }
                        }
                        break;
                    }

                    int stateB;
                    do {
                        int previousA = flowStateA;
                        stateB = flowStateB;
                        if ( stateB <= 7232 ) {
                            while (true) {
                                int stateB2 = flowStateB;
                                int key2 = stateB2 + 325;
                                if ( key2 != 83 ) {
                                    if ( key2 != 95 ) {
                                        if ( key2 != 281 ) {
                                            if ( key2 != 298 ) {
                                                continue;
                                            }

                                            while (true) {
                                                flowStateB = (flowStateB + stateB2) * 620;
                                            }
                                        }

                                        flowStateB = MessageBuilder.scramble( stateB2, 55, 31, 15 );
                                    }

                                    while (true) {
                                        flowStateB = (flowStateB ^ 0x1255) % 32 * 21;
                                    }
                                }

                                while (true) {
                                    flowStateB = (flowStateB >> 109 ^ 0xf2e) + stateB2;
                                }
                            }
                        }

                        flowStateA = (previousA >> 1) * 69 >> 56;
                    } while ( stateB > 7232 );

                    while (true) {
                        int stateB2 = flowStateB;
                        int key2 = stateB2 + 117;
                        if ( key2 != 41 ) {
                            if ( key2 != 234 ) {
                                if ( key2 != 326 ) {
                                    if ( key2 != 499 ) {
                                        continue;
                                    }

                                    flowStateB = (stateB2 * 41 ^ 0x1440) + stateB2;
                                    continue;
                                }

                                while (true) {
                                    flowStateB = (flowStateB * 14 ^ 0x625) >> 83;
                                }
                            }

                            while (true) {
                                flowStateB = (flowStateB >> 108) * 116;
                            }
                        }

                        while (true) {
                            flowStateB = (flowStateB % 59 >> 89) % 108;
                        }
                    }
                }
            }
        } else {
            // Repeat occurrence: the stored tally grows by one; the map keeps one entry per
            // distinct value, so duplicates only raise the number.
            counts.put( sample, occurrences + 1L );
        }

        // Converting to double is exact only up to 2^53 in magnitude; larger longs are rounded
        // before they reach min/max and the moments.
        final double value = sample;
        // Two independent ifs rather than else-if, so the first sample after reset() updates both
        // minimum and maximum.
        if ( value < minimum ) { minimum = value; }
        if ( value > maximum ) { maximum = value; }

        // Example with samples 2 then 4: the first gives count 1, delta 2, delta_n 2, term1 0 and
        // mean 2; the second gives count 2, delta 2, delta_n 1, term1 2 * 1 * 1 = 2, mean 3,
        // secondMoment 2 and fourthMoment 2, which match the squared and fourth-power deviations 1
        // + 1 around mean 3.
        final long   oldCount = count;
        count = oldCount + 1;
        // delta is taken against the mean before this sample; the moment updates below need this
        // pre-update deviation, not the one from the new mean.
        final double delta    = value - mean;
        // Dividing by the already incremented count makes delta_n the exact shift that moves the
        // mean from its old value to the new one.
        final double delta_n  = delta / count;
        final double delta_n2 = delta_n * delta_n;
        // Equals delta squared times (n - 1) / n, which is exactly how much this sample adds to
        // the sum of squared deviations.
        final double term1    = delta * delta_n * oldCount;

        // False while flowStateA holds 3759, so the moment update follows directly.
        if ( flowStateA <= 3758 ) {
            if ( (flowStateB ^ 0x1c41) != 0 ) {
                int stateB;
                do {
                    stateB = flowStateB;
                } while ( stateB + 65 != 24 );

                while (true) {
                    flowStateB = MessageBuilder2.blend( flowStateB, stateB, 122, 60 );
                }
            }

            int stateA;
            while (true) {
                stateA = flowStateA;
                int key = stateA + 78;
                int mixed;
                if ( key != 60 ) {
                    if ( key == 235 ) {
                        break;
                    }

                    if ( key != 300 ) {
                        if ( key != 360 ) {
                            continue;
                        }

                        while (true) {
                            flowStateA = (flowStateA + stateA) % 55 >> 79;
                        }
                    }

                    mixed = stateA;
                } else {
                    if ( (flowStateB ^ 0x1c41) != 0 ) {
                        while (true) {
                            int stateB = flowStateB;
                            int key2 = stateB + 338;
                            if ( key2 != 74 ) {
                                if ( key2 == 100 ) {
                                    flowStateB = stateB * 79 % 95 ^ 0x81b;
                                    continue;
                                }

                                if ( key2 != 261 ) {
                                    continue;
                                }

                                flowStateB = (stateB + stateB) % 116;
                            }

                            while (true) {
                                flowStateB = (flowStateB + stateB) * 48 ^ 0x882;
                            }
                        }
                    }

                    mixed = (stateA >> 120 >> 50) % 81;
                    flowStateA = mixed;
                }

                int reduced = mixed % 65;
                int stateB = flowStateB;
                if ( stateB <= 7232 ) {
                    while (true) {
                        int stateB2 = flowStateB;
                        int key2 = stateB2 + 273;
                        if ( key2 != 89 ) {
                            if ( key2 != 278 ) {
                                if ( key2 != 405 ) {
                                    continue;
                                }

                                flowStateB = (stateB2 >> 61) % 1 % 100;
                            }

                            while (true) {
                                flowStateB = ((flowStateB = MessageBuilder2.twist( flowStateB, 85, 119, stateB2 )) >> 61) % 1 % 100;
                            }
                        }

                        while (true) {
                            flowStateB = ((flowStateB ^ 0x1044) >> 74) + stateB2;
                        }
                    }
                }

                flowStateA = (reduced ^ 0xaec) * 53;
                if ( stateB <= 7232 ) {
                    while (true) {
                        int stateB2 = flowStateB;
                        int key2 = stateB2 + 234;
                        if ( key2 != 92 ) {
                            if ( key2 != 145 ) {
                                continue;
                            }

                            flowStateB = stateB2 + stateB2 ^ 0x1f6d;
                            break;
                        }

                        while (true) {
                            flowStateB = (flowStateB * 23 >> 51) * 57;
                        }
                    }
                }
                break;
            }

            flowStateA = ((flowStateA ^ 0xedf) >> 11) + stateA;
        }

        // The moments below use only delta, delta_n and term1, so updating mean before them does
        // not change their results.
        mean       = mean + delta_n;

        /** Fourth moment and Kurtosis */
        fourthMoment = delta_n2 * 6.0 * secondMoment + term1 * delta_n2 * (count * count - count * 3L + 3L) - 4.0 * delta_n * thirdMoment + fourthMoment;
        // The order fourth, then third, then second is required, because each line reads the
        // lower-order sums as they were before this sample; updating secondMoment first would
        // corrupt both higher moments.
        thirdMoment  = term1 * delta_n * (count - 2L) - delta_n * 3.0 * secondMoment + thirdMoment;
        // term1 is zero for the first sample after reset(), since oldCount is 0, so secondMoment
        // stays 0 until a second sample arrives.
        secondMoment = secondMoment + term1;
    }

    /**
     * Starts empty: zero count and moments, empty collections, sentinel min/max.
     */
    public RunningStatistics() {
        reset();
    }

    /**
     * Records a fractional sample: it is appended to doubleSamples only, with no tally in counts,
     * and then goes through the same Welford update as addSample(long).
     */
    public void addSample( double sample ) {
        doubleSamples.add( sample );

        // NaN fails both comparisons, so it never changes min or max, but it does turn the mean
        // and every moment into NaN.
        if ( sample < minimum ) { minimum = sample; }
        if ( sample > maximum ) { maximum = sample; }

        // N is the new count of samples (count++)
        final long   oldCount = count;
        // count is shared with the long overload, so mixing both kinds of sample gives one
        // combined set of statistics.
        count = oldCount + 1;
        final double delta    = sample - mean;
        final double delta_n  = delta / count;
        final double delta_n2 = delta_n * delta_n;
        final double term1    = delta * delta_n * oldCount;

        // Here mean is updated before the flow-guarded block; the moment lines below do not read
        // mean, so this order is harmless.
        mean       = mean + delta_n;

        // Skipped while flowStateB equals 0x1c41.
        if ( (flowStateB ^ 0x1c41) != 0 ) {
            while (true) {
                int stateB = flowStateB;
                int key = stateB + 39;
                if ( key == 31 ) {
                    while (true) {
                        flowStateB ^= 0x1d8c;
                    }
                }

                if ( key == 150 ) {
                    while (true) {
                        flowStateB = (flowStateB ^ 0x1465) + stateB;
                    }
                }

                if ( key != 183 ) {
                    if ( key != 302 ) {
                        continue;
                    }

                    flowStateB = MessageBuilder.mix( stateB, 69, stateB, 78 );
                    break;
                }

                flowStateB = (stateB + stateB) * 117;
            }
        }

        /** Fourth moment and Kurtosis */
        fourthMoment = delta_n2 * 6.0 * secondMoment + term1 * delta_n2 * (count * count - count * 3L + 3L) - 4.0 * delta_n * thirdMoment + fourthMoment;
        // Uses the old secondMoment, so it must stay below the fourthMoment line and above the
        // secondMoment line.
        thirdMoment  = term1 * delta_n * (count - 2L) - delta_n * 3.0 * secondMoment + thirdMoment;
        // Last, because the two lines above need the pre-sample value.
        secondMoment = secondMoment + term1;
    }

    /**
     * Returns 0 before any sample, since reset() sets the mean to 0 rather than NaN.
     */
    public double getMean() {
        return this.mean;
    }

    /**
     * Gives NaN whenever getVariance does, for instance with exactly one sample.
     */
    public double getStandardDeviation() {
        return Math.sqrt( this.getVariance() );
    }

    /**
     * With the flow fields at their initial values this returns false only when both sample lists
     * are empty; it never reads count, so a state restored through the five-argument constructor
     * reports no samples.
     */
    public boolean hasSamples() {
        // The long list is checked only when the double list is empty, so either list alone is
        // enough to return true.
        if ( doubleSamples.isEmpty() ) {
            if ( (flowStateA ^ 0xeaf) != 0 ) {
                while ( flowStateA + 52 != 70 ) {}

                do {
                    flowStateA = MessageBuilder2.permute( flowStateA, 79, 2, 107 );
                } while ( (flowStateB ^ 0x1c41) == 0 );

                int stateB;
                while (true) {
                    stateB = flowStateB;
                    int key = stateB + 78;
                    int mixed;
                    if ( key != 41 ) {
                        if ( key != 57 ) {
                            if ( key == 253 ) {
                                break;
                            }

                            if ( key != 380 ) {
                                continue;
                            }

                            mixed = stateB;
                        } else {
                            mixed = stateB * 12096 >> 77;
                            flowStateB = mixed;
                        }
                    } else {
                        mixed = stateB * 2976;
                        flowStateB = mixed;
                    }

                    flowStateB = (mixed + stateB) % 102 ^ 0xbdf;
                    break;
                }

                while (true) {
                    flowStateB = (flowStateB + stateB) * 43 ^ 0x8e3;
                }
            }

            // Both lists are empty at this point, for example right after reset().
            if ( longSamples.isEmpty() ) {
                return false;
            }
        }

        // False while flowStateB holds 7233, so control reaches the return below.
        if ( flowStateB <= 7232 ) {
            int stateB;
            while (true) {
                stateB = flowStateB;
                int key = stateB + 65;
                int shifted;
                int mixed;
                if ( key != 40 ) {
                    if ( key == 103 ) {
                        mixed = stateB;
                    } else {
                        if ( key == 140 ) {
                            break;
                        }

                        if ( key != 203 ) {
                            continue;
                        }

                        shifted = stateB >> 115 ^ 0x44c;
                        flowStateB = shifted;
                        mixed = (shifted >> 113) * 73;
                        flowStateB = mixed;
                    }
                } else {
                    shifted = stateB;
                    mixed = (shifted >> 113) * 73;
                    flowStateB = mixed;
                }

                flowStateB = (mixed ^ 0x10f2) + stateB;
                break;
            }

            while (true) {
                flowStateB = (flowStateB + stateB ^ 0x1218) >> 117;
            }
        }

        // Reached whenever at least one raw sample has been stored since the last reset().
        return true;
    }

    /**
     * Computes n * M4 / M2^2 - 3, the population kurtosis minus the normal distribution's value of
     * 3. For samples 2 and 4 that is 2 * 2 / (2 * 2) - 3 = -2.
     */
    public double getExcessKurtosis() {
        // The long count is widened to double before the multiply, so the product does not
        // overflow as a long.
        double scaled = count * fourthMoment;

        // Skipped while flowStateB holds 7233.
        if ( flowStateB <= 7232 ) {
            while (true) {
                int stateB = flowStateB;
                int key = stateB + 13;
                if ( key != 39 ) {
                    if ( key != 148 ) {
                        if ( key != 314 ) {
                            continue;
                        }

                        flowStateB = ((stateB >> 30) + stateB) % 51;
                        continue;
                    }

                    while (true) {
                        flowStateB = flowStateB * 86 >> 30;
                    }
                }

                flowStateB = (stateB ^ 0x56b) * 119;
                break;
            }
        }

        // When secondMoment is 0, as with no samples, one sample or all-equal samples, this
        // becomes 0 / 0 and returns NaN.
        return scaled / ( secondMoment * secondMoment ) - 3.0;
    }

    /**
     * Counts samples from both overloads, or the restored value, rather than the length of either
     * list.
     */
    public long getCount() {
        return this.count;
    }

    /**
     * Computes sqrt(n) * M3 / M2^1.5, the population skewness from the running sums. It returns
     * NaN when secondMoment is 0 and thirdMoment is 0, as with fewer than two samples; for
     * symmetric data such as 2 and 4 it gives 0.
     */
    public double getSkewness() {
        // The float literal 1.5f is exactly 1.5, so widening it to double for Math.pow does not
        // change the exponent.
        return (Math.sqrt( count ) * thirdMoment) / Math.pow( secondMoment, 1.5f );
    }

    /**
     * Returns the sample variance, dividing the sum of squared deviations by n - 1. With one
     * sample this is 0 / 0 = NaN, and with none it is 0 / -1.0 = -0.0.
     */
    public double getVariance() {
        // Skipped while flowStateB equals 0x1c41, so the division below runs directly.
        if ( (flowStateB ^ 0x1c41) != 0 ) {
            while (true) {
                int stateB = flowStateB;
                int key = stateB + 13;
                if ( key != 90 ) {
                    if ( key != 117 ) {
                        if ( key != 146 ) {
                            continue;
                        }

                        while (true) {
                            flowStateB = flowStateB * 40 ^ 0x14c5;
                        }
                    }

                    while (true) {
                        flowStateB = (flowStateB >> 84) + stateB;
                    }
                }

                while (true) {
                    flowStateB = (flowStateB * 102 >> 22) % 87;
                }
            }
        }

        // Subtracting 1.0 makes the divisor a double, so count 1 gives NaN instead of an integer
        // division error. For samples 2 and 4 it gives 2 / 1 = 2.
        final double variance   =  secondMoment / ( count - 1.0 );
        return variance;
    }

    /**
     * Replaces the collections instead of clearing them, so lists handed out earlier are not
     * emptied. It also sets count, mean and every moment sum back to zero.
     */
    public void reset() {
        doubleSamples = new ArrayList<>();
        longSamples   = new ArrayList<>();
        counts        = new HashMap<>();
        count         = 0L;
        // Sentinel values chosen so that the first real sample always wins both comparisons in
        // addSample.
        minimum       = Double.MAX_VALUE;
        maximum       = -Double.MAX_VALUE;
        fourthMoment  = 0;
        thirdMoment   = 0;
        secondMoment  = 0;
        mean          = 0;
    }
}
