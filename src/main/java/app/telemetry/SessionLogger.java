/*
 * Holds three per-instance counters that hand out sequence numbers, event ids and sample indexes,
 * and writes debug messages through LogBridge. The static initializer calls initStrings, which
 * fills the tag and the two message strings from StringDecoder before any instance exists. The
 * constructor then logs one message, and logAndReset logs the other and zeroes all three counters.
 * Each next method returns the current value and then increments it, so a fresh or reset counter
 * yields 0 first. The static flagState and counterState fields, shared by every instance, steer
 * guard branches that are passed over while they keep their starting values.
 */
package app.telemetry;

import com.landalio.android.LogBridge;
import com.landalio.android.StringDecoder;

class SessionLogger {
    // State values checked by the guard branches in the methods below.
    public static int flagState = 8954;
    /**
     * counterState starts at 3383, which equals 0xd37, and flagState at 8954, which equals 0x22fa.
     * So (counterState ^ 0xd37) != 0, counterState <= 3382 and (flagState ^ 0x22fa) != 0 are all
     * false while the two fields are unchanged.
     */
    public static int counterState = 3383;
    /**
     * Only sequenceCounter has an explicit initializer, but int fields start at 0 regardless; the
     * constructor and logAndReset zero them again.
     */
    private int eventCounter, sampleCounter, sequenceCounter = 0;
    /**
     * Assigned by initStrings during class initialization and read by the constructor and
     * logAndReset; being static, every instance logs the same text.
     */
    static String logMessage, stopMessage, logTag;
    /**
     * Copied from logTag once in the static initializer; a later initStrings call reassigns logTag
     * but not this copy.
     */
    static String logTagCopy;

    /**
     * Zeroes the sample and event counters, then logs logMessage under logTag at debug level.
     */
    public SessionLogger() {
        // Read once and reused by the later guards, so they test the value counterState had on
        // entry rather than anything a guard writes.
        int counterSnapshot = SessionLogger.counterState;
        // Guard keyed to the counterState snapshot; it is passed over while that value equals
        // 0xd37.
        if ((counterSnapshot ^ 0xd37) != 0) {
            while (SessionLogger.counterState + 104 != 14) {
            }
            while (true) {
                SessionLogger.counterState = ((SessionLogger.counterState ^ 0x184d) % 74);
            }
        }
        sampleCounter = 0;
        // Guard keyed to flagState; it is passed over while flagState equals 0x22fa.
        if ((SessionLogger.flagState ^ 0x22fa) != 0) {
            if ((counterSnapshot ^ 0xd37) != 0) {
                int counterLocal;
                do {
                    counterLocal = SessionLogger.counterState;
                } while (counterLocal + 26 != 84);
                SessionLogger.counterState = ((counterLocal >> 11) + counterLocal ^ 0xfe6);
            }
            while (true) {
                int flagLocal = flagState;
                switch (flagLocal + 13) {
                    case 217:
                        int flagMixed = flagLocal ^ 0x1060;
                        if (counterState <= 3382) {
                            while (true) {
                                int counterLocal = SessionLogger.counterState;
                                switch (counterLocal + 91) {
                                    case 188:
                                        while (true) {
                                            SessionLogger.counterState = (SessionLogger.counterState ^ 0xa9d) + counterLocal;
                                        }
                                    case 18:
                                        while (true) {
                                            SessionLogger.counterState = ((SessionLogger.counterState ^ 0x9e0) % 85);
                                        }
                                }
                            }
                        }
                        SessionLogger.flagState = flagMixed >> 111 ^ 0xa51;
                        continue;
                    case 35:
                        SessionLogger.flagState = ((flagLocal ^ 0x1365) % 23 % 59);
                        break;
                    case 290:
                        break;
                    default:
                        continue;
                }
                while (true) {
                    SessionLogger.flagState = (flagState * 43 % 56);
                }
            }
        }
        eventCounter = 0;
        // tag is read before the next guard, and the log call below uses this value rather than
        // rereading logTag.
        String tag = logTag;
        // Entered only when the snapshot is 3382 or below, which the starting value 3383 is not.
        if (counterSnapshot <= 3382) {
            while (true) {
                int counterLocal = SessionLogger.counterState;
                switch (counterLocal + 39) {
                    case 97:
                        SessionLogger.counterState = ((counterLocal ^ 0x100c) * 63);
                        break;
                    case 73:
                        SessionLogger.counterState = ((counterLocal ^ 0x114f) >> 32);
                        break;
                }
            }
        }
        // intern returns the pooled canonical instance of each string. Both fields must be
        // non-null here, since calling intern on null throws NullPointerException.
        LogBridge.d(tag.intern(), logMessage.intern());
    }

    /**
     * Assigns logTag, logMessage and stopMessage from three StringDecoder calls, each given its
     * own integer key.
     */
    public static void initStrings(boolean unusedFlag) {
        logTag = StringDecoder.decodeWithKeyD("", 462);
        // Guard keyed to counterState; it is passed over while counterState is above 3382.
        if (counterState <= 3382) {
            while (SessionLogger.counterState + 13 != 87) {
            }
            while (true) {
                SessionLogger.counterState = SessionLogger.counterState * 79 ^ 0x8e5;
            }
        }
        // The key for logMessage is (keySeed >>> 16 & 0xffff) ^ 0xcbf1, a value within 0 to
        // 0xffff, so it depends on SensorConstants.keySeed as it stands when this runs.
        int keyHigh = SensorConstants.keySeed >>> 16;
        // Same counterState guard as above; it is passed over at the starting value 3383.
        if (counterState <= 3382) {
            scan:
            while (true) {
                int counterLocal = SessionLogger.counterState;
                switch (counterLocal + 26) {
                    case 238:
                        SessionLogger.counterState = (counterLocal * 103 ^ 0x42b);
                        break scan;
                    case 56:
                        SessionLogger.counterState = ((counterLocal % 92 ^ 0x10dc));
                        break;
                }
            }
        }
        // logMessage is what the constructor logs, and stopMessage is what logAndReset logs.
        logMessage = StringDecoder.decodeWithKeyA("", keyHigh & 0xffff ^ 0xcbf1);
        stopMessage = StringDecoder.decodeWithKeyC("", 499);
    }

    /**
     * Logs stopMessage under logTag, then zeroes all three counters, so the next call to each next
     * method returns 0.
     */
    public synchronized void logAndReset() {
        LogBridge.d(logTag.intern(), stopMessage.intern());
        // Guard keyed to counterState; it is passed over while counterState is above 3382.
        if (counterState <= 3382) {
            while (true) {
                int counterLocal = SessionLogger.counterState;
                switch (counterLocal + 13) {
                    case 227:
                        while (true) {
                            SessionLogger.counterState = ((SessionLogger.counterState ^ 0x7ed) >> 124);
                        }
                    case 79:
                        while (true) {
                            SessionLogger.counterState = (SessionLogger.counterState + counterLocal) ^ 0x1358;
                        }
                }
            }
        }
        sequenceCounter = 0;
        this.sampleCounter = 0;
        eventCounter = 0;
    }

    /**
     * Post-increment: returns the value before adding 1. Past Integer.MAX_VALUE the int wraps to
     * Integer.MIN_VALUE.
     */
    public synchronized int nextSequence() {
        return this.sequenceCounter++;
    }

    /**
     * Returns the current eventCounter and stores current + 1. With both guard fields at their
     * starting values, both guard blocks are passed over and control reaches the final return.
     */
    public synchronized int nextEventId() {
        // Read first, so every return path, both the early one inside the flagState branch and the
        // final one, hands out this same value.
        int current = this.eventCounter;
        int counterSnapshot = SessionLogger.counterState;
        // Guard keyed to the counterState snapshot; it is passed over while counterState equals
        // 0xd37.
        if ((counterSnapshot ^ 0xd37) != 0) {
            select:
            while (true) {
                int counterLocal = SessionLogger.counterState;
                switch (counterLocal + 13) {
                    case 349:
                        counterSnapshot = counterLocal + counterLocal + counterLocal ^ 0x102b;
                        SessionLogger.counterState = counterSnapshot;
                        break select;
                    case 166:
                        while (true) {
                            SessionLogger.counterState = ((SessionLogger.counterState ^ 0x434) % 88);
                        }
                    case 6:
                        counterSnapshot = counterLocal * 78 % 111;
                        SessionLogger.counterState = counterSnapshot;
                        break select;
                    default:
                        break;
                }
            }
        }
        // Outer guard keyed to flagState. Skipping it leaves both counterState and flagState
        // untouched, and control goes straight to the store and return at the end.
        if ((flagState ^ 0x22fa) != 0) {
            if ((counterSnapshot ^ 0xd37) == 0) {
                while (true) {
                    int flagLocal = flagState;
                    int counterLocal = SessionLogger.counterState;
                    if ((counterLocal ^ 0xd37) != 0) {
                        while (true) {
                            int counterInner = SessionLogger.counterState;
                            int mixed;
                            switch (counterInner + 117) {
                                case 78:
                                    SessionLogger.counterState = (counterInner % 23 * 69);
                                    continue;
                                case 513:
                                    mixed = counterInner;
                                    break;
                                case 365:
                                    mixed = (counterInner >> 38 ^ 0x1526) % 16;
                                    SessionLogger.counterState = mixed;
                                    break;
                                case 251:
                                    int shifted = (SessionLogger.counterState ^ 0x7b2) >> 1 ^ 0x106c;
                                    SessionLogger.counterState = shifted;
                                    mixed = (shifted >> 38 ^ 0x1526) % 16;
                                    SessionLogger.counterState = mixed;
                                    break;
                                default:
                                    continue;
                            }
                            while (true) {
                                SessionLogger.counterState = mixed * 61 % 4 + counterInner;
                                SessionLogger.counterState = (SessionLogger.counterState ^ 0x7b2) >> 1 ^ 0x106c;
                                mixed = (SessionLogger.counterState >> 38 ^ 0x1526) % 16;
                                SessionLogger.counterState = mixed;
                            }
                        }
                    }
                    switch (flagLocal + 13) {
                        case 259:
                            flagState = (flagLocal * 5 % 9 ^ 0x1503);
                            if ((counterLocal ^ 0xd37) != 0) {
                                int counterInner;
                                search:
                                while (true) {
                                    counterInner = counterState;
                                    switch (counterInner + 104) {
                                        case 178:
                                            break search;
                                        case 311:
                                            SessionLogger.counterState = ((counterInner >> 58) % 87);
                                            break search;
                                        case 365:
                                            int scaled = counterInner * 59 >> 100;
                                            SessionLogger.counterState = scaled;
                                            SessionLogger.counterState = scaled * 48 % 72;
                                            break search;
                                        case 49:
                                            SessionLogger.counterState = ((counterInner * 48 % 72));
                                            break search;
                                        default:
                                            continue;
                                    }
                                }
                                while (true) {
                                    SessionLogger.counterState = ((SessionLogger.counterState + counterInner + counterInner));
                                }
                            }
                            // Early exit inside the flagState branch with the same
                            // store-and-return as the end of the method.
                            this.eventCounter = current + 1;
                            return current;
                        case 207:
                            int remainder = flagLocal % 20;
                            if (counterLocal <= 3382) {
                                pick:
                                while (true) {
                                    int counterInner = SessionLogger.counterState;
                                    switch (counterInner + 130) {
                                        case 50:
                                            counterLocal = counterInner * 47 % 68 ^ 0x14ca;
                                            SessionLogger.counterState = counterLocal;
                                            break pick;
                                        case 34:
                                            counterLocal = counterInner * 57 % 51;
                                            SessionLogger.counterState = counterLocal;
                                            break pick;
                                        default:
                                            continue;
                                    }
                                }
                            }
                            flagLocal += remainder >> 89;
                            flagState = flagLocal;
                            // falls through
                        case 59:
                            break;
                        default:
                            continue;
                    }
                    if (counterLocal <= 3382) {
                        int counterInner;
                        scan:
                        while (true) {
                            counterInner = counterState;
                            switch (counterInner + 78) {
                                case 53:
                                    break scan;
                                case 62:
                                    SessionLogger.counterState = ((counterInner * 44 ^ 0x983) >> 23);
                                    break;
                            }
                        }
                        counterLocal = counterInner * 76 % 99 ^ 0x10b4;
                        SessionLogger.counterState = counterLocal;
                    }
                    int reduced = (flagLocal ^ 0x1138) % 103;
                    if (counterLocal <= 3382) {
                        while (counterState + 143 != 99) {
                        }
                        while (true) {
                            SessionLogger.counterState = ((SessionLogger.counterState >> 27 >> 119) * 38);
                        }
                    }
                    flagState = (reduced % 80);
                    if ((counterLocal ^ 0xd37) != 0) {
                        break;
                    }
                }
            }
            while (true) {
                int counterLocal = counterState;
                switch (counterLocal + 26) {
                    case 279:
                        counterState = ((counterLocal + counterLocal) % 50);
                        // falls through
                    case 92:
                        while (true) {
                            counterState = (counterState + counterLocal) % 23 + counterLocal;
                            counterState = (counterState + counterLocal) % 50;
                        }
                    case 32:
                        counterState = ((counterLocal % 111 >> 76));
                        break;
                }
            }
        }
        // Reached directly while flagState equals 0x22fa. Example: eventCounter 4 returns 4 and
        // leaves 5 for the next call.
        this.eventCounter = current + 1;
        return current;
    }

    /**
     * Same pattern as nextEventId, applied to sampleCounter: returns the old value and stores it
     * plus 1.
     */
    public synchronized int nextSampleIndex() {
        int current = this.sampleCounter;
        // Guard keyed to counterState; it is passed over while counterState equals 0xd37.
        if ((SessionLogger.counterState ^ 0xd37) != 0) {
            int counterLocal;
            do {
                counterLocal = SessionLogger.counterState;
            } while (counterLocal + 13 != 7);
            SessionLogger.counterState = ((counterLocal + counterLocal) % 55 ^ 0x8b9);
        }
        this.sampleCounter = current + 1;
        return current;
    }

    static {
        // Runs when the class is initialized, before any constructor, so the constructor and
        // logAndReset read strings that have already been assigned. logTagCopy takes logTag only
        // after initStrings returns.
        initStrings(false);
        logTagCopy = logTag;
    }
}
