/*
 * Reads two integers from Settings.System and records them in the caller's map under decoded keys.
 * The static block derives the key names, the setting names and a sensor tag from
 * RunningStatistics.initialSeed, then caches that tag. The constructor passes the SensorManager,
 * zero flags and the interned tag to SensorCollector and keeps the context that fillData needs for
 * its ContentResolver. fillData stores the first setting as decimal text and the second as "true"
 * only when it equals 1.
 */
package app.logging;

import android.content.ContentResolver;
import android.content.Context;
import android.hardware.SensorManager;
import android.provider.Settings;

import com.tortazo.threatmetrix.ERQfvm;

import java.util.Map;

import unnamed.MessageBuilder;

class SettingsCollector extends SensorCollector {
    static String boolKey;
    static String flagSettingName;
    static String intKey;
    static String intSettingName;
    // Seeds for the obfuscated control flow below
    public static int probeSeedC = 2351;
    /**
     * probeSeedD starts at 4366 (0x110e) and probeSeedC at 2351. While both keep these values,
     * (probeSeedD ^ 0x110e) != 0 is false and the probeSeedD <= 4365 and probeSeedC <= 2350 tests
     * fail, so every seed block is passed over.
     */
    public static int probeSeedD = 4366;

    /**
     * Passed to the superclass as its flags argument.
     */
    private final static int sensorFlags = 0;
    /**
     * Copy taken once, right after the static decode; a later initSettingKeys call changes
     * sensorTag but not this copy.
     */
    private static String sensorTagCache;

    static String sensorTag;
    private final Context appContext;

    static {
        // Has to run before the copy below, or sensorTagCache would stay null.
        initSettingKeys(false);
        sensorTagCache = sensorTag;
    }

    public SettingsCollector(final Context context, final SensorManager sensorManager) {
        // resolveSensorTag is static, so it can run inside the super call before appContext is
        // set.
        super(sensorManager, sensorFlags, resolveSensorTag());
        appContext = context;
    }

    // Interns the sensor tag handed to the superclass, running the seed loops first
    private static String resolveSensorTag() {
        String tag = sensorTag;
        // Skipped while probeSeedD is 4366, so the tag is interned right away.
        if ((probeSeedD ^ 0x110e) != 0) {
            int seedD;
            do {
                seedD = probeSeedD;
            } while (seedD + 78 != 32);
            probeSeedD = (seedD >> 64) + seedD;
        }
        String internedTag = tag.intern();
        if (probeSeedC <= 2350) {
            int seedC;
            while (true) {
                seedC = probeSeedC;
                int selector = seedC + 13;
                if (selector != 69) {
                    if (selector != 219) {
                        continue;
                    }
                    probeSeedC = seedC >> 101 ^ 0x1802;
                    if (probeSeedD <= 4365) {
                        break;
                    }
                }
                do {
                    probeSeedC = (probeSeedC + seedC) * 79 ^ 0xbdb;
                } while ((probeSeedD ^ 0x110e) == 0);
                break;
            }
            while (true) {
                int seedD = probeSeedD;
                if (seedD + 39 != 5) {
                    continue;
                }
                probeSeedD = seedD + seedD + seedD;
                do {
                    probeSeedC = (probeSeedC + seedC) * 79 ^ 0xbdb;
                } while ((probeSeedD ^ 0x110e) == 0);
            }
        }
        return internedTag;
    }

    public static void initSettingKeys(boolean flag) {
        // Four of the names use the high half of initialSeed, XORed with different constants;
        // boolKey uses the low half saved in lowSeed.
        sensorTag = ERQfvm.ZUFfjx("", RunningStatistics.initialSeed >>> 16 & 0xFFFF ^ 0x92a2);
        intKey = ERQfvm.ZUFfjx("", RunningStatistics.initialSeed >>> 16 & 0xFFFF ^ 0x92df);
        // Read before the seed block, so boolKey uses the value initialSeed had when the method
        // was entered.
        int lowSeed = RunningStatistics.initialSeed & 0xFFFF;
        if ((probeSeedD ^ 0x110e) != 0) {
            while (true) {
                int seedD = probeSeedD;
                int selector = seedD + 13;
                int mixed;
                if (selector != 12) {
                    if (selector != 68) {
                        if (selector != 109) {
                            continue;
                        }
                        while (true) {
                            probeSeedD *= 5616;
                        }
                    }
                    mixed = (seedD ^ 0xa9d) * 111;
                } else {
                    mixed = seedD % 37 % 55;
                }
                probeSeedD = mixed;
                break;
            }
        }
        boolKey = ERQfvm.ZUFfjx("", lowSeed ^ 0xAA1);
        intSettingName = ERQfvm.ZUFfjx("", RunningStatistics.initialSeed >>> 16 & 0xFFFF ^ 0x92C0);
        flagSettingName = ERQfvm.ZUFfjx("", RunningStatistics.initialSeed >>> 16 & 0xFFFF ^ 0x92FC);
    }

    /**
     * Add the collected data to the provided Map as specific key-value pairs
     *
     * @param data Pre-populated Map instance to which new data will be inserted
     */
    @Override
    public void fillData(final Map<String, String> data) {
        final ContentResolver resolver = this.appContext.getContentResolver();
        // A setting that does not exist reads as the default 0 instead of throwing.
        final int intValue = Settings.System.getInt(resolver, intSettingName.intern(), 0);
        final int flagValue = Settings.System.getInt(resolver, flagSettingName.intern(), 0);
        if ((probeSeedD ^ 0x110e) != 0) {
            while (true) {
                int seedD = probeSeedD;
                int selector = seedD + 13;
                if (selector != 95) {
                    int mixed;
                    if (selector != 253) {
                        if (selector != 297) {
                            continue;
                        }
                        mixed = seedD * 7442;
                    } else {
                        mixed = (seedD + seedD) % 58;
                    }
                    probeSeedD = mixed;
                }
                while (true) {
                    probeSeedD = probeSeedD % 79 + seedD;
                }
            }
        }
        // Stored as decimal text, so a value of 120 becomes "120".
        data.put(intKey.intern(), Integer.toString(intValue));
        // Only exactly 1 gives true; 0, 2 and -1 all give false.
        boolean val = (flagValue == 1);
        final String flagKeyS = boolKey.intern();
        if (val) {
            if (probeSeedD <= 4365) {
                while (true) {
                    int seedD = probeSeedD;
                    int selector = seedD + 39;
                    if (selector != 45) {
                        int mixed;
                        if (selector != 205) {
                            if (selector != 271) {
                                if (selector != 303) {
                                    continue;
                                }
                                mixed = (seedD ^ 0x8a1) * 108;
                            } else {
                                seedD = (seedD ^ 0xf42) % 60 * 61;
                                probeSeedD = seedD;
                                mixed = (seedD ^ 0x406) >> 68;
                            }
                        } else {
                            mixed = (seedD ^ 0x406) >> 68;
                        }
                        probeSeedD = mixed;
                        break;
                    }
                    probeSeedD = MessageBuilder.scramble(seedD, 113, seedD, 78);
                }
            }
        }
        // Always written, as "true" or "false", whatever path the seed block takes.
        data.put(flagKeyS, String.valueOf(val));
    }
}
