/*
 * Collects per-axis motion statistics: the sample holds one timestamp and three RunningStatistics
 * accumulators, for x, y and z. setValues passes each finite reading, as an absolute value and
 * with that timestamp, to the matching accumulator. snapshot returns a deep copy of the
 * accumulated state and then resets the live accumulators. The getters, setValues, reset and copy
 * are synchronized on the instance, so they do not interleave with each other. The static fields
 * are shared guard state, and at their initial values every guarded block falls through.
 */
package app.telemetry;

import android.hardware.SensorEvent;

import unnamed.MessageBuilder2;

class MotionSample {
    /**
     * Shared by all instances and compared against fixed constants in the constructor, fillAxis,
     * setValues and reset; as long as these starting values are unchanged, none of the guarded
     * loops is entered.
     */
    public static int axisState = 1594;
    public static int flowState = 8609;
    /**
     * Index 0, 1 and 2 hold x, y and z, the same order setValues and the getters use.
     */
    final RunningStatistics[] axes = new RunningStatistics[3];
    /**
     * Passed to every RunningStatistics.update call made through fillAxis, so all readings
     * recorded by one sample share this time; nothing here reassigns it after construction.
     */
    long timestampNanos;

    /**
     * Stores the given accumulators as they are, without copying them; copy() passes fresh copies
     * here so that the new sample shares no accumulator with its source.
     */
    public MotionSample(long timestampNanos, RunningStatistics statisticsX, RunningStatistics statisticsY, RunningStatistics statisticsZ) {
        // Flow guards: with the initial static state these branches are skipped.
        int initial = flowState;
        if (initial <= 8608) {
            while (true) {
                int current = flowState;
                int selector = current + 13;
                int next;
                if (selector != 23) {
                    if (selector != 61) {
                        if (selector != 94) {
                            if (selector != 135) {
                                continue;
                            }
                            break;
                        }
                        while (true) {
                            flowState = flowState % 23 ^ 0x76b;
                        }
                    }
                    next = (current >> 82) * 4 ^ 0x88c;
                } else {
                    next = (current * 62 ^ 0xf31) >> 4;
                }
                flowState = next;
                break;
            }
            while (true) {
                flowState = ((flowState = (flowState ^ 0x1049) >> 90 ^ 0xcfa) >> 82) * 4 ^ 0x88c;
            }
        }
        this.timestampNanos = timestampNanos;
        if (initial <= 8608) {
            while (flowState + 26 != 79) {}
            while (true) {
                flowState = (flowState >> 51) % 23 * 71;
            }
        }
        this.axes[0] = statisticsX;
        this.axes[1] = statisticsY;
        this.axes[2] = statisticsZ;
    }

    /**
     * Starts with three new, empty accumulators, one per axis.
     */
    public MotionSample(long timestampNanos) {
        this.timestampNanos = timestampNanos;
        this.axes[0] = new RunningStatistics();
        this.axes[1] = new RunningStatistics();
        this.axes[2] = new RunningStatistics();
    }

    /**
     * Passes the event's values array on to setValues, which reads indices 0 to 2, so the array
     * needs at least three entries.
     */
    public void setValues(SensorEvent event) {
        setValues(event.values);
    }

    public synchronized RunningStatistics getX() {
        return this.axes[0];
    }

    public synchronized RunningStatistics getY() {
        return this.axes[1];
    }

    public synchronized RunningStatistics getZ() {
        return this.axes[2];
    }

    /**
     * Readings that are NaN or infinite are dropped and never reach the accumulator. Any other
     * value is recorded as its magnitude: a reading of -2.5 becomes update(2.5, timestampNanos).
     * With axisState at its initial value the guard test is false, so control goes straight to the
     * update.
     */
    public void fillAxis(float value, RunningStatistics runningStatistics) {
        if (!Float.isNaN(value) && !Float.isInfinite(value)) {
            if ((axisState ^ 0x63a) != 0) {
                if ((flowState ^ 0x21a1) != 0) {
                    while (true) {
                        int current = flowState;
                        int selector = current + 39;
                        int next;
                        if (selector != 70) {
                            if (selector == 92) {
                                next = current % 16 % 61;
                            } else if (selector == 110) {
                                next = current % 90 >> 126 ^ 0x4b6;
                            } else {
                                if (selector != 137) {
                                    continue;
                                }
                                current = current * 100 ^ 0x16d2;
                                flowState = current;
                                next = (current ^ 0xb85) * 121;
                            }
                        } else {
                            next = (current ^ 0xb85) * 121;
                        }
                        flowState = next;
                    }
                }
                while (true) {
                    int current = axisState;
                    int selector = current + 26;
                    if (selector == 80) {
                        int flow = flowState;
                        if ((flow ^ 0x21a1) != 0) {
                            while (true) {
                                int inner = flowState;
                                int innerSelector = inner + 104;
                                int innerNext;
                                if (innerSelector != 31) {
                                    if (innerSelector == 41) {
                                        flow = MessageBuilder2.fold(inner, 96, 65, 52);
                                        flowState = flow;
                                        break;
                                    }
                                    if (innerSelector != 58) {
                                        continue;
                                    }
                                    innerNext = inner * 15 % 98;
                                } else {
                                    innerNext = (inner ^ 0xb96) * 19 % 101;
                                }
                                flowState = innerNext;
                            }
                        }
                        axisState = ((current ^ 0x514) + current) % 78;
                        if (flow <= 8608) {
                            while (true) {
                                int inner = flowState;
                                int innerSelector = inner + 91;
                                if (innerSelector != 6) {
                                    if (innerSelector != 156) {
                                        continue;
                                    }
                                    while (true) {
                                        flowState ^= 0x142;
                                    }
                                }
                                flowState = (inner % 125 ^ 0x116e) * 117;
                            }
                        }
                        break;
                    }
                    if (selector != 234) {
                        if (selector != 240) {
                            if (selector != 339) {
                                continue;
                            }
                            break;
                        }
                        current = current * 67 % 6;
                        axisState = current;
                    }
                    axisState = current >> 59 ^ 0x8b4;
                    break;
                }
                while (true) {
                    int reduced = axisState % 31;
                    if ((flowState ^ 0x21a1) != 0) {
                        while (true) {
                            int selector = flowState + 143;
                            if (selector != 36) {
                                if (selector != 47) {
                                    continue;
                                }
                                while (true) {
                                    flowState = flowState * 77 >> 52 ^ 0x9b6;
                                }
                            }
                            while (true) {
                                flowState = flowState * 126 >> 48 ^ 0xc69;
                            }
                        }
                    }
                    axisState = (reduced ^ 0x8d7) >> 74;
                }
            }
            // Math.abs drops the direction, so each axis tracks only how large the movement was.
            runningStatistics.update(Math.abs(value), this.timestampNanos);
        }
    }

    /**
     * The lock makes the three axis updates one step as seen by the getters, reset and copy.
     * values[0], values[1] and values[2] map to x, y and z, and an array shorter than three throws
     * ArrayIndexOutOfBoundsException once the missing index is reached.
     */
    public synchronized void setValues(float[] values) {
        fillAxis(values[0], this.axes[0]);
        float valueY = values[1];
        // Passed over while flowState still holds its initial value, so y and z are filled right
        // after x.
        if ((flowState ^ 0x21a1) != 0) {
            while (true) {
                int current = flowState;
                int selector = current + 13;
                if (selector != 23) {
                    if (selector != 120) {
                        if (selector != 308) {
                            continue;
                        }
                    } else {
                        flowState = current % 93 * 61;
                    }
                } else {
                    flowState = (current >> 4) + current >> 65;
                }
                while (true) {
                    flowState = (flowState ^ 0x1324) >> 124 ^ 0x14d9;
                }
            }
        }
        fillAxis(valueY, this.axes[1]);
        fillAxis(values[2], this.axes[2]);
    }

    /**
     * Resets all three accumulators under the instance lock; the guard between the x and y resets
     * is skipped while flowState keeps its initial value.
     */
    public synchronized void reset() {
        this.axes[0].reset();
        RunningStatistics[] statistics = this.axes;
        if (flowState <= 8608) {
            while (flowState + 13 != 55) {}
            while (true) {
                flowState = flowState >> 35 ^ 0xb84;
            }
        }
        statistics[1].reset();
        this.axes[2].reset();
    }

    /**
     * Makes a deep copy: each axis goes through RunningStatistics.copy, and the synchronized
     * getters can be re-entered because this thread already holds the lock.
     */
    public synchronized MotionSample copy() {
        return new MotionSample(this.timestampNanos, getX().copy(), getY().copy(), getZ().copy());
    }

    /**
     * Returns what was accumulated and leaves this sample reset, so calling it repeatedly yields
     * statistics per interval; copy and reset each take the lock on their own.
     */
    public MotionSample snapshot() {
        MotionSample sample = copy();
        reset();
        return sample;
    }
}
