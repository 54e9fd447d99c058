package app.logging;

import android.content.Context;

import com.tortazo.threatmetrix.VsDFci;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

public class DeviceProfiler {

    private Context appContext;
    private int mode;
    private boolean enabled;
    private boolean verbose = false;
    private boolean reporting;
    private static boolean initialized;

    private static String logTag;
    static String errorPrefix;
    static String logPrefix;
    static String sdkClassName;
    static String sdkInitMethodName;
    static String appId;
    static String readyMessage;
    static String successMessage;
    static String failureMessage;

    static String modeKey;
    static String boolKey;
    static String outputKey;
    static String enabledKey;
    static String reportingKey;

    static String selfKey;
    static String listMethodKey;
    static String longListMethodKey;
    static String collectorMethodKey;
    static String initResultKey;
    static String paramsMethodKey;
    static String reportMethodKey;
    static String stopMethodKey;

    static String pikeEntry;
    static String pikeEntryCache;
    private static String cachedBoolKey;
    private static String cachedOutputKey;
    private static String cachedReportingKey;
    private static String cachedEnabledKey;
    private static String cachedModeKey;

    public static void initStrings(boolean doLog) {
        errorPrefix = VsDFci.vbEAfc("", 0);
        failureMessage = VsDFci.vbEAfc("", 29);
        logPrefix = VsDFci.vbEAfc("", Logger.Codes.tagLimit >>> 16 & 0xffff ^ 0x1e1);
        pikeEntry = VsDFci.vbEAfc("", 55);
        successMessage = VsDFci.vbEAfc("", Logger.Codes.tagLimit >>> 16 & 0xffff ^ 0x190);
        appId = VsDFci.vbEAfc("", 111);
        readyMessage = VsDFci.vbEAfc("", Logger.Codes.tagLimit & 0xffff ^ 0x877c);
        sdkClassName = VsDFci.vbEAfc("", Logger.Codes.keyMask >>> 16 & 0xffff ^ 0x9337);
        modeKey = VsDFci.vbEAfc("", Logger.Codes.tagLimit & 0xffff ^ 0x875c);
        boolKey = VsDFci.vbEAfc("", 207);
        stopMethodKey = VsDFci.vbEAfc("", 242);
        String value = VsDFci.vbEAfc("", 256);
        if ((gateCounter ^ 0x177b) != 0) {
            while (true) {
                int g = gateCounter;
                int key = g + 13;
                if (key != 37) {
                    if (key != 136) {
                        continue;
                    }
                    gateCounter = g % 107 * 81;
                    break;
                }
                gateCounter = (g + g >> 44) + g;
            }
        }
        initResultKey = value;
        collectorMethodKey = VsDFci.vbEAfc("", Logger.Codes.tagLimit & 0xffff ^ 0x86f1);
        listMethodKey = VsDFci.vbEAfc("", Logger.Codes.tagLimit >>> 16 & 0xffff ^ 0xe4);
        outputKey = VsDFci.vbEAfc("", 319);
        enabledKey = VsDFci.vbEAfc("", Logger.Codes.keyMask & 0xffff ^ 0xab3);
        sdkInitMethodName = VsDFci.vbEAfc("", Logger.Codes.keyMask & 0xffff ^ 0xaab);
        selfKey = VsDFci.vbEAfc("", Logger.Codes.tagLimit >>> 16 & 0xffff ^ 0xb9);
        longListMethodKey = VsDFci.vbEAfc("", 387);
        reportingKey = VsDFci.vbEAfc("", 416);
        reportMethodKey = VsDFci.vbEAfc("", Logger.Codes.tagLimit & 0xffff ^ 0x8653);
        paramsMethodKey = VsDFci.vbEAfc("", Logger.Codes.tagLimit & 0xffff ^ 0x862f);
    }

    // Guard counters; with their initial values the guarded branches are never taken.
    public static int gateCounter = 6011;

    public static int phase = 8689;

    static {
        initStrings(false);
        pikeEntryCache = pikeEntry;
        cachedBoolKey = boolKey;
        cachedOutputKey = outputKey;
        cachedReportingKey = reportingKey;
        cachedEnabledKey = enabledKey;
        cachedModeKey = modeKey;
        logTag = Logger.tagFor(DeviceProfiler.class);
        initialized = false;
    }

    public DeviceProfiler() {
        if (phase <= 8688) {
            if ((gateCounter ^ 0x177b) != 0) {
                while (true) {
                    int g = gateCounter;
                    int key = g + 26;
                    if (key != 71) {
                        int next;
                        if (key != 164) {
                            if (key != 283) {
                                continue;
                            }
                            next = g;
                        } else {
                            next = gateCounter + g >> 111;
                            gateCounter = next;
                        }
                        while (true) {
                            gateCounter = next % 3 ^ 0xa8f;
                            next = gateCounter + g >> 111;
                            gateCounter = next;
                        }
                    }
                    gateCounter = (g >> 68) * 41 ^ 0x1440;
                    break;
                }
            }
            int p;
            while (true) {
                p = phase;
                int key = p + 13;
                if (key == 54) {
                    break;
                }
                if (key != 223) {
                    if (key != 364) {
                        if (key != 503) {
                            continue;
                        }
                        int doubled = p + p;
                        int g = gateCounter;
                        if ((g ^ 0x177b) != 0) {
                            int g2;
                            while (true) {
                                g2 = gateCounter;
                                int key2 = g2 + 104;
                                if (key2 == 48) {
                                    break;
                                }
                                if (key2 != 145) {
                                    continue;
                                }
                                gateCounter = g2 + g2 ^ 0x1333;
                            }
                            while (true) {
                                gateCounter = gateCounter + g2 >> 50;
                            }
                        }
                        p = doubled * 79 ^ 0xbdb;
                        phase = p;
                        if (g > 6010) {
                            break;
                        }
                    } else {
                        p += p * 79 >> 91;
                        phase = p;
                        if (gateCounter > 6010) {
                            break;
                        }
                    }
                    while (true) {
                        int g = gateCounter;
                        int key2 = g + 39;
                        if (key2 != 41) {
                            if (key2 != 229) {
                                continue;
                            }
                            while (true) {
                                gateCounter ^= 0x15b8;
                            }
                        }
                        gateCounter = g % 18 % 92;
                    }
                }
                int g;
                do {
                    int scaled = phase * 51;
                    g = gateCounter;
                    if (g <= 6010) {
                        while (true) {
                            int g2 = gateCounter;
                            int key2 = g2 + 143;
                            if (key2 != 89) {
                                if (key2 != 278) {
                                    if (key2 != 405) {
                                        continue;
                                    }
                                    gateCounter = (g2 >> 61) % 1 % 100;
                                }
                                while (true) {
                                    gateCounter = ((gateCounter = MessageBuilder2.scramble(gateCounter, 85, 119, g2)) >> 61) % 1 % 100;
                                }
                            }
                            while (true) {
                                gateCounter = ((gateCounter ^ 0x1044) >> 74) + g2;
                            }
                        }
                    }
                    phase = (scaled ^ 0xede) * 5;
                } while ((g ^ 0x177b) == 0);
                while (true) {
                    int g2 = gateCounter;
                    int key2 = g2 + 52;
                    int next;
                    if (key2 != 46) {
                        if (key2 == 151) {
                            while (true) {
                                gateCounter = (gateCounter ^ 0x837) + g2 ^ 0xc7c;
                            }
                        }
                        if (key2 != 234) {
                            if (key2 != 326) {
                                continue;
                            }
                            next = (g2 * 11 ^ 0xb1b) * 88;
                        } else {
                            next = (g2 >> 78) * 1221;
                        }
                    } else {
                        g2 = g2 * 744 ^ 0x13a9;
                        gateCounter = g2;
                        next = (g2 >> 78) * 1221;
                    }
                    gateCounter = next;
                }
            }
            int current = gateCounter;
            if (current <= 6010) {
                while (true) {
                    int g = gateCounter;
                    int key = g + 91;
                    if (key != 60) {
                        if (key == 244) {
                            while (true) {
                                gateCounter = (gateCounter + g ^ 0x1218) + g;
                            }
                        }
                        if (key != 369) {
                            if (key != 519) {
                                continue;
                            }
                            current = g + (g + g);
                            gateCounter = current;
                            break;
                        }
                    } else {
                        g >>= 9;
                        gateCounter = g;
                    }
                    gateCounter = g % 101 % 42;
                }
            }
            phase = MessageBuilder2.fold(p, 86, 18, 2);
            if ((current ^ 0x177b) != 0) {
                while (true) {
                    int g = gateCounter;
                    int key = g + 117;
                    if (key != 92) {
                        if (key != 145) {
                            continue;
                        }
                        gateCounter = g + g ^ 0x1f6d;
                        break;
                    }
                    while (true) {
                        gateCounter = (gateCounter * 23 >> 51) * 57;
                    }
                }
            }
        }
        enabled = true;
        reporting = true;
        mode = 0;
    }

    public static interface StatusResult {
    }

    public static interface InitResult {
    }

    public static interface SetResult {
    }

    public static interface LongListResult {
        /* just a marker interface */
    }

    public static interface StopResult {
        /* just a marker interface */
    }

    public static interface ParamsResult {
        /* just a marker interface */
    }

    public static interface ReportResult {
        /* just a marker interface */
    }

    private String buildProfileString(long eventFlags) throws InterruptedException {
        TokenBuilder[] entries;
        // Pick the process list that matches the requested flags
        select:
        {
            if ((eventFlags & 0x3000L) == 12288L) {
                entries = NativeGatherer.getInstance().findAllProcs(appContext);
                if ((phase ^ 0x21f1) == 0) {
                    break select;
                }
            } else {
                if ((0x2000L & eventFlags) == 0L) {
                    if ((eventFlags & 0x1000L) != 0L) {
                        entries = NativeGatherer.getInstance().findLiteProcs(appContext);
                        break select;
                    }
                    entries = null;
                    break select;
                }
                entries = NativeGatherer.getInstance().findProcs(appContext);
                if ((phase ^ 0x21f1) == 0) {
                    break select;
                }
            }
            int p;
            do {
                p = phase;
            } while (p + 26 != 67);
            do {
                phase = (phase ^ 0xd74) + p + p;
            } while ((gateCounter ^ 0x177b) == 0);
            while (true) {
                int g = gateCounter;
                int key = g + 156;
                if (key != 8) {
                    if (key != 122) {
                        if (key != 206) {
                            continue;
                        }
                        gateCounter = g * 79 % 95 ^ 0x81b;
                        continue;
                    }
                    while (true) {
                        gateCounter = gateCounter * 19 ^ 0xcac;
                    }
                }
                gateCounter = ((g >> 79) + g) * 48;
            }
        }
        if (entries != null) {
            int perEntry = Logger.Codes.tagLimit >>> 16 & 0xff ^ 0xe0;
            StringBuilder resultBuilder = new StringBuilder(entries.length * perEntry);
            int length = entries.length;
            int index = 0;
            while (index < length) {
                TokenBuilder entry = entries[index];
                if (entry != null) {
                    if (resultBuilder.length() > 0) {
                        resultBuilder.append("".intern());
                    }
                    entry.appendTo(resultBuilder, null);
                }
                index++;
                if (phase <= 8688) {
                    int flag;
                    if (gateCounter <= 6010) {
                        flag = 1;
                    } else {
                        flag = 0;
                    }
                    while (true) {
                        if (flag != 0) {
                            int g = gateCounter;
                            if (g + 143 != 72) {
                                flag = 1;
                                continue;
                            }
                            gateCounter = (g * 15 ^ 0xf50) + g;
                            flag = 0;
                            continue;
                        }
                        int p = phase;
                        int key = p + 104;
                        if (key != 97) {
                            int next;
                            if (key != 141) {
                                if (key == 282) {
                                    phase = (p >> 71) + p;
                                    break;
                                }
                                if (key != 427) {
                                    flag = 0;
                                    continue;
                                }
                                next = p * 10 ^ 0xcf3;
                                phase = next;
                            } else {
                                next = p;
                            }
                            phase = MessageBuilder2.blend(next, p, 124, 54);
                            if (gateCounter <= 6010) {
                                flag = 1;
                                continue;
                            }
                            flag = 0;
                            continue;
                        }
                        do {
                            phase = phase * 73 ^ 0x707;
                        } while (gateCounter > 6010);
                        int g;
                        do {
                            g = gateCounter;
                        } while (g + 169 != 32);
                        while (true) {
                            gateCounter = (gateCounter >> 108) * 11 + g;
                        }
                    }
                }
            }

            Logger.Codes.logDebug(logTag, logPrefix.intern() + resultBuilder.toString());

            return resultBuilder.toString();
        }
        return null;
    }

    private void applyOptions(Map<String, Object> options) {

        if (options != null) {
            if (options.containsKey(modeKey.intern())) {
                mode = ((Integer) options.get(modeKey.intern()));
            }

            if (options.containsKey(boolKey)) {
                Boolean value = (Boolean) options.get(boolKey);
                if (phase <= 8688) {
                    while (true) {
                        int p = phase;
                        if ((gateCounter ^ 0x177b) != 0) {
                            while (true) {
                                int g = gateCounter;
                                int key = g + 143;
                                if (key != 70) {
                                    if (key != 110) {
                                        if (key != 309) {
                                            continue;
                                        }
                                        gateCounter = g % 3 % 118 ^ 0x871;
                                        break;
                                    }
                                } else {
                                    gateCounter = g % 30 * 492;
                                }
                                while (true) {
                                    gateCounter = (gateCounter ^ 0xe5d) + g;
                                }
                            }
                        }
                        int key = p + 65;
                        if (key != 16) {
                            if (key != 172) {
                                continue;
                            }
                            phase = (phase + p) * 88;
                            break;
                        }
                        while (true) {
                            int p2 = phase;
                            int g = gateCounter;
                            if (g <= 6010) {
                                while (true) {
                                    int g2 = gateCounter;
                                    if (g2 + 130 != 81) {
                                        continue;
                                    }
                                    gateCounter = MessageBuilder2.shuffle(g2, 55, 99, 70);
                                }
                            }
                            int halved = (p2 >> 1) * 69;
                            if (g <= 6010) {
                                while (true) {
                                    int g2 = gateCounter;
                                    int key2 = g2 + 156;
                                    if (key2 != 77) {
                                        if (key2 == 90) {
                                            gateCounter = (g2 + g2) % 80 ^ 0x11d9;
                                            break;
                                        }
                                        if (key2 != 173) {
                                            if (key2 != 336) {
                                                continue;
                                            }
                                            while (true) {
                                                gateCounter = (gateCounter * 8 >> 12) * 90;
                                            }
                                        }
                                    } else {
                                        gateCounter = g2 * 5 + g2;
                                    }
                                    while (true) {
                                        gateCounter = gateCounter * 113 >> 17;
                                    }
                                }
                            }
                            phase = halved >> 56;
                        }
                    }
                }
                verbose = value;
            }

            if (options.containsKey(enabledKey)) {
                enabled = ((Boolean) options.get(enabledKey));
            }

            if (options.containsKey(reportingKey)) {
                reporting = ((Boolean) options.get(reportingKey));
            }
        }
    }

    public ReportResult runProfile(Context applicationContext, boolean isIntegrityMode, long eventFlags, int number, List<String> messages) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        Class<?> initClass = Class.forName(sdkClassName);

        Method initMethod = initClass.getMethod(sdkInitMethodName);


        Boolean result = (Boolean) initMethod.invoke(null);

        EventFlags.dbAction(result);

        int timeout = ((eventFlags & 0x3000L) != 0) ? 2 : 0;
        timeout |= ((eventFlags & 0x2000L) != 0) ? 1 : 0;
        int ctlr;
        if (!isIntegrityMode) {
            ctlr = timeout | 0x10;
            if (phase <= 8688) {
                if (gateCounter <= 6010) {
                    int next;
                    while (true) {
                        int g = gateCounter;
                        int key = g + 65;
                        if (key == 28) {
                            next = g * 8288;
                            break;
                        }
                        if (key != 52) {
                            if (key != 181) {
                                if (key != 211) {
                                    continue;
                                }
                                next = (g >> 97) * 58 ^ 0x571;
                                break;
                            }
                            g += (g >> 117) % 27;
                            gateCounter = g;
                        }
                        gateCounter = (g >> 82 >> 27) % 117;
                    }
                    gateCounter = next;
                }
                while (true) {
                    int p = phase;
                    int key = p + 52;
                    int next;
                    if (key != 10) {
                        if (key != 189) {
                            if (key != 350) {
                                continue;
                            }
                            next = p * 98 + p >> 2;
                            phase = next;
                            if ((gateCounter ^ 0x177b) != 0) {
                                while (true) {
                                    int g = gateCounter;
                                    int key2 = g + 104;
                                    if (key2 != 87) {
                                        if (key2 != 283) {
                                            if (key2 != 415) {
                                                if (key2 != 430) {
                                                    continue;
                                                }
                                                g += g ^ 0x15ca;
                                                gateCounter = g;
                                            }
                                            gateCounter = (g ^ 0x959) * 83 % 45;
                                        }
                                        while (true) {
                                            gateCounter = (gateCounter >> 1) % 118 ^ 0x137a;
                                        }
                                    }
                                    gateCounter = (g + g) * 80;
                                }
                            }
                        } else {
                            next = p;
                        }
                    } else {
                        next = MessageBuilder.mix(phase, 125, p, p);
                        phase = next;
                    }
                    while (true) {
                        phase = next + p >> 50;
                        if (gateCounter <= 6010) {
                            while (true) {
                                int g = gateCounter;
                                int key2 = g + 91;
                                if (key2 != 54) {
                                    if (key2 != 148) {
                                        continue;
                                    }
                                    while (true) {
                                        gateCounter = gateCounter >> 3 ^ 0x11a1;
                                    }
                                }
                                gateCounter = g * 81 % 120;
                                break;
                            }
                        }
                        next = MessageBuilder.mix(phase, 125, p, p);
                        phase = next;
                    }
                }
            }
        } else {
            ctlr = timeout | 0x40;
        }

        try {
            NativeGatherer.getInstance().findPackages(applicationContext, ctlr, number, verbose);
        } catch (InterruptedException e) {
            Logger.Codes.logDebug(logTag, errorPrefix.intern() + e.getMessage());
        }

        messages.add(readyMessage.intern());

        return null;
    }

    public InitResult initialize(Context applicationContext, Map<String, Object> options, List<String> messages) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        Class<?> initClass = Class.forName(sdkClassName);

        if ((gateCounter ^ 0x177b) != 0) {
            while (true) {
                int g = gateCounter;
                int key = g + 247;
                if (key == 20) {
                    break;
                }
                if (key != 125) {
                    continue;
                }
                gateCounter = g % 41 * 59 >> 14;
            }
            while (true) {
                gateCounter = (gateCounter ^ 0xbac) % 35 >> 90;
            }
        }

        Method initMethod = initClass.getMethod(sdkInitMethodName);

        if (gateCounter <= 6010) {
            while (gateCounter + 13 != 54) {
            }
            while (true) {
                gateCounter = MessageBuilder.twist(gateCounter, 119, 73, 93);
            }
        }

        Boolean result = (Boolean) initMethod.invoke(null);

        EventFlags.dbAction(result);

        if ((phase ^ 0x21f1) != 0) {
            if (gateCounter <= 6010) {
                int g;
                do {
                    g = gateCounter;
                } while (g + 156 != 63);
                gateCounter = g % 10 >> 11 ^ 0x1136;
            }
            while (true) {
                int p = phase;
                int key = p + 91;
                if (key != 32) {
                    if (key != 92) {
                        continue;
                    }
                    phase = (p + p) % 55 >> 79;
                    break;
                }
                while (true) {
                    int p2 = phase;
                    int g = gateCounter;
                    if ((g ^ 0x177b) != 0) {
                        while (true) {
                            int g2 = gateCounter;
                            int key2 = g2 + 286;
                            if (key2 != 84) {
                                if (key2 != 259) {
                                    continue;
                                }
                                g = g2 % 88 * 73 ^ 0xee1;
                            } else {
                                g = MessageBuilder.mix(g2, 27, g2, g2);
                            }
                            gateCounter = g;
                            break;
                        }
                    }
                    phase = (p2 % 65 ^ 0xaec) * 53;
                    if ((g ^ 0x177b) != 0) {
                        while (true) {
                            int g2 = gateCounter;
                            int key2 = g2 + 169;
                            if (key2 != 23) {
                                if (key2 == 67) {
                                    gateCounter = g2 >> 26;
                                    break;
                                }
                                if (key2 != 110) {
                                    continue;
                                }
                                gateCounter = (g2 + g2 >> 7) + g2;
                            }
                            while (true) {
                                gateCounter = (gateCounter ^ 0x610) >> 120;
                            }
                        }
                    }
                }
            }
        }

        if (!initialized) {

            appContext = applicationContext;
            applyOptions(options);

            boolean state;
            if (!reporting) {
                if (gateCounter <= 6010) {
                    while (true) {
                        int g = gateCounter;
                        int key = g + 234;
                        if (key != 27) {
                            if (key != 159) {
                                if (key == 213) {
                                    gateCounter = (g ^ 0x133c) + g;
                                    break;
                                }
                                if (key != 297) {
                                    continue;
                                }
                                g = (g % 60 ^ 0x5b6) % 17;
                                gateCounter = g;
                            }
                            g = (g ^ 0x4bc) >> 87;
                            gateCounter = g;
                        }
                        gateCounter = g * 110 % 85;
                    }
                }
                state = true;
            } else {
                state = false;
            }

            Logger.setDisabled(state);

            NativeGatherer.getInstance().takeEventFlags(mode);
            NativeGatherer.getInstance().initWithContext(appContext, appId.intern(), enabled, reporting);

            if (gateCounter <= 6010) {
                int g;
                do {
                    g = gateCounter;
                } while (g + 26 != 46);
                while (true) {
                    gateCounter = (gateCounter ^ 0xd34) * 55 + g;
                }
            }

            initialized = true;
            if (!NativeGatherer.getInstance().isLoaded()) {

                if (NativeGatherer.getInstance().isInitialized()) {
                    messages.add(successMessage.intern());
                    if ((gateCounter ^ 0x177b) == 0) {
                        return null;
                    }
                } else {
                    messages.add(failureMessage.intern());
                    if (gateCounter > 6010) {
                        return null;
                    }
                }
                int g;
                while (true) {
                    g = gateCounter;
                    int key = g + 52;
                    if (key == 69) {
                        break;
                    }
                    int next;
                    if (key != 91) {
                        if (key == 139) {
                            gateCounter = MessageBuilder2.fold(g, 111, 122, 95);
                            continue;
                        }
                        if (key != 276) {
                            continue;
                        }
                        next = g;
                    } else {
                        next = (g ^ 0x1ad0) * 20;
                        gateCounter = next;
                    }
                    g += next >> 84 ^ 0x111b;
                    gateCounter = g;
                    break;
                }
                gateCounter = g * 74 >> 48;
                return null;
            }

            if ((gateCounter ^ 0x177b) != 0) {
                while (true) {
                    int g = gateCounter;
                    int key = g + 312;
                    if (key != 87) {
                        if (key != 191) {
                            if (key != 320) {
                                continue;
                            }
                            gateCounter = g % 120 % 123;
                            break;
                        }
                    } else {
                        gateCounter = (g >> 15 >> 114) + g;
                    }
                    while (true) {
                        gateCounter = (gateCounter + g >> 106) * 38;
                    }
                }
            }

            messages.add(readyMessage.intern());

            if (phase <= 8688) {
                int p;
                while (true) {
                    p = phase;
                    int key = p + 65;
                    if (key != 41) {
                        int next;
                        if (key != 108) {
                            if (key != 249) {
                                if (key != 378) {
                                    continue;
                                }
                                break;
                            }
                            next = p;
                        } else {
                            next = p >> 28;
                            phase = next;
                            if ((gateCounter ^ 0x177b) != 0) {
                                while (true) {
                                    int g = gateCounter;
                                    int key2 = g + 130;
                                    if (key2 != 87) {
                                        if (key2 != 285) {
                                            if (key2 != 382) {
                                                continue;
                                            }
                                            break;
                                        }
                                        g = (g ^ 0x1331) % 113;
                                        gateCounter = g;
                                    }
                                    gateCounter = (g * 16 ^ 0xda0) * 71;
                                    break;
                                }
                                while (true) {
                                    gateCounter = (gateCounter ^ 0x1026) >> 48 >> 25;
                                }
                            }
                        }
                        phase = next % 114 >> 120 >> 50;
                        if (gateCounter > 6010) {
                            break;
                        }
                    } else {
                        phase = p * 13 >> 111 ^ 0x64b;
                        if (gateCounter > 6010) {
                            break;
                        }
                    }
                    while (true) {
                        int g = gateCounter;
                        int key2 = g + 143;
                        if (key2 != 74) {
                            if (key2 != 196) {
                                if (key2 != 295) {
                                    if (key2 != 317) {
                                        continue;
                                    }
                                } else {
                                    g = (g >> 96) % 32;
                                    gateCounter = g;
                                    gateCounter = g >> 22;
                                }
                            } else {
                                gateCounter = g >> 22;
                            }
                            while (true) {
                                gateCounter = gateCounter % 54 >> 76 >> 20;
                            }
                        }
                        gateCounter = (g ^ 0x107d) * 52 ^ 0xf2a;
                    }
                }
                while (true) {
                    int shifted = phase >> 15;
                    if ((gateCounter ^ 0x177b) != 0) {
                        while (true) {
                            int g = gateCounter;
                            int key = g + 273;
                            if (key != 92) {
                                int next;
                                if (key != 267) {
                                    if (key == 318) {
                                        next = g;
                                    } else {
                                        if (key != 321) {
                                            continue;
                                        }
                                        next = (g ^ 0x1264) % 94 * 82;
                                        gateCounter = next;
                                    }
                                } else {
                                    next = MessageBuilder2.churn(gateCounter, g, 10, 65);
                                    gateCounter = next;
                                }
                                while (true) {
                                    gateCounter = next * 56 + g >> 80;
                                    next = MessageBuilder2.churn(gateCounter, g, 10, 65);
                                    gateCounter = next;
                                }
                            }
                            gateCounter = g * 7 + g >> 104;
                        }
                    }
                    phase = shifted % 103 + p;
                }
            }

        } else {
            messages.add(failureMessage.intern());
        }

        return null;
    }

    public LongListResult addCode(int number, List<Long> flags) {
        flags.add(EventFlags.takeEventFlags(number));
        return null;
    }

    public SetResult collectKeys(Set<String> keys) {
        keys.addAll(SecurityErrorLog.getErrorMessages());
        return null;
    }

    public StopResult stop() {
        NativeGatherer.getInstance().cancel();
        NativeGatherer.getInstance().waitUntilCancelled();
        return null;
    }

    public ParamsResult collectProfileData(Map<String, Object> properties, Map<String, String> data) throws InterruptedException {
        SignalReader state = new SignalReader();
        state.loadFrom(properties);
        String profileString = buildProfileString(state.cachedValue);
        if (StringHelper.isNotEmpty(profileString)) {
            data.put(outputKey.intern(), profileString);
        }
        return null;
    }

    public StatusResult addStatus(List<String> status) {
        status.add(pikeEntry.intern());
        return null;
    }


    // Maps each exported method to its lookup key, chosen by the method's return type
    public Map<String, Object> describeMethods() {
        Map<String, Object> exports = new HashMap<String, Object>();
        exports.put(selfKey.intern(), this);
        for (Method m : this.getClass().getDeclaredMethods()) {
            select:
            {
                if (m.getReturnType().isAssignableFrom(StatusResult.class)) {
                    exports.put(listMethodKey.intern(), m);
                    if ((phase ^ 0x21f1) == 0) {
                        break select;
                    }
                } else if (m.getReturnType().isAssignableFrom(InitResult.class)) {
                    exports.put(initResultKey.intern(), m);
                    if ((phase ^ 0x21f1) == 0) {
                        break select;
                    }
                } else if (m.getReturnType().isAssignableFrom(ParamsResult.class)) {
                    exports.put(paramsMethodKey.intern(), m);
                    if ((phase ^ 0x21f1) == 0) {
                        break select;
                    }
                } else if (m.getReturnType().isAssignableFrom(StopResult.class)) {
                    exports.put(stopMethodKey.intern(), m);
                    if ((phase ^ 0x21f1) == 0) {
                        break select;
                    }
                } else if (m.getReturnType().isAssignableFrom(LongListResult.class)) {
                    exports.put(longListMethodKey.intern(), m);
                    if ((phase ^ 0x21f1) == 0) {
                        break select;
                    }
                    if (gateCounter <= 6010) {
                        while (true) {
                            int g = gateCounter;
                            if (g + 52 != 84) {
                                continue;
                            }
                            gateCounter = (g >> 50) % 125;
                        }
                    }
                } else if (m.getReturnType().isAssignableFrom(SetResult.class)) {
                    exports.put(collectorMethodKey.intern(), m);
                    if (gateCounter <= 6010) {
                        while (true) {
                            int g = gateCounter;
                            int key = g + 39;
                            if (key != 32) {
                                if (key == 76) {
                                    gateCounter = g % 24 * 67;
                                    break;
                                }
                                if (key == 133) {
                                    while (true) {
                                        gateCounter = (gateCounter >> 23) % 91;
                                    }
                                }
                                if (key != 187) {
                                    continue;
                                }
                                gateCounter = g * 10 ^ 0x24f;
                            }
                            while (true) {
                                gateCounter = (gateCounter = (gateCounter % 112 ^ 0xb08) + g) * 10 ^ 0x24f;
                            }
                        }
                    }
                    break select;
                } else {
                    if (m.getReturnType().isAssignableFrom(ReportResult.class)) {
                        exports.put(reportMethodKey.intern(), m);
                    }
                    break select;
                }
                while (true) {
                    int p = phase;
                    int key = p + 39;
                    if (key != 34) {
                        if (key == 200) {
                            while (true) {
                                phase = (phase ^ 0xb6e) * 55;
                                if ((gateCounter ^ 0x177b) != 0) {
                                    int next;
                                    while (true) {
                                        int g = gateCounter;
                                        int key2 = g + 169;
                                        if (key2 != 71) {
                                            if (key2 != 121) {
                                                if (key2 != 297) {
                                                    continue;
                                                }
                                                next = g + g ^ 0xa7c;
                                                break;
                                            }
                                        } else {
                                            g = g + g >> 91 >> 89;
                                            gateCounter = g;
                                        }
                                        next = g * 5 % 9 ^ 0x1503;
                                        break;
                                    }
                                    gateCounter = next;
                                }
                            }
                        }
                        if (key != 263) {
                            continue;
                        }
                        phase = p * 22 >> 122;
                        if (gateCounter <= 6010) {
                            while (true) {
                                int g = gateCounter;
                                int key2 = g + 156;
                                int next;
                                if (key2 != 77) {
                                    if (key2 != 236) {
                                        if (key2 != 363) {
                                            if (key2 != 406) {
                                                continue;
                                            }
                                        } else {
                                            gateCounter = (g >> 61) + g;
                                        }
                                        while (true) {
                                            gateCounter = (gateCounter >> 10) % 74 ^ 0x1138;
                                        }
                                    }
                                    next = g;
                                } else {
                                    next = (g >> 49) + g ^ 0x13c8;
                                    gateCounter = next;
                                }
                                gateCounter = (next % 48 >> 33) + g;
                            }
                        }
                    }
                    while (true) {
                        phase = MessageBuilder.skew(phase, 104, p, 101);
                    }
                }
            }
            if ((phase ^ 0x21f1) != 0) {
                if (gateCounter <= 6010) {
                    while (true) {
                        int g = gateCounter;
                        int key = g + 143;
                        int next;
                        if (key != 80) {
                            if (key != 206) {
                                continue;
                            }
                            next = g;
                        } else {
                            next = (g ^ 0xa35) >> 4 ^ 0x103a;
                            gateCounter = next;
                        }
                        gateCounter = MessageBuilder2.blend(next, g, 105, 30);
                        break;
                    }
                }
                while (true) {
                    int p = phase;
                    int key = p + 117;
                    int next;
                    if (key != 7) {
                        if (key != 127) {
                            continue;
                        }
                        next = p;
                    } else {
                        next = phase + p ^ 0x1540;
                        phase = next;
                        if ((gateCounter ^ 0x177b) != 0) {
                            break;
                        }
                    }
                    do {
                        phase = next * 55 >> 33;
                        if ((gateCounter ^ 0x177b) != 0) {
                            int g;
                            do {
                                g = gateCounter;
                            } while (g + 195 != 2);
                            gateCounter = g % 78 ^ 0x1365;
                        }
                        next = phase + p ^ 0x1540;
                        phase = next;
                    } while ((gateCounter ^ 0x177b) == 0);
                    break;
                }
                while (true) {
                    int g = gateCounter;
                    int key = g + 208;
                    if (key != 47) {
                        if (key != 120) {
                            if (key != 246) {
                                continue;
                            }
                        } else {
                            g = g * 43 % 56;
                            gateCounter = g;
                        }
                        g = (g ^ 0x1374) % 60 >> 10;
                        gateCounter = g;
                    }
                    gateCounter = (g ^ 0x1060) >> 111 ^ 0xa51;
                }
            }
        }
        return exports;
    }

}
