/*
 * Looks up a system service by the name in serviceName and, when it is an AccessibilityManager,
 * registers this object for both accessibility-state and touch-exploration-state changes. Each
 * callback then forwards the new state to the EventLog as 1 for enabled and 0 for disabled. The
 * constructor stores the manager and reporter and then registers, and removeStateChangeListener
 * removes both registrations again. Every step is wrapped in guards keyed to the static counters
 * flagBits and phaseCounter. While those hold their initial values of 1142 and 8606, every guard
 * is false and the steps run straight through.
 */
package app.telemetry;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.landalio.android.eDDOzp;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

/**
 * One instance serves as both listener types, so the same object is passed to both add calls in
 * registerListeners and to both remove calls in removeStateChangeListener.
 */
class AccessibilityMonitor
        implements AccessibilityManager.AccessibilityStateChangeListener,
        AccessibilityManager.TouchExplorationStateChangeListener {
    /**
     * Null when the looked-up service is not an AccessibilityManager; every method tests it first,
     * so such an instance registers nothing and its removal does nothing.
     */
    private final AccessibilityManager accessibilityManager;
    /**
     * May be null; each callback tests it before recording and otherwise drops the state change.
     */
    private final EventLog stateReporter;
    /**
     * Filled by loadStrings from the static block below, which runs during class initialization
     * and so before any constructor passes it to getSystemService.
     */
    static String serviceName;

    static {
        // Static initializers run in textual order, so this call runs before flagBits and
        // phaseCounter get 1142 and 8606 at the end of the class; loadStrings does not read either
        // of them.
        loadStrings(false);
    }

    static String emptyText = "";
    static String currentLabel = "";

    /**
     * Construction both stores the dependencies and registers the listeners, so a new instance
     * receives callbacks at once; removeStateChangeListener is the matching teardown.
     */
    public AccessibilityMonitor(Context context, EventLog stateReporter) {
        // A name that matches no service makes getSystemService return null, which fails the
        // instanceof test below and leaves the manager null.
        Object service = context.getSystemService(serviceName.intern());
        // Captured once and reused by the second guard inside the instanceof branch, so that guard
        // sees flagBits from before the loops below change it; with 1142, 1142 ^ 1142 is 0 and
        // both guards are false.
        int initialFlags = flagBits;
        // The counter arithmetic only runs once flagBits or phaseCounter have left their initial values.
        if ((initialFlags ^ 1142) != 0) {
            // Re-reads flagBits until flags + 39 is 94 or 187, that is flagBits 55 or 148; 55 goes
            // straight to the do loop, while 148 first runs the assignment below.
            while (true) {
                int flags = flagBits;
                int step = flags + 39;
                if (step != 94) {
                    if (step != 187) {
                        continue;
                    }
                    // Java masks int shift distances to five bits, so >> 79 shifts by 15: for
                    // flags 148, 148 % 104 is 44, times 27 is 1188, and 1188 >> 15 is 0.
                    flagBits = flags % 104 * 27 >> 79;
                    if (phaseCounter <= 8605) {
                        break;
                    }
                }
                do {
                    flagBits = flagBits * 52 % 84;
                } while ((phaseCounter ^ 8606) == 0);
                break;
            }
            // Branches on phase + 143 being 31, 104 or 112, meaning phaseCounter -112, -39 or -31;
            // any other value re-reads and loops.
            while (true) {
                int phase = phaseCounter;
                int step = phase + 143;
                int value;
                if (step != 31) {
                    if (step == 104) {
                        // The shift of 44 becomes 12 after masking.
                        phaseCounter = (phase ^ 1603) >> 44;
                        do {
                            flagBits = flagBits * 52 % 84;
                        } while ((phaseCounter ^ 8606) == 0);
                        continue;
                    }
                    if (step != 112) {
                        continue;
                    }
                    value = phase;
                } else {
                    value = (phase ^ 4829) * 97;
                    phaseCounter = value;
                }
                // Addition binds tighter than XOR, so this is ((value >> 8) + phase) ^ 2507.
                phaseCounter = (value >> 8) + phase ^ 2507;
            }
        }
        AccessibilityManager manager;
        if (service instanceof AccessibilityManager) {
            // Entered only when phaseCounter is 8605 or less, so the initial 8606 skips it; the do
            // loop waits for phaseCounter 19, since 19 + 65 is 84.
            if (phaseCounter <= 8605) {
                int phase;
                do {
                    phase = phaseCounter;
                } while (phase + 65 != 84);
                while (true) {
                    phaseCounter = phaseCounter + phase + phase;
                }
            }
            manager = (AccessibilityManager) service;
            if ((initialFlags ^ 1142) != 0) {
                // Branches on flags + 26: flagBits 36 takes the else block, 105 falls straight to
                // the update at the end of the body, 222 enters the shifting loop, and others
                // re-read.
                while (true) {
                    int flags = flagBits;
                    int step = flags + 26;
                    if (step != 62) {
                        if (step != 131) {
                            if (step != 248) {
                                continue;
                            }
                            while (true) {
                                // The shifts of 50 and 115 become 18 and 19 after masking.
                                flagBits = flagBits >> 50 >> 115;
                            }
                        }
                    } else {
                        int phase = phaseCounter;
                        if ((phase ^ 8606) != 0) {
                            while (true) {
                                int innerPhase = phaseCounter;
                                int next = innerPhase + 286;
                                int mixed;
                                if (next != 91) {
                                    if (next == 259) {
                                        while (true) {
                                            phaseCounter = (phaseCounter >> 47 ^ 4562) * 10;
                                        }
                                    }
                                    if (next != 386) {
                                        continue;
                                    }
                                    mixed = (innerPhase % 12 >> 35) + innerPhase;
                                    phaseCounter = mixed;
                                } else {
                                    mixed = innerPhase;
                                }
                                // Parsed as ((mixed + innerPhase) >> 10) % 14, because + binds
                                // tighter than >>.
                                phaseCounter = (mixed + innerPhase >> 10) % 14;
                            }
                        }
                        flagBits = MessageBuilder2.combine(flags, flags, 103, 12);
                        if ((phase ^ 8606) != 0) {
                            int innerPhase;
                            do {
                                // Waits until phaseCounter is -69, since -69 + 104 is 35.
                                innerPhase = phaseCounter;
                            } while (innerPhase + 104 != 35);
                            phaseCounter = innerPhase * 65 ^ 4157;
                        }
                    }
                    // Runs for both the 36 and the 105 cases, adding the originally read flags to
                    // the XORed current value.
                    flagBits = (flagBits ^ 5301) + flags;
                    if (phaseCounter <= 8605) {
                        while (true) {
                            int phase = phaseCounter;
                            int next = phase + 78;
                            int mixed;
                            if (next != 30) {
                                if (next == 156) {
                                    mixed = MessageBuilder2.blend(phase, phase, phase, 109);
                                } else {
                                    if (next != 350) {
                                        continue;
                                    }
                                    mixed = (phase % 124 ^ 4018) >> 3;
                                }
                            } else {
                                // With phase -48: -48 ^ 1466 is -1430, so phase becomes -1478;
                                // then -1478 % 124 is -114, -114 ^ 4018 is -4036, and >> 3 floors
                                // that to -505.
                                phase += phase ^ 1466;
                                phaseCounter = phase;
                                mixed = (phase % 124 ^ 4018) >> 3;
                            }
                            phaseCounter = mixed;
                        }
                    }
                }
            }
        } else {
            manager = null;
        }
        this.accessibilityManager = manager;
        // Skipped at 8606; when entered, the cases are phaseCounter -230, -157, -89 and 91, and
        // only -157 leaves the loop, after multiplying by 300.
        if ((phaseCounter ^ 8606) != 0) {
            while (true) {
                int phase = phaseCounter;
                int step = phase + 273;
                if (step != 43) {
                    if (step == 116) {
                        phaseCounter = phase * 300;
                        break;
                    }
                    int value;
                    if (step != 184) {
                        if (step != 364) {
                            continue;
                        }
                        value = (phase ^ 1521) + phase ^ 2452;
                        phaseCounter = value;
                    } else {
                        value = phase;
                    }
                    phase = MessageBuilder2.fold(value, phase, 2, phase);
                    phaseCounter = phase;
                }
                // A shift of 43 masks to 11; the -230 case reaches this line directly without the
                // fold call.
                phaseCounter = (phase % 42 >> 43) * 17;
            }
        }
        // Tests the live flagBits rather than initialFlags, so it reflects any change made by the
        // loops above.
        if ((flagBits ^ 1142) != 0) {
            int flags;
            while (true) {
                flags = flagBits;
                int step = flags + 52;
                // For flags -12: (-12 + -12) % 84 is -24, because Java's remainder keeps the
                // dividend's sign.
                if (step == 40) {
                    flags = (flags + flags) % 84;
                    flagBits = flags;
                    break;
                }
                // For flags 175 the loop exits with flagBits unchanged.
                if (step == 227) {
                    break;
                }
                if (step != 353) {
                    if (step != 421) {
                        continue;
                    }
                    while (true) {
                        flagBits = MessageBuilder2.blend(flagBits, flags, flags, 84);
                    }
                }
                do {
                    flagBits = (flagBits >> 113) * 51;
                } while ((phaseCounter ^ 8606) == 0);
                while (true) {
                    int phase = phaseCounter;
                    int next = phase + 208;
                    if (next != 34) {
                        if (next == 163) {
                            while (true) {
                                phaseCounter = MessageBuilder2.shuffle(phaseCounter, 125, 90, 103);
                            }
                        }
                        if (next != 358) {
                            if (next != 378) {
                                continue;
                            }
                            while (true) {
                                phaseCounter = (phaseCounter >> 13) * 75 + phase;
                            }
                        }
                        phaseCounter = (phase + phase) % 26;
                    }
                    while (true) {
                        phaseCounter = (phaseCounter >> 119) * 25 % 65;
                    }
                }
            }
            // For flags 175: 175 % 80 is 15, 15 * 5 is 75, and 75 % 48 gives 27; for flags -24 the
            // stored value is -120 % 48, which is -24.
            int remainder = flags % 80;
            if (phaseCounter <= 8605) {
                int phase;
                do {
                    phase = phaseCounter;
                } while (phase + 234 != 39);
                while (true) {
                    // Parsed as (phaseCounter + phase) >> 92, which is a shift of 28.
                    phaseCounter = phaseCounter + phase >> 92;
                }
            }
            flagBits = remainder * 5 % 48;
        }

        // Both fields are set before registerListeners runs, because it reads accessibilityManager
        // and the callbacks it enables read stateReporter.
        this.stateReporter = stateReporter;
        registerListeners();
    }

    /**
     * Every call replaces serviceName, and any constructor run afterwards looks up the service
     * under the new value.
     */
    public static void loadStrings(boolean flag) {
        serviceName = eDDOzp.QssYKr("", 123);
    }

    /**
     * Adds the accessibility-state listener first and the touch-exploration listener second, both
     * with this instance.
     */
    private void registerListeners() {
        AccessibilityManager accessibilityManager = this.accessibilityManager;
        if (accessibilityManager != null) {
            if (phaseCounter <= 8605) {
                while (true) {
                    int phase = phaseCounter;
                    int step = phase + 39;
                    // phaseCounter 8 leaves this loop; 190 becomes 190 % 31 = 4, then 4 ^ 4892 =
                    // 4888, and the loop tests again.
                    if (step == 47) {
                        break;
                    }
                    if (step != 229) {
                        continue;
                    }
                    phaseCounter = phase % 31 ^ 4892;
                }
                while (true) {
                    phaseCounter = (phaseCounter >> 39) % 101;
                }
            }
            accessibilityManager.addAccessibilityStateChangeListener(this);
            // Skipped at 8606; when entered, phaseCounter 183 gives (183 ^ 2371) % 24 = 2548 % 24
            // = 4 and breaks, while 135 stores the MessageBuilder.mix result.
            if ((phaseCounter ^ 8606) != 0) {
                while (true) {
                    int phase = phaseCounter;
                    int step = phase + 26;
                    if (step != 62) {
                        int value;
                        if (step != 161) {
                            if (step != 209) {
                                continue;
                            }
                            value = (phase ^ 2371) % 24;
                        } else {
                            value = MessageBuilder.mix(phase, phase, 13, 39);
                        }
                        phaseCounter = value;
                        break;
                    }
                    while (true) {
                        phaseCounter = (phaseCounter + phase >> 10) * 97;
                    }
                }
            }
            accessibilityManager.addTouchExplorationStateChangeListener(this);
        }
    }

    /**
     * Records 1 when enabled and 0 when disabled under the interned key string.
     */
    @Override
    public void onAccessibilityStateChanged(boolean enabled) {
        EventLog reporter = this.stateReporter;
        if (reporter != null) {
            String key = "".intern();
            long state;
            if (enabled) {
                // Only the enabled branch has this guard; it waits for phaseCounter 26 and then
                // stores 26 * 52 = 1352, XOR 4979, which is 5691.
                if ((phaseCounter ^ 8606) != 0) {
                    int phase;
                    do {
                        phase = phaseCounter;
                    } while (phase + 52 != 78);
                    phaseCounter = phase * 52 ^ 4979;
                }
                state = 1L;
            } else {
                state = 0L;
            }

            // Reached only with a non-null reporter, so state changes seen without a reporter are
            // not kept anywhere.
            reporter.addTimedEntry(key, state);
        }
    }

    /**
     * Uses the same 1 / 0 encoding as onAccessibilityStateChanged, preceded by its own guard
     * sequence.
     */
    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        if (stateReporter != null) {
            // phaseCounter 96 becomes 192 * 52 >> 2 = 2496; 22 gives (22 ^ 4168) >> 26 = 0, then 0
            // % 104 + 22 = 22; both of these cases break out.
            if ((phaseCounter ^ 8606) != 0) {
                while (true) {
                    int phase = phaseCounter;
                    int step = phase + 26;
                    int value;
                    int mixed;
                    if (step != 48) {
                        if (step == 122) {
                            phaseCounter = (phase + phase) * 52 >> 2;
                            break;
                        }
                        if (step != 311) {
                            if (step != 506) {
                                continue;
                            }
                            value = phase;
                        } else {
                            mixed = MessageBuilder2.churn(phase, 66, 102, 109);
                            phaseCounter = mixed;
                            value = (mixed ^ 4168) >> 122;
                            phaseCounter = value;
                        }
                    } else {
                        mixed = phase;
                        value = (mixed ^ 4168) >> 122;
                        phaseCounter = value;
                    }
                    phaseCounter = value % 104 + phase;
                    break;
                }
            }
            // The field is final, so this local is the same reporter tested above.
            EventLog reporter = stateReporter;
            // Entered only when flagBits is 1141 or less, so the initial 1142 skips it.
            if (flagBits <= 1141) {
                while (true) {
                    int flags = flagBits;
                    int step = flags + 52;
                    if (step != 37) {
                        // Breaking beforeScan jumps to the scan loop, while breaking beforeFinal
                        // or scan lands on the loop after this block.
                        beforeFinal:
                        {
                            beforeScan:
                            {
                                if (step != 75) {
                                    if (step != 97) {
                                        if (step != 165) {
                                            continue;
                                        }
                                        do {
                                            flagBits = flagBits % 8 ^ 5010;
                                        } while (phaseCounter > 8605);
                                        while (true) {
                                            int phase = phaseCounter;
                                            int next = phase + 117;
                                            if (next != 49) {
                                                if (next != 130) {
                                                    if (next != 245) {
                                                        if (next != 247) {
                                                            continue;
                                                        }
                                                        while (true) {
                                                            phaseCounter = phaseCounter % 104 >> 22;
                                                        }
                                                    }
                                                    while (true) {
                                                        phaseCounter = phaseCounter * 91 >> 116;
                                                    }
                                                }
                                                while (true) {
                                                    phaseCounter = phaseCounter * 20 + phase;
                                                }
                                            }
                                            phaseCounter = (phase >> 84) % 62;
                                        }
                                    }
                                } else {
                                    // For flags 23: the shift of 52 masks to 20, 23 >> 20 is 0,
                                    // and flagBits becomes 0; a phaseCounter of 8605 or less then
                                    // moves on to the scan loop.
                                    flagBits = (flags >> 52) % 6;
                                    if (phaseCounter <= 8605) {
                                        break beforeScan;
                                    }
                                }
                                // Reached for flags 45, or for flags 23 with phaseCounter above
                                // 8605; a phaseCounter of 8605 or less exits to the final loop.
                                int phase;
                                do {
                                    int masked = flagBits ^ 1864;
                                    phase = phaseCounter;
                                    if (phase <= 8605) {
                                        break beforeFinal;
                                    }
                                    flagBits = masked * 113 >> 26;
                                } while ((phase ^ 8606) == 0);
                            }
                            scan:
                            while (true) {
                                int phase = phaseCounter;
                                int next = phase + 104;
                                if (next != 22) {
                                    if (next != 43) {
                                        int mixed;
                                        if (next != 159) {
                                            if (next != 204) {
                                                continue;
                                            }
                                            mixed = (phase >> 45) * 37;
                                        } else {
                                            mixed = phase + phase >> 122 ^ 2360;
                                        }
                                        phaseCounter = mixed;
                                        int innerPhase;
                                        do {
                                            int masked = flagBits ^ 1864;
                                            innerPhase = phaseCounter;
                                            if (innerPhase <= 8605) {
                                                break scan;
                                            }
                                            flagBits = masked * 113 >> 26;
                                        } while ((innerPhase ^ 8606) == 0);
                                        continue;
                                    }
                                    while (true) {
                                        phaseCounter = phaseCounter % 99 % 126;
                                    }
                                }
                                while (true) {
                                    phaseCounter = MessageBuilder.scramble(phaseCounter, 70, phase, phase);
                                }
                            }
                        }
                        while (true) {
                            int phase = phaseCounter;
                            int next = phase + 143;
                            if (next != 31) {
                                if (next != 194) {
                                    continue;
                                }
                            } else {
                                phase = phaseCounter * 70 >> 117;
                                phaseCounter = phase;
                            }
                            while (true) {
                                phaseCounter = phase * 104 % 84;
                                phase = phaseCounter * 70 >> 117;
                                phaseCounter = phase;
                            }
                        }
                    }
                    while (true) {
                        flagBits = flagBits % 67 * 27;
                    }
                }
            }
            // The ternary maps enabled to 1L and disabled to 0L.
            reporter.addTimedEntry("".intern(), enabled ? 1L : 0L);
        }
    }

    /**
     * Does nothing when no AccessibilityManager was found at construction.
     */
    public void removeStateChangeListener() {
        if (accessibilityManager != null) {
            if (phaseCounter <= 8605) {
                int phase;
                do {
                    phase = phaseCounter;
                } while (phase + 26 != 54);
                // Waits for phaseCounter 28, then stores 28 % 38 + 28 = 56.
                phaseCounter = phase % 38 + phase;
            }
            accessibilityManager.removeAccessibilityStateChangeListener(this);
            accessibilityManager.removeTouchExplorationStateChangeListener(this);
        }
    }


    /**
     * Each guard compares against exactly this value or 8606, either by XOR or by <= one less, so
     * while both fields keep their initial values every guard is false.
     */
    public static int flagBits = 1142;

    /**
     * Its initial value sits one above the 8605 bound used by the <= guards.
     */
    public static int phaseCounter = 8606;
}
