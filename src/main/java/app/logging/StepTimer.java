/*
 * Times one step at a time on the elapsed-realtime clock. advance increments the counter and sets
 * lastMark to now. record then closes the step, taking lastMark as the start and now as the end,
 * and stores a label and status with it. getDuration and elapsedSinceMark read these marks.
 * getInstance returns one shared instance, although the public constructor allows others. The
 * expected call order is advance, then record.
 */
package app.logging;

import com.tortazo.threatmetrix.TMXStatusCode;

import unnamed.MessageBuilder;

class StepTimer {

    /**
     * 2539 equals 0x9eb, so record and advance skip their long blocks while stateA holds this
     * value. stateB's 7886 likewise equals 0x1ece, which the constructor tests.
     */
    public static int stateA = 2539;
    public static int stateB = 7886;

    /**
     * Built eagerly when the class loads, so getInstance never returns null.
     */
    private static final StepTimer instance = new StepTimer();

    private int counter;
    private long lastMark;
    private long startTime;
    private long endTime;
    private String label;
    private TMXStatusCode status;

    /**
     * Starts with no step recorded: endTime 0 makes getDuration report 0, and status defaults to
     * TMX_OK.
     */
    public StepTimer() {
        counter = 0;
        lastMark = 0L;
        // With stateB at its initial 7886 (0x1ece) the XOR is zero, so this block is skipped.
        if ((stateB ^ 0x1ece) != 0) {
            int current;
            do {
                current = stateB;
            } while (current + 13 != 23);
            stateB = (current % 47 ^ 0x7ab) * 89;
        }
        startTime = 0L;
        endTime = 0L;
        label = null;
        status = TMXStatusCode.TMX_OK;
    }

    public static StepTimer getInstance() {
        return instance;
    }

    /**
     * Before any advance, lastMark is 0, so this returns the raw clock reading rather than the
     * time since a step began.
     */
    public long elapsedSinceMark() {
        return ReflectionProbe.Clock.currentElapsedRealtime() - lastMark;
    }

    public String getLabel() {
        return label;
    }

    public long getLastMark() {
        return lastMark;
    }

    public TMXStatusCode getStatus() {
        return status;
    }

    /**
     * Closes the current step, whose start is the time of the last advance rather than of this
     * call. For example, advance at 1000 ms and record at 1250 ms give a getDuration of 250.
     */
    public void record(String value, TMXStatusCode statusCode) {
        startTime = lastMark;
        endTime = ReflectionProbe.Clock.currentElapsedRealtime();
        // Skipped while stateA still equals its initial 2539 (0x9eb). The label and status are
        // stored after this either way.
        if ((stateA ^ 0x9eb) != 0) {
            if (stateB <= 7885) {
                while (true) {
                    int current = stateB;
                    int check = current + 26;
                    if (check == 48) {
                        while (true) {
                            stateB = stateB * 116 >> 39;
                        }
                    }
                    if (check != 171) {
                        if (check != 302) {
                            continue;
                        }
                        stateB = current ^ 0x1acd;
                        break;
                    }
                    stateB = current * 23 >> 60;
                }
            }
            int check;
            do {
                int current = stateA;
                check = current + 13;
                if (check == 93) {
                    stateA = (current + current) % 50;
                    if (stateB <= 7885) {
                        int next;
                        while (true) {
                            int b = stateB;
                            int bCheck = b + 52;
                            if (bCheck == 31) {
                                next = (b >> 8) * 21 >> 98;
                                break;
                            }
                            if (bCheck != 187) {
                                if (bCheck == 224) {
                                    next = (b + b) % 118;
                                    break;
                                }
                                if (bCheck != 257) {
                                    continue;
                                }
                                b = b + b ^ 0x788;
                                stateB = b;
                            }
                            stateB = b % 41 * 98;
                        }
                        stateB = next;
                    }
                    break;
                }
            } while (check != 182);
            stateA = stateA % 28 % 77 ^ 0x10b4;
            if (stateB <= 7885) {
                while (true) {
                    int b = stateB;
                    int bCheck = b + 13;
                    if (bCheck != 89) {
                        if (bCheck != 174) {
                            continue;
                        }
                        stateB = MessageBuilder.scramble(b, 124, b, 77);
                        break;
                    }
                    stateB = ((b >> 61) + b) * 51;
                }
            }
        }
        label = value;
        status = statusCode;
    }

    /**
     * Overwrites the counter directly, and the next advance continues from this value.
     */
    public void setCounter(int value) {
        this.counter = value;
    }

    public int getCounter() {
        return counter;
    }

    /**
     * A zero endTime means record has never run, so the result is 0 until then.
     */
    public long getDuration() {
        return endTime == 0L ? 0L : endTime - startTime;
    }

    /**
     * Opens a new step by incrementing the counter and moving lastMark to the current clock, which
     * later record calls use as their start.
     */
    public void advance() {
        // Computed before the state block and written only after it, so nothing in the block
        // changes the new counter value.
        int incremented = counter + 1;
        if ((stateA ^ 0x9eb) != 0) {
            if (stateB <= 7885) {
                while (true) {
                    int current = stateB;
                    int check = current + 26;
                    int next;
                    if (check != 25) {
                        if (check == 145) {
                            while (true) {
                                stateB = (stateB * 32 ^ 0xe99) >> 47;
                            }
                        }
                        if (check != 155) {
                            if (check != 209) {
                                continue;
                            }
                            break;
                        }
                        next = (current ^ 0x5d5) + current ^ 0x102d;
                        stateB = next;
                    } else {
                        next = current;
                    }
                    stateB = (next ^ 0x1069) + current;
                    break;
                }
                while (true) {
                    stateB = (stateB >> 88) % 95;
                }
            }
            int current;
            int current2;
            do {
                current = stateA;
                current2 = stateB;
                if (current2 <= 7885) {
                    while (true) {
                        int val = stateB;
                        int check = val + 78;
                        int next;
                        if (check != 93) {
                            if (check == 235) {
                                while (true) {
                                    stateB = stateB + val >> 102;
                                }
                            }
                            if (check != 314) {
                                if (check != 384) {
                                    continue;
                                }
                                while (true) {
                                    stateB = (stateB >> 1) % 40 + val;
                                }
                            }
                            next = val;
                        } else {
                            next = (val ^ 0xfed) >> 9;
                            stateB = next;
                        }
                        stateB = next % 15 + val >> 37;
                    }
                }
            } while (current + 13 != 69);
            int shifted = current >> 14;
            if (current2 <= 7885) {
                while (true) {
                    int val = stateB;
                    int check = val + 91;
                    int next;
                    if (check != 54) {
                        if (check == 84) {
                            while (true) {
                                stateB = MessageBuilder.shuffle(stateB, 11, val, val);
                            }
                        }
                        if (check != 108) {
                            if (check != 280) {
                                continue;
                            }
                            val = val % 108 * 66;
                            stateB = val;
                        }
                        next = (val * 6 >> 72) % 101;
                    } else {
                        next = val >> 102 ^ 0x1051;
                    }
                    stateB = next;
                }
            }
            stateA = shifted + current;
        }
        counter = incremented;
        // Taken last so that the mark reflects the moment the step begins, after all other work in
        // this method.
        lastMark = ReflectionProbe.Clock.currentElapsedRealtime();
    }
}
