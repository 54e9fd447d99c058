/*
 * Checks whether the device has a presentation display that lacks the secure flag and, when it
 * does, adds a fixed detection value to the report. Class initialization runs initStrings, which
 * builds the display service name and that value from a seed. collect resets and then sets the
 * detected flag, and addToReport reads it, so collect must run before addToReport for a result to
 * appear. The static counters ticker and pacer are shared by all three methods. They gate blocks
 * that are skipped while both hold their initial values of 2870 and 7169.
 */
package app.logging;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import com.tortazo.threatmetrix.PktVZm;

import java.util.Map;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

/**
 * RAT detection via display
 */
class RatDisplayCollector extends Collector {

    /**
     * Shared counter that starts at 2870, which is 0xb36. Every check on it here, either ticker <=
     * 2869 or (ticker ^ 0xb36) != 0, is false while it keeps that value.
     */
    public static int ticker = 2870;
    /**
     * Starts at 7169, which is 0x1c01, so both pacer <= 7168 and (pacer ^ 0x1c01) != 0 are false
     * while it keeps that value.
     */
    public static int pacer = 7169;

    /**
     * Result of the last collect call, read by addToReport. collect clears it first, so a run that
     * finds no matching display, or gets a null event, reports nothing.
     */
    boolean detected;

    /**
     * Built once in initStrings and passed to getSystemService in collect.
     */
    static String displayServiceName;
    /**
     * Built once in initStrings; this is the value stored under the RAT detection key when
     * detected is set.
     */
    static String ratDetectionValue;

    /**
     * Passes the delay and flag straight to Collector; no state of this class is set here.
     */
    public RatDisplayCollector(long executionDelay, boolean noFlowApiCall) {
        super(executionDelay, noFlowApiCall);
    }

    static {
        // Runs when the class is initialized, so both strings are ready before any instance can
        // collect or report.
        initStrings(false);
    }

    /**
     * Derives a key from the seed and builds both static strings by calling PktVZm routines; the
     * argStringCrypto parameter is never read.
     */
    public static void initStrings(boolean argStringCrypto) {
        // Only the low 16 bits of the seed take part; for example, a seed of 0x1234ABCD gives
        // 0xABCD here.
        int i = KeySeeds.seedU & 0xffff;
        int i1 = ticker;
        // At the initial ticker of 2870, 2870 ^ 0xb36 is 0, so this block is skipped and i1 stays
        // 2870.
        if ((i1 ^ 0xb36) != 0) {
            int i2;
            do {
                i2 = ticker;
            } while (i2 + 13 != 43);
            i1 = i2 + i2 * 114;
            ticker = i1;
        }
        // Key for the service name is the masked seed XOR 0xd5d2. For example, a masked seed of
        // 0xABCD gives 0xABCD ^ 0xD5D2 = 0x7E1F.
        int i2 = i ^ 0xd5d2;
        // With pacer at its initial 7169 this test is false, so control goes straight to building
        // the strings.
        if ((pacer ^ 0x1c01) != 0) {
            if (i1 <= 2869) {
                while (true) {
                    int i3 = ticker;
                    int i4 = i3 + 26;
                    if (i4 != 17) {
                        if (i4 != 74) {
                            continue;
                        }
                        while (true) {
                            ticker = ticker + i3 >> 73 ^ 0x1028;
                        }
                    }
                    ticker = (i3 >> 125) % 68 * 90;
                    break;
                }
            }
            while (true) {
                int i3 = pacer + 13;
                if (i3 != 59) {
                    if (i3 != 234) {
                        if (i3 != 303) {
                            continue;
                        }
                        int i4;
                        do {
                            int i5 = pacer % 69;
                            i4 = ticker;
                            if ((i4 ^ 0xb36) != 0) {
                                while (true) {
                                    int i6 = ticker;
                                    if (i6 + 78 != 13) {
                                        continue;
                                    }
                                    ticker = (i6 + i6 ^ 0x404) % 76;
                                }
                            }
                            pacer = i5 * 11286;
                        } while ((i4 ^ 0xb36) == 0);
                        while (true) {
                            int i5 = ticker;
                            int i6 = i5 + 65;
                            int mixed;
                            if (i6 != 85) {
                                if (i6 != 153) {
                                    if (i6 != 263) {
                                        continue;
                                    }
                                    mixed = MessageBuilder.mix(i5, 89, i5, i5);
                                    ticker = mixed;
                                    i5 += (mixed ^ 0xe71) + i5;
                                    ticker = i5;
                                }
                            } else {
                                mixed = i5;
                                i5 += (mixed ^ 0xe71) + i5;
                                ticker = i5;
                            }
                            ticker = (i5 >> 61) % 82 % 62;
                        }
                    }
                    while (true) {
                        pacer = pacer % 5 >> 32;
                        if ((ticker ^ 0xb36) != 0) {
                            while (true) {
                                int i4 = ticker;
                                int i5 = i4 + 52;
                                if (i5 != 21) {
                                    if (i5 != 40) {
                                        continue;
                                    }
                                    ticker = MessageBuilder2.combine(i4, 89, 17, i4);
                                    break;
                                }
                                ticker = i4 * 3268 + i4;
                                break;
                            }
                        }
                    }
                }
                while (true) {
                    pacer = (pacer ^ 0x628) % 16;
                    if (ticker <= 2869) {
                        int i4;
                        do {
                            i4 = ticker;
                        } while (i4 + 39 != 71);
                        ticker = (i4 ^ 0x595) >> 7;
                    }
                }
            }
        }
        // Both strings are assigned only after the counter checks above. The second one uses the
        // fixed key 34 rather than the seed-derived one.
        displayServiceName = PktVZm.AUnmdQ("", i2);
        ratDetectionValue = PktVZm.ZUFfjx("", 34);
    }

    /**
     * {@inheritDoc}
     * <p>
     * RAT detection via a presentation display that is not secure
     * <p>
     */
    @Override
    public void collect(PendingEvent pendingEvent, Map<String, String> parameters) {
        // Cleared before anything else so an earlier result never carries over. This includes the
        // cases where the event is null or a lookup below fails.
        detected = false;
        if (pendingEvent != null) {
            // Skipped while ticker is 2870, since 2870 ^ 0xb36 is 0.
            if ((ticker ^ 0xb36) != 0) {
                while (true) {
                    int i = ticker;
                    int i1 = i + 26;
                    if (i1 != 54) {
                        if (i1 == 120) {
                            while (true) {
                                ticker = ((ticker ^ 0x6d0) >> 67) + i;
                            }
                        }
                        if (i1 != 220) {
                            continue;
                        }
                        ticker = (i ^ 0x5f6) * 74 % 18;
                    }
                    while (true) {
                        ticker = (ticker >> 38) + i;
                    }
                }
            }
            // Both the config and its context must be present; otherwise the method ends with
            // detected still false.
            if (pendingEvent.getConfig() != null && pendingEvent.getConfig().context != null) {
                // The application context is used for the service lookup; if it is null, no
                // display is examined.
                Context appContext =
                                pendingEvent.getConfig().context.getApplicationContext();
                if (appContext != null) {
                    // intern returns the canonical copy of the name built in initStrings. The
                    // returned service is used only if it is a DisplayManager, so null or any
                    // other type leaves detected false.
                    Object displayService =
                                    appContext.getSystemService(displayServiceName.intern());

                    if (displayService instanceof DisplayManager) {
                        DisplayManager displayManager =
                                        (DisplayManager) displayService;
                        // i captures ticker once and is reused by the checks below; at 2870, both
                        // the XOR test here and i <= 2869 are false.
                        int i = ticker;
                        if ((i ^ 0xb36) != 0) {
                            while (true) {
                                int i1 = ticker;
                                int i2 = i1 + 65;
                                if (i2 != 64) {
                                    int folded;
                                    if (i2 != 95) {
                                        if (i2 != 123) {
                                            continue;
                                        }
                                        folded = MessageBuilder2.fold(i1, 1, 88, 75);
                                    } else {
                                        folded = i1 * 116 >> 59;
                                    }
                                    ticker = folded;
                                }
                                while (true) {
                                    ticker = (ticker >> 19) * 10179;
                                }
                            }
                        }
                        // Skipped at pacer 7169, so control reaches the display scan directly.
                        if ((pacer ^ 0x1c01) != 0) {
                            if (i <= 2869) {
                                while (true) {
                                    int i1 = ticker;
                                    int i2 = i1 + 416;
                                    if (i2 != 66) {
                                        if (i2 != 94) {
                                            continue;
                                        }
                                        ticker = (i1 >> 108) + i1 >> 30;
                                        break;
                                    }
                                    while (true) {
                                        ticker = ticker * 43 % 17 >> 79;
                                    }
                                }
                            }
                            while (true) {
                                int pace = pacer;
                                int i1 = pace + 156;
                                if (i1 != 86) {
                                    if (i1 != 145) {
                                        if (i1 != 163) {
                                            if (i1 != 251) {
                                                continue;
                                            }
                                            int i2 = pace ^ 0xb77;
                                            int i3 = ticker;
                                            if (i3 <= 2869) {
                                                while (true) {
                                                    int i4 = ticker;
                                                    int i5 = i4 + 572;
                                                    if (i5 != 47) {
                                                        if (i5 != 64) {
                                                            continue;
                                                        }
                                                        i3 = i4 % 14 % 74;
                                                        ticker = i3;
                                                        break;
                                                    }
                                                    ticker = (i4 ^ 0x1417) >> 84;
                                                }
                                            }
                                            pacer = (i2 >> 100) % 10;
                                            if (i3 <= 2869) {
                                                while (true) {
                                                    int i4 = ticker;
                                                    int i5 = i4 + 455;
                                                    int i6;
                                                    if (i5 != 78) {
                                                        if (i5 != 255) {
                                                            continue;
                                                        }
                                                        i6 = i4 % 10 ^ 0x6ae;
                                                    } else {
                                                        i6 = (i4 + i4) * 2;
                                                    }
                                                    ticker = i6;
                                                    break;
                                                }
                                            }
                                        }
                                        while (true) {
                                            int i2 = pacer ^ 0x869;
                                            if (ticker <= 2869) {
                                                while (true) {
                                                    int i3 = ticker;
                                                    int i4 = i3 + 494;
                                                    int i5;
                                                    int i6;
                                                    if (i4 != 63) {
                                                        if (i4 != 132) {
                                                            if (i4 != 236) {
                                                                continue;
                                                            }
                                                            i5 = i3 % 77;
                                                        } else {
                                                            i6 = i3;
                                                            i5 = i6 ^ 0x699;
                                                        }
                                                    } else {
                                                        i6 = i3 % 86 * 90 >> 46;
                                                        ticker = i6;
                                                        i5 = i6 ^ 0x699;
                                                    }
                                                    ticker = i5 + i3;
                                                }
                                            }
                                            pacer = i2 + pace >> 64;
                                        }
                                    }
                                    while (true) {
                                        pacer = (pacer >> 4) % 13;
                                    }
                                }
                                while (true) {
                                    pacer = (pacer + pace) * 117;
                                    if (ticker <= 2869) {
                                        while (true) {
                                            int i2 = ticker;
                                            int i3 = i2 + 429;
                                            int i4;
                                            if (i3 != 63) {
                                                if (i3 != 219) {
                                                    if (i3 != 350) {
                                                        if (i3 != 404) {
                                                            continue;
                                                        }
                                                        while (true) {
                                                            ticker = ticker + i2 >> 77;
                                                        }
                                                    }
                                                    ticker = (i2 * 33 ^ 0x8d5) + i2;
                                                    break;
                                                }
                                                i4 = i2;
                                            } else {
                                                i4 = i2 + i2 ^ 0x11f8;
                                                ticker = i4;
                                            }
                                            ticker = ((i4 >> 95) + i2) * 3;
                                        }
                                    }
                                }
                            }
                        }
                        // Takes the full list of displays known to the display manager; a null
                        // array ends the method without a detection.
                        Display[] displays = displayManager.getDisplays();
                        if (displays != null) {
                            int length = displays.length;
                            int i1 = 0;
                            // Scans the displays in order and stops at the first one that has the
                            // presentation flag but lacks the secure flag. Entries that are null,
                            // not presentation, or presentation but secure only advance the index.
                            while (i1 < length) {
                                Display d = displays[i1];
                                // A null entry is passed over; with pacer at 7169 the inner block
                                // does not run, and control falls to the index increment.
                                if (d == null) {
                                    if (pacer <= 7168) {
                                        if (ticker <= 2869) {
                                            while (ticker + 117 != 21) {}
                                            while (true) {
                                                ticker = (ticker ^ 0x97e) >> 18;
                                            }
                                        }
                                        while (true) {
                                            int pace = pacer;
                                            int i2 = pace + 104;
                                            if (i2 != 85) {
                                                if (i2 != 189) {
                                                    if (i2 != 321) {
                                                        if (i2 != 497) {
                                                            continue;
                                                        }
                                                        while (true) {
                                                            pacer = pacer + pace ^ 0x70f;
                                                        }
                                                    }
                                                    while (true) {
                                                        int current = pacer;
                                                        if ((ticker ^ 0xb36) != 0) {
                                                            while (true) {
                                                                int i3 = ticker;
                                                                int i4 = i3 + 546;
                                                                if (i4 != 22) {
                                                                    if (i4 != 149) {
                                                                        if (i4 == 328) {
                                                                            while (true) {
                                                                                ticker = (ticker % 47 ^ 0x80c) * 63;
                                                                            }
                                                                        }
                                                                        if (i4 != 415) {
                                                                            continue;
                                                                        }
                                                                    } else {
                                                                        ticker = i3 * 24 % 94;
                                                                    }
                                                                    while (true) {
                                                                        ticker = ticker * 81 + i3;
                                                                    }
                                                                }
                                                                while (true) {
                                                                    ticker = (ticker >> 88) * 100;
                                                                }
                                                            }
                                                        }
                                                        pacer = current * 5301 % 52;
                                                    }
                                                }
                                                while (true) {
                                                    int current = pacer;
                                                    if ((ticker ^ 0xb36) != 0) {
                                                        while (true) {
                                                            int i3 = ticker;
                                                            int i4 = i3 + 338;
                                                            if (i4 != 1) {
                                                                int i5;
                                                                if (i4 == 82) {
                                                                    i5 = i3;
                                                                    ticker = MessageBuilder2.blend(i5, i3, i3, 93);
                                                                    break;
                                                                }
                                                                if (i4 == 157) {
                                                                    i5 = (i3 ^ 0x7f0) * 62;
                                                                    ticker = i5;
                                                                    ticker = MessageBuilder2.blend(i5, i3, i3, 93);
                                                                    break;
                                                                }
                                                                if (i4 != 327) {
                                                                    continue;
                                                                }
                                                            } else {
                                                                ticker = i3 ^ 0xd96;
                                                            }
                                                            while (true) {
                                                                ticker = (ticker ^ 0xf0d) + i3;
                                                            }
                                                        }
                                                    }
                                                    pacer = (current >> 24) % 121;
                                                }
                                            }
                                            pacer = MessageBuilder2.stir(pace, 95, 122, 117);
                                            break;
                                        }
                                    }
                                } else {
                                    // Flags are tested bit by bit, so other flags set on the same
                                    // display do not change the outcome.
                                    int flag = d.getFlags();
                                    // Only presentation displays go further. A display whose flags
                                    // lack FLAG_PRESENTATION is passed over whatever else it sets.
                                    if ((flag & Display.FLAG_PRESENTATION) != 0) {
                                        // i2 keeps the ticker value for the two checks below; at
                                        // 2870, neither of them runs.
                                        int i2 = ticker;
                                        if (i2 <= 2869) {
                                            while (ticker + 130 != 56) {}
                                            while (true) {
                                                ticker = ((ticker ^ 0x1118) >> 34) % 110;
                                            }
                                        }
                                        // A clear secure bit makes this display a detection. For
                                        // example, flags of FLAG_PRESENTATION alone match, while
                                        // FLAG_PRESENTATION | FLAG_SECURE does not, and the scan
                                        // moves on.
                                        if ((flag & Display.FLAG_SECURE) == 0) {
                                            if ((i2 ^ 0xb36) != 0) {
                                                while (true) {
                                                    int i3 = ticker;
                                                    int i4 = i3 + 585;
                                                    if (i4 != 54) {
                                                        int i5;
                                                        if (i4 != 142) {
                                                            if (i4 != 204) {
                                                                continue;
                                                            }
                                                            i5 = i3;
                                                        } else {
                                                            i5 = ticker + i3 >> 78;
                                                            ticker = i5;
                                                        }
                                                        while (true) {
                                                            ticker = (i5 * 123 ^ 0x5bf) >> 48;
                                                            i5 = ticker + i3 >> 78;
                                                            ticker = i5;
                                                        }
                                                    }
                                                    ticker = i3 + i3 >> 90;
                                                }
                                            }
                                            // Once set, nothing clears it again before the method
                                            // returns, so addToReport will add the detection
                                            // value.
                                            detected = true;
                                            // False at pacer 7169, so control goes straight to the
                                            // outer return.
                                            if (pacer <= 7168) {
                                                if (i2 <= 2869) {
                                                    while (true) {
                                                        int i3 = ticker;
                                                        int i4 = i3 + 195;
                                                        int i5;
                                                        if (i4 != 67) {
                                                            if (i4 == 258) {
                                                                ticker = (i3 + i3) % 77;
                                                                break;
                                                            }
                                                            if (i4 != 325) {
                                                                continue;
                                                            }
                                                            i5 = i3;
                                                        } else {
                                                            i5 = ticker + i3 ^ 0x12de;
                                                            ticker = i5;
                                                        }
                                                        while (true) {
                                                            ticker = i5 % 35 + i3 >> 32;
                                                            i5 = ticker + i3 ^ 0x12de;
                                                            ticker = i5;
                                                        }
                                                    }
                                                }
                                                int pace;
                                                int i3;
                                                while (true) {
                                                    pace = pacer;
                                                    int i4 = pace + 78;
                                                    if (i4 != 99) {
                                                        if (i4 == 272) {
                                                            i3 = pace;
                                                            break;
                                                        }
                                                        if (i4 != 367) {
                                                            if (i4 != 408) {
                                                                continue;
                                                            }
                                                            while (true) {
                                                                int i5 = pacer * 58;
                                                                int i6 = ticker;
                                                                if ((i6 ^ 0xb36) != 0) {
                                                                    while (true) {
                                                                        int i7 = ticker;
                                                                        int i8 = i7 + 273;
                                                                        if (i8 != 19) {
                                                                            if (i8 != 128) {
                                                                                continue;
                                                                            }
                                                                            while (true) {
                                                                                ticker = ticker >> 114 ^ 0xfce;
                                                                            }
                                                                        }
                                                                        while (true) {
                                                                            ticker = (ticker ^ 0xbea) + i7 >> 83;
                                                                        }
                                                                    }
                                                                }
                                                                pacer = i5 % 13 % 102;
                                                                if (i6 <= 2869) {
                                                                    while (true) {
                                                                        int i7 = ticker;
                                                                        int i8 = i7 + 247;
                                                                        int i9;
                                                                        if (i8 != 23) {
                                                                            if (i8 == 178) {
                                                                                while (true) {
                                                                                    ticker = (ticker >> 3) * 79;
                                                                                }
                                                                            }
                                                                            if (i8 != 295) {
                                                                                continue;
                                                                            }
                                                                            i9 = i7;
                                                                        } else {
                                                                            i9 = i7 * 7 + i7;
                                                                            ticker = i9;
                                                                        }
                                                                        ticker = (i9 + i7) * 32 ^ 0x151c;
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        i3 = pace % 12 >> 57 ^ 0x683;
                                                    } else {
                                                        i3 = pace * 38 >> 98;
                                                    }
                                                    pacer = i3;
                                                    break;
                                                }
                                                pacer = i3 * 104 + pace;
                                                return;
                                            }
                                            // Returning here ends the scan at the first match, so
                                            // later displays are not examined.
                                            return;
                                        }
                                    }
                                }
                                // Advances to the next display; the counter checks that follow run
                                // after every entry that did not match.
                                i1++;
                                int pace = pacer;
                                int i2 = ticker;
                                // At ticker 2870 the XOR is 0, so i2 stays 2870 and the block is
                                // skipped.
                                if ((i2 ^ 0xb36) != 0) {
                                    int i3;
                                    do {
                                        i3 = ticker;
                                    } while (i3 + 143 != 38);
                                    i2 = i3 + i3 + i3 ^ 0x1485;
                                    ticker = i2;
                                }
                                // pace holds pacer as read once. 7169 is above 7168, so this block
                                // is skipped and the loop goes on with the next index.
                                if (pace <= 7168) {
                                    if ((i2 ^ 0xb36) != 0) {
                                        while (true) {
                                            int i3 = ticker;
                                            int i4 = i3 + 351;
                                            if (i4 == 30) {
                                                ticker = i3 * 78 + i3;
                                                break;
                                            }
                                            int i5;
                                            if (i4 != 145) {
                                                if (i4 != 264) {
                                                    if (i4 != 457) {
                                                        continue;
                                                    }
                                                    break;
                                                }
                                                i5 = i3 * 70 >> 86 ^ 0x9ba;
                                                ticker = i5;
                                            } else {
                                                i5 = i3;
                                            }
                                            ticker = i5 + i3 ^ 0x79b;
                                        }
                                        while (true) {
                                            ticker = ticker * 2240 ^ 0x13aa;
                                        }
                                    }
                                    while (true) {
                                        int current = pacer;
                                        int i3 = current + 117;
                                        if (i3 != 15) {
                                            int twisted;
                                            if (i3 != 167) {
                                                if (i3 != 262) {
                                                    if (i3 != 279) {
                                                        continue;
                                                    }
                                                    twisted = MessageBuilder2.twist(current, 71, 15, 121);
                                                } else {
                                                    twisted = current % 115 * 47;
                                                }
                                                pacer = twisted;
                                            } else {
                                                twisted = current;
                                            }
                                            pacer = (twisted >> 10) % 59;
                                        }
                                        while (true) {
                                            pacer = pacer + current + current;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public Collector.CollectorType getCollectorType() {
        // Marks this collector's output as belonging to the RAT category.
        return Collector.CollectorType.COLLECTOR_TYPE_RAT;
    }

    @Override
    public void addToReport(Map<String, String> parameters) {
        // Nothing is added unless a map was supplied and the last collect found an insecure
        // presentation display. When there is no detection the map is left untouched and no
        // negative value is written.
        if (parameters != null && detected) {
            String key = ParamKey.RAT_DETECTION_INFO.value();
            String value = ratDetectionValue;
            // Skipped while ticker is 2870, so the entry is written right after the key and value
            // are read.
            if (ticker <= 2869) {
                while (true) {
                    int i = ticker;
                    int i1 = i + 39;
                    if (i1 != 54) {
                        if (i1 != 234) {
                            if (i1 != 241) {
                                continue;
                            }
                            while (true) {
                                ticker = (ticker + i ^ 0x775) + i;
                            }
                        }
                    } else {
                        ticker = i >> 97 ^ 0xcb2;
                    }
                    while (true) {
                        ticker = MessageBuilder2.churn(ticker, i, i, i);
                    }
                }
            }
            // Stores the interned detection value under the RAT_DETECTION_INFO key, replacing any
            // earlier entry for that key.
            parameters.put(key, value.intern());
        }
    }
}
