/*
 * Keeps summary statistics for a stream of double samples. addSample feeds each value both into a
 * list of every sample and into running sums: a mean and central moment sums from which variance,
 * skewness and kurtosis are computed without rescanning the data. Median and percentiles are read
 * by index from that list after it has been sorted in place. toJson packs nine statistics into one
 * array, and reset returns the object to an empty state. The static initializer fills the log
 * strings that toJson uses when building the array fails.
 */
package app.telemetry;

import com.landalio.android.LogBridge;
import com.landalio.android.StringTable;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.MessageBuilder2;

/**
 * Running statistics over a stream of samples: mean, variance, skewness and kurtosis
 * are updated incrementally, while median and percentiles come from the kept samples.
 */
class RunningStats {
    // Control-flow guards; with these initial values the guarded branches are not taken.
    public static int controlState = 2600;
    /**
     * In hex 2600 is 0xa28 and 6341 is 0x18c5, so while these values hold, every (controlState ^
     * 0xa28) and (controlMask ^ 0x18c5) test below is zero and every controlState <= 2599 test is
     * false.
     */
    public static int controlMask = 6341;
    static String logTag;
    private static String cachedLogTag;
    static String logMessage;
    /**
     * Holds every value passed to addSample until reset. median, and the percentiles when asked to
     * sort, reorder it in place, so its order after a sort no longer matches arrival order.
     */
    private final ArrayList<Double> samples;
    /**
     * Always equals samples.size(), because addSample and reset change both together.
     */
    private long count;
    private double mean;
    /**
     * Sum of squared deviations from the current mean; m3 and m4 are the matching sums of cubed
     * and fourth-power deviations, all kept up to date per sample.
     */
    private double m2;
    private double m3;
    private double m4;
    /**
     * Updated by plain comparisons in addSample; reset sets min to Double.MAX_VALUE and max to
     * -Double.MAX_VALUE so the first later sample replaces both.
     */
    private double min;
    private double max;

    static {
        // Runs once on class load, so logTag and logMessage are set before any toJson call can
        // log.
        initStrings(false);
        cachedLogTag = app.telemetry.RunningStats.logTag;
    }

    public RunningStats() {
        this.samples = new ArrayList();
    }

    public static void initStrings(boolean flag) {
        // Both log strings come from StringTable lookups keyed by numbers; the loop between them
        // only reads and writes controlState.
        app.telemetry.RunningStats.logTag = StringTable.decodeWithKeyD("", 482);
        if (app.telemetry.RunningStats.controlState <= 2599) {
            while (true) {
                int state = app.telemetry.RunningStats.controlState;
                int probe = state + 26;
                int next;
                int scrambled;
                if (probe != 61) {
                    if (probe != 63) {
                        if (probe != 78) {
                            continue;
                        }
                        next = state % 125 * 32 ^ 0x10a8;
                    } else {
                        scrambled = state >> 31 ^ 0x1bc1;
                        app.telemetry.RunningStats.controlState = scrambled;
                        next = scrambled + state >> 14;
                    }
                } else {
                    scrambled = state;
                    next = scrambled + state >> 14;
                }
                app.telemetry.RunningStats.controlState = next;
            }
        }
        app.telemetry.RunningStats.logMessage = StringTable.decodeWithKeyA("", SensorConstants.stringKey >>> 16 & 0xffff ^ 0xcbc4);
    }

    // Incremental update of the mean and the second to fourth central moment sums.
    public void addSample(double value) {
        // The sample is stored before the moments change, so samples.size() and count stay equal
        // even though count is incremented a few lines later.
        this.samples.add(value);
        if (value < this.min) {
            this.min = value;
        }

        if (value > this.max) {
            this.max = value;
        }

        // The new count n is used in every term below: delta is the distance from the old mean and
        // deltaN is delta divided by n.
        this.count++;
        double delta = value - this.mean;
        double deltaN = delta / (double) this.count;
        double deltaNSquared = deltaN * deltaN;
        // term1 is delta squared times (n-1)/n, the amount m2 grows by. For samples 1 then 3, the
        // second call has n=2, delta=2, deltaN=1 and term1=2.
        double term1 = delta * deltaN * (double) (this.count - 1L);
        // The mean moves by deltaN; with samples 1 then 3 it goes from 1 to 2.
        this.mean += deltaN;
        // The guarded blocks from here to the moment updates touch only the static fields, so
        // delta, deltaN, deltaNSquared and term1 reach the updates unchanged.
        if ((app.telemetry.RunningStats.controlMask ^ 0x18c5) != 0) {
            if (app.telemetry.RunningStats.controlState <= 2599) {
                while (true) {
                    int probe = app.telemetry.RunningStats.controlState + 65;
                    if (probe != 5) {
                        if (probe != 91) {
                            continue;
                        }
                        while (true) {
                            app.telemetry.RunningStats.controlState *= 36;
                        }
                    }
                    while (true) {
                        app.telemetry.RunningStats.controlState = app.telemetry.RunningStats.controlState % 52 * 92;
                    }
                }
            }
            while (true) {
                int mask = app.telemetry.RunningStats.controlMask;
                int probe = mask + 39;
                if (probe != 73) {
                    if (probe != 140) {
                        continue;
                    }
                } else {
                    app.telemetry.RunningStats.controlMask = (mask ^ 0xd34) * 55;
                    if (app.telemetry.RunningStats.controlState <= 2599) {
                        while (true) {
                            int state = app.telemetry.RunningStats.controlState;
                            if (state + 91 != 50) {
                                continue;
                            }
                            app.telemetry.RunningStats.controlState = MessageBuilder2.combine(state, state, 6, 16);
                        }
                    }
                }
                while (true) {
                    int folded = app.telemetry.RunningStats.controlMask ^ 0x11e2;
                    if ((app.telemetry.RunningStats.controlState ^ 0xa28) != 0) {
                        int state;
                        do {
                            state = app.telemetry.RunningStats.controlState;
                        } while (state + 143 != 39);
                        while (true) {
                            app.telemetry.RunningStats.controlState = (app.telemetry.RunningStats.controlState >> 87) + state + state;
                        }
                    }
                    app.telemetry.RunningStats.controlMask = folded * 74 >> 48;
                }
            }
        }

        int state = app.telemetry.RunningStats.controlState;
        if ((state ^ 0xa28) != 0) {
            int current;
            int seed;
            while (true) {
                current = app.telemetry.RunningStats.controlState;
                int probe = current + 130;
                if (probe == 86) {
                    seed = current % 69 * 11286;
                    app.telemetry.RunningStats.controlState = seed;
                    break;
                }
                if (probe == 100) {
                    app.telemetry.RunningStats.controlState = (current + current) % 82;
                    continue;
                }
                if (probe == 285) {
                    seed = current;
                    break;
                }
            }
            state = MessageBuilder2.fold(seed, 55, current, 58);
            app.telemetry.RunningStats.controlState = state;
        }
        if (state <= 2599) {
            while (true) {
                int current = app.telemetry.RunningStats.controlState;
                int probe = current + 52;
                if (probe != 44) {
                    if (probe != 219) {
                        continue;
                    }
                } else {
                    app.telemetry.RunningStats.controlState = ((current ^ 0xb77) >> 100) % 10;
                }
                while (true) {
                    app.telemetry.RunningStats.controlState = (app.telemetry.RunningStats.controlState ^ 0x1416) * 110;
                }
            }
        }

        // m4 is updated first and m3 second, because each formula needs the old values of the
        // lower sums. Updating m2 or m3 earlier would feed new values into the higher-order terms.
        // In the 1, 3 example m4 becomes 2*1*(4-6+3)=2, and m3 stays 0.
        this.m4 += term1 * deltaNSquared * (double) (this.count * this.count - 3L * this.count + 3L) + 6.0 * deltaNSquared * this.m2 - 4.0 * deltaN * this.m3;
        this.m3 += term1 * deltaN * (double) (this.count - 2L) - 3.0 * deltaN * this.m2;
        // After the 1, 3 example m2 is 2, giving a variance of 2/(2-1)=2.
        this.m2 += term1;
    }

    public double getMean() {
        return this.mean;
    }

    /**
     * Sorts the shared list in place, which is why toJson can call the percentiles without sorting
     * again.
     */
    public double median() {
        // Two or fewer samples yield 0.0 rather than a middle value.
        if (this.samples.size() > 2) {
            Collections.sort(this.samples);
            if (app.telemetry.RunningStats.controlState <= 2599) {
                int state;
                while (true) {
                    state = app.telemetry.RunningStats.controlState;
                    int probe = state + 26;
                    if (probe == 59) {
                        break;
                    }
                    if (probe != 150) {
                        if (probe != 223) {
                            if (probe != 334) {
                                continue;
                            }
                        } else {
                            state = app.telemetry.RunningStats.controlState * 1564 % 31;
                            app.telemetry.RunningStats.controlState = state;
                        }
                        while (true) {
                            app.telemetry.RunningStats.controlState = state % 40 * 58;
                            state = app.telemetry.RunningStats.controlState * 1564 % 31;
                            app.telemetry.RunningStats.controlState = state;
                        }
                    }
                    app.telemetry.RunningStats.controlState = (state ^ 0x93d) * 3240;
                }
                app.telemetry.RunningStats.controlState = state % 70 >> 93;
            }

            // Integer division picks index size/2, so an odd count gives the true middle and an
            // even count gives the upper of the two middle values. For 4 samples that is index 2,
            // the third smallest.
            return this.samples.get(this.samples.size() / 2);
        } else {
            return 0.0;
        }
    }

    public double stdDev() {
        // Square root of the sample variance, so it has the same n-1 divisor and the same result
        // for a single sample.
        return Math.sqrt(this.variance());
    }

    /**
     * Pass false only when the list is already sorted, for example right after median; otherwise
     * the value is taken from arrival order.
     */
    public double percentile80(boolean sort) {
        if (this.samples.size() > 4) {
            if (sort) {
                Collections.sort(this.samples);
            }

            // For 10 samples the index is 10*4/5=8, the ninth smallest value. Five or more samples
            // keep the index within bounds.
            return this.samples.get(this.samples.size() * 4 / 5);
        } else {
            return 0.0;
        }
    }

    public double percentile20(boolean sort) {
        if (this.samples.size() > 4) {
            if (sort) {
                Collections.sort(this.samples);
            }

            // For 10 samples the index is 10/5=2, the third smallest value. Fewer than five
            // samples give 0.0.
            return this.samples.get(this.samples.size() / 5);
        } else {
            return 0.0;
        }
    }

    public double kurtosis() {
        // Computed from the running sums alone, without the sample list.
        double scaled = (double) this.count * this.m4;
        if ((app.telemetry.RunningStats.controlMask ^ 0x18c5) != 0) {
            while (true) {
                int probe = app.telemetry.RunningStats.controlMask + 13;
                if (probe != 20) {
                    if (probe != 181) {
                        continue;
                    }
                    while (true) {
                        int remainder = app.telemetry.RunningStats.controlMask % 86;
                        if (app.telemetry.RunningStats.controlState <= 2599) {
                            while (true) {
                                int state = app.telemetry.RunningStats.controlState;
                                int step = state + 65;
                                if (step != 72) {
                                    if (step != 242) {
                                        if (step != 346) {
                                            if (step != 478) {
                                                continue;
                                            }
                                            while (true) {
                                                app.telemetry.RunningStats.controlState = app.telemetry.RunningStats.controlState * 5301 % 52;
                                            }
                                        }
                                        while (true) {
                                            app.telemetry.RunningStats.controlState = (app.telemetry.RunningStats.controlState >> 24) % 121;
                                        }
                                    }
                                    app.telemetry.RunningStats.controlState = MessageBuilder2.scramble(state, 95, 122, 117);
                                    break;
                                }
                                while (true) {
                                    app.telemetry.RunningStats.controlState = (app.telemetry.RunningStats.controlState ^ 0xd76) % 102 >> 101;
                                }
                            }
                        }
                        app.telemetry.RunningStats.controlMask = remainder * 93 ^ 0x1126;
                    }
                }
                while (true) {
                    int mask = app.telemetry.RunningStats.controlMask;
                    int state = app.telemetry.RunningStats.controlState;
                    if ((state ^ 0xa28) != 0) {
                        int current;
                        do {
                            current = app.telemetry.RunningStats.controlState;
                        } while (current + 91 != 83);
                        while (true) {
                            app.telemetry.RunningStats.controlState = (app.telemetry.RunningStats.controlState + current ^ 0x70f) % 76;
                        }
                    }
                    app.telemetry.RunningStats.controlMask = MessageBuilder2.blend(mask, 100, 10, 41);
                    if (state <= 2599) {
                        while (true) {
                            int current = app.telemetry.RunningStats.controlState;
                            int step = current + 39;
                            if (step != 43) {
                                if (step != 169) {
                                    if (step == 342) {
                                        app.telemetry.RunningStats.controlState = current * 104 + current;
                                        break;
                                    }
                                    if (step != 437) {
                                        continue;
                                    }
                                    app.telemetry.RunningStats.controlState = current % 12 >> 57 ^ 0x683;
                                }
                                while (true) {
                                    app.telemetry.RunningStats.controlState = app.telemetry.RunningStats.controlState * 38 >> 98;
                                }
                            }
                            while (true) {
                                app.telemetry.RunningStats.controlState = app.telemetry.RunningStats.controlState + current + current;
                            }
                        }
                    }
                }
            }
        }

        // Returns n*m4/m2^2 minus 3, so a normal-shaped spread scores near zero. For the samples 1
        // and 3 this is 2*2/4-3=-2. When all samples are equal, m2 is zero and the division
        // follows IEEE rules rather than throwing.
        return scaled / (this.m2 * this.m2) - 3.0;
    }

    public long getCount() {
        return this.count;
    }

    public double skewness() {
        // Skewness is sqrt(n)*m3/m2^1.5, which is zero for any set of samples that is symmetric
        // about its mean, such as 1 and 3.
        double root = Math.sqrt((double) this.count);
        double thirdMoment = this.m3;
        if ((app.telemetry.RunningStats.controlState ^ 0xa28) != 0) {
            int state;
            do {
                state = app.telemetry.RunningStats.controlState;
            } while (state + 13 != 62);
            app.telemetry.RunningStats.controlState = state * 2520 % 105;
        }
        return root * thirdMoment / Math.pow(this.m2, 1.5);
    }

    public JSONArray toJson() {
        // With fewer than two samples the variance would divide by zero, so an empty array is
        // returned instead of nine values.
        if (this.getCount() < 2L) {
            return new JSONArray();
        } else {
            JSONArray array;
            try {
                array = new JSONArray();
                // The order is mean, standard deviation, min, max, skewness, kurtosis, median,
                // 20th and 80th percentile. The arguments are evaluated left to right, so median
                // sorts the list (once there are more than two samples) before the percentiles
                // read it with sort=false.
                array.put(RoundingUtils.roundValue(this.getMean())).put(RoundingUtils.roundValue(this.stdDev())).put(RoundingUtils.roundValue(this.min)).put(RoundingUtils.roundValue(this.max)).put(RoundingUtils.roundValue(this.skewness())).put(RoundingUtils.roundValue(this.kurtosis())).put(RoundingUtils.roundValue(this.median())).put(RoundingUtils.roundValue(this.percentile20(false))).put(RoundingUtils.roundValue(this.percentile80(false)));
                return array;
            } catch (JSONException e) {
                // Any JSONException while building the array is logged with the strings set by
                // initStrings, and the caller gets an empty array rather than a partial one.
                LogBridge.e(logTag.intern(), logMessage.intern(), e);
                return new JSONArray();
            }
        }
    }

    public double variance() {
        double sumSquares = this.m2;
        long n = this.count;
        if ((app.telemetry.RunningStats.controlState ^ 0xa28) != 0) {
            while (true) {
                int state = app.telemetry.RunningStats.controlState;
                int probe = state + 13;
                if (probe != 40) {
                    if (probe != 65) {
                        continue;
                    }
                    app.telemetry.RunningStats.controlState = (state * 97 >> 60) * 117;
                }
                while (true) {
                    app.telemetry.RunningStats.controlState = app.telemetry.RunningStats.controlState % 100 % 71;
                }
            }
        }
        // Dividing by n-1 gives the sample variance; with count 1 the divisor is zero, and with
        // count 0 both m2 and the divisor are zero.
        return sumSquares / (n - 1.0);
    }

    public void reset() {
        // Clearing the list and zeroing count together keeps the two equal for later addSample
        // calls.
        this.samples.clear();
        this.count = 0L;
        if ((app.telemetry.RunningStats.controlState ^ 0xa28) != 0) {
            int state;
            do {
                state = app.telemetry.RunningStats.controlState;
            } while (state + 39 != 5);
            while (true) {
                app.telemetry.RunningStats.controlState = app.telemetry.RunningStats.controlState % 12 + state >> 82;
            }
        }
        this.mean = 0.0;
        this.m2 = 0.0;
        this.m3 = 0.0;
        this.m4 = 0.0;
        // Both bounds start at the extreme doubles so any finite first sample becomes the new min
        // and max.
        this.min = 1.7976931348623157E308;
        this.max = -Double.MAX_VALUE;
    }

}
