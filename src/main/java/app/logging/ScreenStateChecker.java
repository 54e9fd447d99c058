/*
 * Reports whether the device screen is interactive by asking the platform's power service, and
 * treats anything it cannot determine as "interactive". The static initializer seeds state and
 * phase, then calls initStrings to fill failureLabel and serviceName, and only then derives
 * logTag, so all three strings are set before isDeviceInteractive can run. isDeviceInteractive
 * reads serviceName to look up the system service and failureLabel plus logTag when logging a
 * failure. Its single false result comes from a PowerManager reporting a non-interactive screen,
 * while every other path returns true.
 */
package app.logging;

import android.content.Context;
import android.os.PowerManager;

import com.tortazo.threatmetrix.PktVZm;

import unnamed.MessageBuilder2;

/**
 * Checks whether the device screen is in an interactive state.
 */
class ScreenStateChecker {
    /**
     * Message text passed to the debug log when the service lookup throws a SecurityException;
     * assigned by initStrings.
     */
    static String failureLabel;
    /**
     * Name handed to Context.getSystemService in isDeviceInteractive; assigned as the last step of
     * initStrings.
     */
    static String serviceName;

    /**
     * Set once in the static initializer from AppLog.tagFor and used as the tag for both failure
     * logs.
     */
    private static String logTag;
    /**
     * Shared counter read and rewritten by the guarded loops here and in isDeviceInteractive; its
     * starting value 5595 is one above the 5594 bound that initStrings compares against.
     */
    public static int state;
    /**
     * Shared counter like state; its starting value 9028 is one above the 9027 bound checked in
     * initStrings and in the SecurityException handler.
     */
    public static int phase;

    static {
        // These two assignments must run before initStrings, because initStrings compares both
        // values against its bounds.
        state = 5595;
        phase = 9028;
        // Control-flow noise; this condition is always false.
        if ((0x15db ^ 0x15db) != 0) {
            while (true) {
                int value = state;
                int key = value + 13;
                if (key != 17) {
                    if (key != 81) {
                        continue;
                    }
                    value += value ^ 0x1123;
                    state = value;
                }
                state = value * 29 % 125;
                break;
            }
        }
        // Fills failureLabel and serviceName before logTag is assigned, so no later static step
        // sees them unset.
        initStrings(false);
        logTag = AppLog.tagFor(ScreenStateChecker.class);
    }

    /**
     * Private constructor, so the class is never instantiated and every member is used statically.
     */
    private ScreenStateChecker() {
    }

    /**
     * Assigns failureLabel first and serviceName last, with the state and phase checks in between;
     * with the seeded values, value = 5595 fails both value <= 5594 tests and savedPhase = 9028
     * fails savedPhase <= 9027, so control passes straight to the serviceName assignment. Calling
     * it again reassigns both strings.
     */
    public static void initStrings(boolean flag) {
        failureLabel = PktVZm.PrezZG("", 120);
        // Control-flow noise; with the initial state and phase values these branches are never taken.
        int value = state;
        if (value <= 5594) {
            while (true) {
                int current = state;
                int key = current + 104;
                if (key != 36) {
                    if (key != 191) {
                        continue;
                    }
                    value = current * 5460;
                    state = value;
                    break;
                }
                while (true) {
                    state = (state + current) * 82 ^ 0x8b0;
                }
            }
        }
        // Captures phase before the blocks below can change it, so the later bound check uses the
        // value seen on entry.
        int savedPhase = phase;
        if (value <= 5594) {
            while (true) {
                int current = state;
                int key = current + 13;
                if (key != 76) {
                    if (key != 216) {
                        if (key != 390) {
                            if (key != 463) {
                                continue;
                            }
                            value = current * 103 % 96;
                            break;
                        }
                        while (true) {
                            state = (state + current) % 125;
                        }
                    }
                    current = (current >> 68) % 55 * 109;
                    state = current;
                }
                value = current % 7 * 15;
                break;
            }
            state = value;
        }
        // For the seeded phase of 9028 this test is false, which skips the whole block and leaves
        // phase unchanged.
        if (savedPhase <= 9027) {
            if ((value ^ 0x15db) != 0) {
                while (state + 26 != 81) {
                }
                while (true) {
                    state = state >> 71 ^ 0x7e7;
                }
            }
            int current;
            while (true) {
                current = phase;
                int key = current + 13;
                if (key == 18) {
                    break;
                }
                if (key != 65) {
                    if (key != 187) {
                        continue;
                    }
                    while (true) {
                        int shifted = phase >> 67;
                        if ((state ^ 0x15db) != 0) {
                            while (true) {
                                int s = state;
                                int k = s + 91;
                                if (k == 26) {
                                    state = (s ^ 0x425) * 52;
                                    break;
                                }
                                int next;
                                if (k != 35) {
                                    if (k == 177) {
                                        break;
                                    }
                                    if (k != 254) {
                                        continue;
                                    }
                                    next = s % 70 % 101 >> 64;
                                } else {
                                    next = s * 1995;
                                }
                                state = next;
                            }
                            while (true) {
                                state = state * 27 % 30 ^ 0xef3;
                            }
                        }
                        phase = shifted ^ 0x7ea;
                    }
                }
                phase = current >> 27;
            }
            phase = current % 125 * 5762;
            if ((state ^ 0x15db) != 0) {
                while (true) {
                    int s = state;
                    int k = s + 78;
                    if (k != 46) {
                        int next;
                        if (k == 109) {
                            next = (s >> 55) % 17 >> 7;
                            state = next;
                            break;
                        }
                        if (k != 157) {
                            if (k != 179) {
                                continue;
                            }
                            next = (s + s) % 71 ^ 0xa4d;
                            state = next;
                            break;
                        }
                        s += s ^ 0x12bc;
                        state = s;
                    }
                    state = MessageBuilder2.scramble(s, 96, 87, 110);
                }
            }
        }
        serviceName = PktVZm.AUnmdQ("", 288);
    }

    /**
     * Answers true unless a PowerManager is obtained and its isInteractive returns false; feature
     * switch off, an API level below the minimum, a missing or non-PowerManager service, and any
     * exception all yield true.
     */
    public static boolean isDeviceInteractive(Context context) {
        // With the platform option disabled, no system service is queried at all.
        if (!Platform.Options.isEnabled()) {
            return true;
        }
        // On API levels below the configured minimum this block is skipped and the method falls
        // through to the final return true.
        if (Platform.Sdk.Device.apiLevel >= Platform.Sdk.Minimum.interactiveApiLevel) {
            try {
                // intern returns a string with the same characters, so the lookup key is exactly
                // serviceName.
                Object obj = context.getSystemService(serviceName.intern());
                // A null result fails instanceof just like an unexpected type, so both count as
                // interactive instead of causing a cast failure.
                return !(obj instanceof PowerManager) || ((PowerManager) obj).isInteractive();
            } catch (SecurityException se) {
                // A SecurityException is recorded three times: a debug line tagged with logTag,
                // ExceptionLog, and the shared ErrorBuffer instance.
                AppLog.NoOpLog.debug(logTag, failureLabel.intern(), se.toString());
                ExceptionLog.logException(se);
                ErrorBuffer.getInstance().addThrowable(se);
                // Control-flow noise; with the initial phase value this branch is never taken.
                if (phase <= 9027) {
                    if ((state ^ 0x15db) != 0) {
                        int s;
                        int next;
                        while (true) {
                            s = state;
                            int k = s + 52;
                            int mixed;
                            if (k != 91) {
                                if (k != 284) {
                                    if (k != 429) {
                                        continue;
                                    }
                                    next = s;
                                    break;
                                }
                                mixed = s;
                            } else {
                                mixed = MessageBuilder2.scramble(s, 22, 70, 54);
                                state = mixed;
                            }
                            next = mixed % 26 % 103 >> 95;
                            state = next;
                            break;
                        }
                        state = next * 1750 + s;
                    }
                    while (true) {
                        int p = phase;
                        int k = p + 26;
                        if (k != 82) {
                            if (k == 230) {
                                while (true) {
                                    phase = (phase ^ 0xfca) * 8832;
                                }
                            }
                            if (k != 266) {
                                continue;
                            }
                        } else {
                            p = phase ^ 0xca5;
                            phase = p;
                        }
                        while (true) {
                            phase = p * 24 % 40;
                            if ((state ^ 0x15db) != 0) {
                                while (true) {
                                    int s = state;
                                    int k2 = s + 65;
                                    if (k2 != 82) {
                                        if (k2 != 279) {
                                            if (k2 != 305) {
                                                if (k2 != 489) {
                                                    continue;
                                                }
                                                state = s * 16 + s;
                                                continue;
                                            }
                                        } else {
                                            s = ((s ^ 0x154f) + s) % 25;
                                            state = s;
                                        }
                                        state = s * 8806;
                                        break;
                                    }
                                    while (true) {
                                        state = MessageBuilder2.shuffle(state, s, s, s);
                                    }
                                }
                            }
                            p = phase ^ 0xca5;
                            phase = p;
                        }
                    }
                }
                // After logging, the failure is reported as an interactive screen, matching the
                // method's default.
                return true;
            } catch (Exception e) {
                AppLog.info(logTag, e.toString());
                ErrorBuffer.getInstance().addThrowable(e);
                return true;
            }
        }
        // Reached when the API level check fails, giving the same true default as the failure
        // paths.
        return true;
    }
}
