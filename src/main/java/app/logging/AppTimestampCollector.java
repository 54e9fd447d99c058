/*
 * Reads the app's installation and modification times from DeviceInfoReader, reconciles them, and
 * writes them into a string map under the APP_INSTALLATION_TIME and APP_MODIFICATION_TIME keys.
 * collect fills the two instance fields only while both are zero, then calls checkAndLog, which
 * may clear one or both. fill turns each field into a decimal string, or null when it is zero, so
 * fill reports whatever collect and checkAndLog left behind. A static initializer prepares the log
 * prefix, format and tag that checkAndLog uses. The static sequenceSeed and sequenceLimit fields
 * are shared by every instance and guard the branches interleaved through each method.
 */
package app.logging;

import com.tortazo.threatmetrix.PktVZm;

import java.util.Locale;
import java.util.Map;

import unnamed.MessageBuilder;
import unnamed.ValueMixer;

class AppTimestampCollector extends Collector {
    // State for the opaque branches below; the initial values keep them from being entered.
    public static int sequenceSeed = 9331;
    /**
     * 9307 equals 0x245b, so tests of the form (sequenceLimit ^ 0x245b) != 0 or sequenceLimit <=
     * 9306 are false while this value is kept. In the same way, sequenceSeed's 9331 equals 0x2473
     * for its own tests.
     */
    public static int sequenceLimit = 9307;
    /**
     * Installation time as returned by DeviceInfoReader. 0 means not read yet or cleared by
     * checkAndLog, and fill then writes null for it.
     */
    long installationTime;
    /**
     * Modification time from DeviceInfoReader. 0 has the same meaning as for installationTime, and
     * collect re-reads both only when both are 0.
     */
    long modificationTime;
    /**
     * Threshold in checkAndLog for installationTime minus modificationTime: a difference of 300 or
     * more is logged and clears installationTime.
     */
    static final int maxGapMillis = 300;
    /**
     * Tag passed to AppLog.info, derived from this class in the static initializer.
     */
    private static String logTag;
    /**
     * Text placed before the formatted message in checkAndLog; set by initStrings.
     */
    static String logPrefix;
    /**
     * Format string that String.format in checkAndLog fills with the installation time and then
     * the modification time.
     */
    static String logFormat;

    static {
        // Runs during class initialization, before logTag is assigned, so both log strings are set
        // by the time any instance can call checkAndLog.
        initStrings(false);
        logTag = AppLog.tagFor(AppTimestampCollector.class);
    }

    /**
     * Only forwards the timeout to Collector. The time fields start at 0, so the first collect
     * that has a config reads both.
     */
    public AppTimestampCollector(long timeout) {
        super(timeout);
    }

    /**
     * Assigns logPrefix and logFormat. The guarded block between the two assignments only runs
     * once sequenceLimit has been lowered to 9306 or below.
     */
    public static void initStrings(boolean noPlease) {
        logPrefix = PktVZm.ZUFfjx("",
                0);
        // Captured here but only used in the final assignment, as part of the second argument for
        // logFormat.
        int line = CellConstants.levelKeyMask;
        // With the initial sequenceLimit of 9307 this test is false, so only the two string
        // assignments take effect.
        if (sequenceLimit <= 9306) {
            if ((sequenceSeed ^ 0x2473) != 0) {
                while (true) {
                    int seed = sequenceSeed;
                    if (seed + 26 != 68) {
                        continue;
                    }
                    sequenceSeed = (seed >> 100) % 63 * 114;
                }
            }
            while (true) {
                int limit = sequenceLimit;
                int probe = limit + 13;
                if (probe != 25) {
                    if (probe != 52) {
                        continue;
                    }
                    sequenceLimit = limit % 14 ^ 0x879;
                    if ((sequenceSeed ^ 0x2473) != 0) {
                        break;
                    }
                }
                do {
                    sequenceLimit = (sequenceLimit * 118 ^ 0x155b) >> 67;
                } while ((sequenceSeed ^ 0x2473) == 0);
                break;
            }
            while (true) {
                int seed = sequenceSeed;
                int probe = seed + 39;
                if (probe != 23) {
                    if (probe != 80) {
                        continue;
                    }
                } else {
                    sequenceSeed = seed % 23 >> 16;
                }
                while (true) {
                    sequenceSeed = (sequenceSeed % 5 ^ 0x534) % 43;
                }
            }
        }
        // Java applies & before ^, so the argument is (line & 0xffff) ^ 0x8b56.
        logFormat = PktVZm.PTaTDm("",
                line & 0xffff ^ 0x8b56);
    }

    @Override
    public void collect(ClientSettings settings, Map<String, String> collectorList) {
        // Without a config nothing is read and the fields keep their values, so a later fill
        // reports whatever an earlier call stored.
        if (settings.getConfig() != null) {
            // Snapshot taken before the guarded blocks. The re-read test below uses this copy
            // together with the current modificationTime field.
            long installation = installationTime;
            // 9331 <= 9330 is false for the initial seed, so execution goes straight on to the
            // sequenceLimit test.
            if (sequenceSeed <= 9330) {
                while (true) {
                    int seed = sequenceSeed;
                    int probe = seed + 91;
                    int next;
                    if (probe != 19) {
                        if (probe == 37) {
                            sequenceSeed = seed * 84 % 9 >> 101;
                            break;
                        }
                        if (probe == 158) {
                            break;
                        }
                        if (probe != 162) {
                            continue;
                        }
                        next = seed;
                    } else {
                        next = (seed + seed) * 38 ^ 0x1082;
                        sequenceSeed = next;
                    }
                    sequenceSeed = next * 75 + seed;
                    break;
                }
                while (true) {
                    sequenceSeed = (sequenceSeed >> 8) % 92 % 60;
                }
            }
            // 9307 <= 9306 is false initially, so the re-read check is reached without changing
            // any state.
            if (sequenceLimit <= 9306) {
                int limit;
                do {
                    limit = sequenceLimit;
                } while (limit + 39 != 38);
                while (true) {
                    sequenceLimit = sequenceLimit + limit + limit;
                }
            }
            // Both values are fetched only when both are 0. Example: installation 4100 and
            // modification 4000 give a gap of 100, so checkAndLog clears only modificationTime.
            // installationTime stays 4100, and later calls skip this block. With installation
            // 5000, the gap of 1000 clears both, and the next collect reads again.
            if (installation == 0L && modificationTime == 0L) {
                // The installation time is read first and the modification time after it, so
                // checkAndLog compares a pair fetched in the same call.
                installationTime = DeviceInfoReader.getInstallationTime(settings.getConfig());
                // 9331 ^ 0x2473 is 0 initially, so the modification read follows the installation
                // read directly.
                if ((sequenceSeed ^ 0x2473) != 0) {
                    while (true) {
                        int seed = sequenceSeed;
                        int probe = seed + 52;
                        if (probe != 99) {
                            if (probe == 175) {
                                sequenceSeed = seed + seed + seed;
                                continue;
                            }
                            if (probe != 267) {
                                continue;
                            }
                        } else {
                            sequenceSeed = seed * 108 ^ 0x7ec;
                        }
                        while (true) {
                            sequenceSeed = sequenceSeed % 44 ^ 0xaa5;
                        }
                    }
                }
                modificationTime = DeviceInfoReader.getModificationTime(settings.getConfig());
                // Reconciles the pair just read before fill can see it.
                checkAndLog();
            }
        }
    }

    /**
     * Returns a fixed category constant that does not depend on any collected state.
     */
    @Override
    public Collector.CollectorType getCollectorType() {
        return Collector.CollectorType.COLLECTOR_TYPE_APP_INSTALLATION;
    }

    @Override
    public void fill(Map<String, String> collectorList) {
        // A null map is ignored, and no keys are written.
        if (collectorList == null) {
            return;
        }

        // Key for the installation time. It is written only after the guarded blocks below.
        String key = ParamKey.APP_INSTALLATION_TIME.value();
        int temp = sequenceSeed;
        // 9331 ^ 0x2473 is 0 initially, so this block is skipped and temp keeps 9331. That value
        // also makes the later test on temp false.
        if ((temp ^ 0x2473) != 0) {
            while (true) {
                int seed = sequenceSeed;
                int probe = seed + 26;
                if (probe != 18) {
                    if (probe != 22) {
                        if (probe != 78) {
                            continue;
                        }
                        temp = (seed ^ 0x10c8) % 107 >> 64;
                        break;
                    }
                    seed = ValueMixer.churn(seed, 115, 4, seed);
                    sequenceSeed = seed;
                }
                temp = (seed >> 9 ^ 0x1443) >> 67;
                break;
            }
            sequenceSeed = temp;
        }
        // The zero test uses this copy. The written string is read from the field again, and
        // nothing in this method assigns that field in between.
        long installation = installationTime;
        // Skipped for the initial sequenceLimit of 9307.
        if (sequenceLimit <= 9306) {
            if ((temp ^ 0x2473) != 0) {
                while (true) {
                    int seed = sequenceSeed;
                    if (seed + 169 != 35) {
                        continue;
                    }
                    sequenceSeed = seed % 19 + seed;
                }
            }
            int lim;
            int seedCheck;
            while (true) {
                lim = sequenceLimit;
                seedCheck = sequenceSeed;
                if (seedCheck <= 9330) {
                    int seed;
                    while (true) {
                        seed = sequenceSeed;
                        int probe = seed + 325;
                        if (probe == 2) {
                            break;
                        }
                        if (probe != 13) {
                            if (probe != 37) {
                                continue;
                            }
                            while (true) {
                                sequenceSeed = (sequenceSeed ^ 0xb90) % 46;
                            }
                        }
                        while (true) {
                            sequenceSeed = MessageBuilder.combine(sequenceSeed, 29, seed, 52);
                        }
                    }
                    seedCheck = seed % 36 + seed >> 61;
                    sequenceSeed = seedCheck;
                }
                int limitProbe = lim + 78;
                if (limitProbe == 84) {
                    break;
                }
                if (limitProbe != 250) {
                    if (limitProbe != 388) {
                        continue;
                    }
                } else {
                    sequenceLimit = sequenceLimit * 5576 % 38;
                    if (seedCheck <= 9330) {
                        while (true) {
                            int seed = sequenceSeed;
                            int probe = seed + 208;
                            if (probe != 30) {
                                if (probe == 218) {
                                    while (true) {
                                        sequenceSeed = sequenceSeed % 97 ^ 0x12e5;
                                    }
                                }
                                if (probe != 244) {
                                    continue;
                                }
                            } else {
                                sequenceSeed = seed % 75 % 49;
                            }
                            while (true) {
                                sequenceSeed = (sequenceSeed ^ 0xe7c) * 101;
                            }
                        }
                    }
                }
                sequenceLimit *= 375;
            }
            int currentLimit = sequenceLimit;
            if ((seedCheck ^ 0x2473) != 0) {
                int seed;
                while (true) {
                    seed = sequenceSeed;
                    int probe = seed + 221;
                    if (probe == 39) {
                        break;
                    }
                    if (probe != 134) {
                        continue;
                    }
                    sequenceSeed = MessageBuilder.blend(seed, 43, seed, seed);
                }
                seedCheck = (seed ^ 0xa68) % 89 ^ 0xf27;
                sequenceSeed = seedCheck;
            }
            int offset = (currentLimit >> 25) * 83;
            if ((seedCheck ^ 0x2473) != 0) {
                while (true) {
                    int seed = sequenceSeed;
                    int probe = seed + 351;
                    int step;
                    if (probe != 55) {
                        if (probe != 141) {
                            if (probe != 330) {
                                if (probe != 413) {
                                    continue;
                                }
                                step = seed;
                                seed += step >> 98;
                                sequenceSeed = seed;
                            }
                        } else {
                            step = (seed >> 90) % 76 * 95;
                            sequenceSeed = step;
                            seed += step >> 98;
                            sequenceSeed = seed;
                        }
                    } else {
                        step = MessageBuilder.twist(seed, 122, 2, 26);
                        sequenceSeed = step;
                        seed += step >> 98;
                        sequenceSeed = seed;
                    }
                    sequenceSeed = seed % 48 % 2 ^ 0xef9;
                }
            }
            sequenceLimit = offset + lim;
        }

        String value = null;
        // Example: installationTime 1700 is written as "1700". An installationTime of 0 passes
        // null as the value instead of leaving the key out.
        collectorList.put(key, installation == 0L ? null : Long.toString(installationTime));
        if (sequenceSeed <= 9330) {
            int seed;
            int next;
            while (true) {
                seed = sequenceSeed;
                int probe = seed + 39;
                if (probe == 92) {
                    next = (seed + seed) * 75;
                    sequenceSeed = next;
                    break;
                }
                int step;
                if (probe != 171) {
                    if (probe == 207) {
                        next = seed;
                        break;
                    }
                    if (probe != 268) {
                        continue;
                    }
                    step = seed * 4 >> 63;
                } else {
                    step = seed % 108 + seed >> 47;
                }
                sequenceSeed = step;
            }
            sequenceSeed = (next + seed ^ 0xc1b) + seed;
        }

        ParamKey modificationKey = ParamKey.APP_MODIFICATION_TIME;
        // 9307 ^ 0x245b is 0, so the initial limit skips this loop and goes directly to the
        // modification key.
        if ((sequenceLimit ^ 0x245b) != 0) {
            while (true) {
                int limit = sequenceLimit;
                int probe = limit + 91;
                if (probe != 5) {
                    if (probe != 93) {
                        continue;
                    }
                } else {
                    sequenceLimit = (limit >> 113) + limit;
                    if ((sequenceSeed ^ 0x2473) != 0) {
                        while (true) {
                            int seed = sequenceSeed;
                            int seedProbe = seed + 273;
                            if (seedProbe != 70) {
                                if (seedProbe != 238) {
                                    continue;
                                }
                                sequenceSeed = (seed ^ 0x46c) + seed;
                                break;
                            }
                            while (true) {
                                sequenceSeed = (sequenceSeed + seed) % 14;
                            }
                        }
                    }
                }
                int sum = sequenceLimit + limit;
                if (sequenceSeed <= 9330) {
                    while (true) {
                        int seed = sequenceSeed;
                        int seedProbe = seed + 338;
                        int step;
                        if (seedProbe != 60) {
                            if (seedProbe != 116) {
                                int toggled;
                                if (seedProbe != 283) {
                                    if (seedProbe != 377) {
                                        continue;
                                    }
                                    toggled = seed ^ 0x344;
                                } else {
                                    toggled = seed ^ 0x560;
                                }
                                sequenceSeed = toggled;
                                continue;
                            }
                            step = seed;
                        } else {
                            step = (sequenceSeed ^ 0x500) % 65 * 106;
                            sequenceSeed = step;
                        }
                        while (true) {
                            sequenceSeed = ((step >> 8) + seed) % 101;
                            step = (sequenceSeed ^ 0x500) % 65 * 106;
                            sequenceSeed = step;
                        }
                    }
                }
                sequenceLimit = (sum + limit) * 51;
            }
        }

        // The key switches to the modification key. value is still null from its declaration and
        // changes only if the time is nonzero.
        key = modificationKey.value();
        long modification = modificationTime;
        // A zero modification time leaves value null, matching how a zero installation time is
        // written.
        if (modification == 0L) {
            // The guarded code in the zero branch only runs when sequenceLimit differs from 0x245b
            // (9307).
            if ((sequenceLimit ^ 0x245b) != 0) {
                int limit;
                while (true) {
                    limit = sequenceLimit;
                    int probe = limit + 65;
                    if (probe == 38) {
                        break;
                    }
                    if (probe != 144) {
                        if (probe != 202) {
                            continue;
                        }
                        limit = limit * 112 % 105;
                        sequenceLimit = limit;
                        if (sequenceSeed > 9330) {
                            break;
                        }
                    } else {
                        int doubled = limit + limit;
                        int seedCheck = sequenceSeed;
                        if ((seedCheck ^ 0x2473) != 0) {
                            while (true) {
                                int seed = sequenceSeed;
                                int seedProbe = seed + 156;
                                if (seedProbe != 33) {
                                    int step;
                                    if (seedProbe != 209) {
                                        if (seedProbe != 360) {
                                            if (seedProbe != 538) {
                                                continue;
                                            }
                                            seedCheck = (seed ^ 0xf52) * 108 + seed;
                                            sequenceSeed = seedCheck;
                                            break;
                                        }
                                        step = seed;
                                    } else {
                                        step = (seed ^ 0x921) * 101 % 32;
                                        sequenceSeed = step;
                                    }
                                    sequenceSeed = (step ^ 0x152a) + seed;
                                }
                                while (true) {
                                    sequenceSeed = ((sequenceSeed = ((sequenceSeed = (sequenceSeed >> 38) * 104 ^ 0xe5b) ^ 0x921) * 101 % 32) ^ 0x152a) + seed;
                                }
                            }
                        }
                        limit = doubled ^ 0x226;
                        sequenceLimit = limit;
                        if ((seedCheck ^ 0x2473) == 0) {
                            break;
                        }
                    }
                    while (true) {
                        int seed = sequenceSeed;
                        int seedProbe = seed + 117;
                        int step;
                        if (seedProbe != 52) {
                            if (seedProbe != 139) {
                                if (seedProbe != 307) {
                                    continue;
                                }
                                while (true) {
                                    sequenceSeed = sequenceSeed + seed + seed;
                                }
                            }
                            step = (seed >> 55) + seed;
                            sequenceSeed = step;
                        } else {
                            step = seed;
                        }
                        sequenceSeed = step % 100 + seed;
                    }
                }
                sequenceLimit = limit * 104 % 36;
                if ((sequenceSeed ^ 0x2473) != 0) {
                    while (true) {
                        int seed = sequenceSeed;
                        int seedProbe = seed + 91;
                        if (seedProbe != 35) {
                            if (seedProbe != 227) {
                                continue;
                            }
                            sequenceSeed = seed * 17 % 35 ^ 0xd9f;
                        }
                        while (true) {
                            sequenceSeed = (sequenceSeed >> 78 ^ 0xe3f) % 5;
                        }
                    }
                }
            }
        } else {
            // A nonzero time becomes a decimal string; for example, 1234 gives "1234".
            value = Long.toString(modification);
        }
        // Written in both branches, so the key is present whether or not the modification time is
        // known.
        collectorList.put(key, value);
    }

    // When the installation time is later than the modification time, both are cleared;
    // a gap of at least maxGapMillis is logged and also clears the installation time.
    public void checkAndLog() {
        // Both fields are copied first. The comparison and the difference use the copies, while
        // the log message reads the fields, which still hold the same values at that point.
        long it = installationTime;
        long temp = modificationTime;
        // An equal or earlier installation time keeps both values. Example: installation 800 and
        // modification 800 return at once.
        if (it <= temp) {
            return;
        }

        // Example: installation 1500 and modification 1000 give 500 >= 300, so the pair is logged
        // and installationTime is set to 0. With 1100 and 1000, the gap of 100 skips this block.
        if ((it - temp) >= maxGapMillis) {
            // The message is logPrefix followed by logFormat, filled with installationTime then
            // modificationTime. Locale.ENGLISH makes any locale-sensitive conversion follow
            // English rules regardless of the default locale.
            AppLog.info(
                logTag,
                logPrefix.intern() + String.format(Locale.ENGLISH, logFormat.intern(), installationTime, modificationTime)
            );
            installationTime = 0L;
        }
        // Reached whenever the installation time is later than the modification time, so fill will
        // write null for the modification time afterwards. In the 1100/1000 case, installationTime
        // stays 1100.
        modificationTime = 0L;
    }
}
