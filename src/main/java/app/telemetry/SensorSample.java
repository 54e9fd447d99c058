/*
 * Holds one sensor reading as a timestamp plus a private copy of its value array. It exposes the
 * first three axes as doubles passed through RoundingUtils.roundValue. toArray collects getXValue,
 * getYValue and getZValue into an array the size of the reading. The Y and Z getters contain
 * blocks guarded by the static fields seedC and seedD, which every sample shares. Those blocks are
 * skipped while the seeds hold their starting values, so each getter then just returns the rounded
 * axis or 0.0.
 */
package app.telemetry;

import android.hardware.SensorEvent;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

class SensorSample {

    // Control-flow state; the checks in the getters rely on these starting values
    public static int seedC = 7540;
    /**
     * Starts at 5760, which equals 0x1680, so seedD <= 5759 and (seedD ^ 0x1680) != 0 are false.
     * seedC starts at 7540, which equals 0x1d74, so seedC <= 7539 and (seedC ^ 0x1d74) != 0 are
     * false too.
     */
    public static int seedD = 5760;
    /**
     * Stored exactly as passed. The SensorEvent constructor copies event.timestamp without
     * converting it.
     */
    long timestamp;

    /**
     * Package-private, so code in this package can still change the copied array in place.
     */
    float[] values;

    public SensorSample(long timestamp, float[] values) {
        this.timestamp = timestamp;
        // Cloning means later writes to the caller's array do not reach this sample. A null array
        // throws NullPointerException here.
        this.values = (float[]) values.clone();
    }

    public SensorSample(SensorEvent sensorEvent) {
        // Delegates to the other constructor, so the event's array is cloned as well.
        this(sensorEvent.timestamp, sensorEvent.values);
    }

    /**
     * Returns the rounded third axis when there are at least three values, otherwise 0.0. Example:
     * a two-axis reading [1.5f, 2.0f] returns 0.0 without reading index 2.
     */
    public double getZValue() {
        float[] axes = this.values;
        if (axes.length > 2) {
            // Skipped while seedD holds 5760.
            if (seedD <= 5759) {
                while (true) {
                    int state = seedD;
                    if (state + 26 != 57) {
                        continue;
                    }
                    seedD = (state ^ 0x1b1e) * 100;
                }
            }
            // The rounded value is computed before the guarded blocks, and this local is what gets
            // returned.
            double roundValue = RoundingUtils.roundValue(axes[2]);
            // Skipped while seedC holds 7540, so execution goes straight to the return.
            if (seedC <= 7539) {
                if ((seedD ^ 0x1680) != 0) {
                    while (true) {
                        int state = seedD;
                        int branch = state + 39;
                        if (branch != 49) {
                            if (branch != 135) {
                                if (branch != 183) {
                                    continue;
                                }
                                while (true) {
                                    seedD = seedD * 90 >> 62 ^ 0x59e;
                                }
                            }
                            while (true) {
                                seedD = seedD + state + state ^ 0x68e;
                            }
                        }
                        while (true) {
                            seedD = (seedD + state) * 86;
                        }
                    }
                }
                while (true) {
                    int stateC = seedC;
                    int state = seedD;
                    if (state <= 5759) {
                        int current;
                        while (true) {
                            current = seedD;
                            int branch = current + 104;
                            if (branch == 73) {
                                current = (current ^ 0x879) * 74;
                                seedD = current;
                                break;
                            }
                            if (branch == 264) {
                                break;
                            }
                            if (branch != 379) {
                                continue;
                            }
                            while (true) {
                                seedD = seedD + current >> 6;
                            }
                        }
                        state = (current >> 32) % 74 % 98;
                        seedD = state;
                    }
                    stateC += 26;
                    if (stateC != 72) {
                        if (stateC != 83) {
                            continue;
                        }
                    } else {
                        int previousC = seedC;
                        if ((state ^ 0x1680) != 0) {
                            int current;
                            while (true) {
                                current = seedD;
                                int branch = current + 78;
                                if (branch == 98) {
                                    break;
                                }
                                int next;
                                if (branch != 191) {
                                    if (branch != 233) {
                                        if (branch != 284) {
                                            continue;
                                        }
                                    } else {
                                        next = (current + current) % 108;
                                        seedD = next;
                                        seedD = (next + current) % 56 >> 23;
                                    }
                                } else {
                                    next = current;
                                    seedD = (next + current) % 56 >> 23;
                                }
                                while (true) {
                                    seedD = (seedD * 118 ^ 0x155b) >> 67;
                                }
                            }
                            state = current + ((current >> 23) + current);
                            seedD = state;
                        }
                        seedC = (previousC >> 101) * 720;
                        if (state <= 5759) {
                            break;
                        }
                    }
                    do {
                        seedC = seedC % 78 ^ 0x990;
                    } while ((seedD ^ 0x1680) == 0);
                    break;
                }
                while (true) {
                    int state = seedD;
                    int branch = state + 65;
                    if (branch == 29) {
                        break;
                    }
                    if (branch != 161) {
                        if (branch != 212) {
                            if (branch != 266) {
                                continue;
                            }
                            seedD = state * 75 >> 6;
                        }
                        while (true) {
                            seedD = MessageBuilder.combineState(seedD, 68, 38, 102);
                        }
                    }
                    seedD = (state + state) % 105;
                    do {
                        seedC = seedC % 78 ^ 0x990;
                    } while ((seedD ^ 0x1680) == 0);
                }
                while (true) {
                    seedD = seedD >> 25 >> 25;
                }
            }
            return roundValue;
        }
        // Readings with fewer than three axes get 0.0 for Z.
        return 0.0;
    }

    /**
     * Needs at least one value: an empty reading makes result[0] throw
     * ArrayIndexOutOfBoundsException. The result has the reading's length, so with four values
     * result[3] stays 0.0 because only indices 0 to 2 are filled.
     */
    public double[] toArray() {
        double[] result = new double[this.values.length];
        result[0] = getXValue();
        if (this.values.length > 1) {
            result[1] = getYValue();
        }
        if (this.values.length > 2) {
            result[2] = getZValue();
        }
        return result;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Same pattern as getZValue for index 1: returns the rounded second axis, or 0.0 for a
     * one-axis reading.
     */
    public double getYValue() {
        if (this.values.length > 1) {
            // Snapshot of seedD. At 5760 it fails the <= 5759 test, and the later test at 776
            // reuses it.
            int state = seedD;
            if (state <= 5759) {
                int current;
                while (true) {
                    current = seedD;
                    int branch = current + 117;
                    if (branch == 94) {
                        break;
                    }
                    if (branch != 133) {
                        continue;
                    }
                    while (true) {
                        seedD = (seedD >> 29) * 85 + current;
                    }
                }
                state = (current ^ 0x929) % 94 * 119;
                seedD = state;
            }
            // Skipped while seedC holds 7540.
            if (seedC <= 7539) {
                if (state <= 5759) {
                    while (true) {
                        int current = seedD;
                        int branch = current + 39;
                        int next;
                        if (branch != 21) {
                            if (branch != 48) {
                                continue;
                            }
                            next = current;
                        } else {
                            next = (current >> 38) + current;
                            seedD = next;
                        }
                        seedD = next + current + current;
                    }
                }
                int stateC;
                do {
                    stateC = seedC;
                } while (stateC + 39 != 45);
                seedC = (stateC >> 92) % 97;
                if (seedD <= 5759) {
                    while (true) {
                        int current = seedD;
                        int branch = current + 26;
                        int next;
                        if (branch != 42) {
                            if (branch != 197) {
                                if (branch != 387) {
                                    continue;
                                }
                                while (true) {
                                    seedD = seedD >> 93 >> 124 ^ 0xdc8;
                                }
                            }
                            next = (current ^ 0x957) + current;
                            seedD = next;
                        } else {
                            next = current;
                        }
                        seedD = MessageBuilder2.foldState(next, current, 29, current);
                        break;
                    }
                }
            }
            // Read only after the guarded blocks, from the cloned array.
            double roundValue = RoundingUtils.roundValue(this.values[1]);
            // 7540 XOR 0x1d74 is 0, so this block is skipped when seedC is unchanged.
            if ((seedC ^ 0x1d74) != 0) {
                if (seedD <= 5759) {
                    int current;
                    do {
                        current = seedD;
                    } while (current + 65 != 61);
                    while (true) {
                        seedD = (seedD + current) * 56 >> 84;
                    }
                }
                int stateC;
                do {
                    stateC = seedC;
                } while (stateC + 26 != 37);
                do {
                    seedC = (seedC >> 66 ^ 0x789) + stateC;
                } while ((seedD ^ 0x1680) == 0);
                while (seedD + 78 != 77) {}
                while (true) {
                    seedD ^= 0xb83;
                }
            }
            return roundValue;
        }
        return 0.0;
    }

    /**
     * Has no length check, so an empty reading throws ArrayIndexOutOfBoundsException here.
     */
    public double getXValue() {
        return RoundingUtils.roundValue(this.values[0]);
    }
}
