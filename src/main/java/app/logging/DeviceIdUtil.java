/*
 * Validates, normalizes and persists a device identifier, and reads one secure platform setting.
 * The static initializer first fills the string constants through initConstants, then takes a log
 * tag and compiles idPattern from idPatternSource, so initConstants has to finish before that
 * compile. filterId rejects unusable ids through isInvalidId and passes the rest to normalizeId,
 * which brings them to 32 characters by hashing or padding. getOrCreateDeviceId reads an id from
 * SessionPrefs and, when none is found, generates a random one and stores it there.
 * readDeviceSetting fetches a secure setting whose name also comes from initConstants.
 */
package app.logging;

import com.tortazo.threatmetrix.PktVZm;

import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

class DeviceIdUtil {
    /**
     * Each of these nine strings is assigned only by initConstants from a PktVZm call, so they are
     * null until the static initializer has run it.
     */
    static String invalidIdSentinel;
    static String errFiltered;
    static String logAcceptedMsg;
    static String logGeneratedMsg;
    static String secureSettingName;
    static String logDisabledMsg;
    static String deviceIdKey;
    static String idPatternSource;
    static String logCastErrorMsg;
    /**
     * Compiled once when the class loads. isInvalidId uses find, so a match anywhere in an id
     * rejects it, not just a match of the whole id.
     */
    private static final Pattern idPattern;
    private static String logTag;
    // State for the control-flow noise; the guarded branches stay inert while these keep their initial values.
    public static int initStateA = 7561;
    public static int initStateB = 1871;

    static {
        // Runs first because the compile at the end of this block reads idPatternSource, which
        // only initConstants sets.
        initConstants(false);
        logTag = AppLog.tagFor(DeviceIdUtil.class);
        // Skipped at the starting value of initStateA, so the block goes straight on to compiling
        // the pattern.
        if ((initStateA ^ 0x1d89) != 0) {
            outer:
            while (true) {
                int stateA = initStateA;
                switch (stateA + 13) {
                    case 73:
                    while (true) {
                        initStateA ^= 6483;
                    }
                    case 238:
                    initStateA = stateA + stateA + stateA;
                    if ((initStateB ^ 0x74f) != 0) {
                        while (true) {
                            int stateB = initStateB;
                            switch (stateB + 65) {
                                case 85:
                                initStateB = MessageBuilder2.combine(stateB, stateB, stateB, stateB);
                                continue;
                                case 260:
                                while (true) {
                                    initStateB = (((initStateB % 90) ^ 0x1083));
                                }
                                default:
                                continue;
                            }
                        }
                    }
                    break outer;
                    default:
                    continue;
                }
            }
        }
        idPattern = Pattern.compile(idPatternSource.intern());
    }

    /**
     * Returns true for null or empty, for the sentinel string, for anything under 15 characters,
     * or when idPattern finds a match. The conditions short-circuit left to right, so the length
     * test and the matcher never see null. A 14-character id, for example, is rejected before the
     * pattern is consulted.
     */
    private static boolean isInvalidId(String id) {
        if (StringCodec.isNullOrEmpty(id) || id.equals(invalidIdSentinel.intern()) || id.length() < 15 || idPattern.matcher(id).find()) {
            // The rejected id is joined with the errFiltered text and logged before the method
            // answers true.
            AppLog.NoOpLog.debug(logTag, MessageBuilder.join(errFiltered,
                    id, new StringBuilder()));
            return true;
        }
        return false;
    }

    /**
     * Returns null for any id that isInvalidId rejects; otherwise it returns normalizeId's result.
     * Accepted ids are at least 15 characters long, so normalizeId never receives an empty string
     * from here.
     */
    public static String filterId(String id) {
        if (isInvalidId(id)) {
            return null;
        }
        AppLog.NoOpLog.debug(logTag, MessageBuilder.join(logAcceptedMsg, id, new StringBuilder()));
        // Skipped at the starting value of initStateB, so the accepted id goes straight to
        // normalizeId.
        if ((initStateB ^ 0x74f) != 0) {
            int stateB;
            do {
                stateB = initStateB;
            } while (stateB + 26 != 47);
            initStateB = (stateB * 4590);
        }
        return normalizeId(id);
    }

    private DeviceIdUtil() {
    }

    /**
     * Brings an id to the 32-character form. Null or empty input gives null, exactly 32 characters
     * are returned unchanged, longer input is replaced entirely by its hex digest, and shorter
     * input is padded with the start of its own digest.
     */
    public static String normalizeId(String hexResult) {
        if (hexResult != null) {
            // At the starting state values, this block and the three guarded blocks after it are
            // all skipped, so the length checks below are the first steps that do anything.
            if (initStateB <= 1870) {
                while (true) {
                    int stateB = initStateB;
                    switch (stateB + 26) {
                        case 34:
                        stateB *= 10560;
                        initStateB = stateB;
                        break;
                        case 174:
                        stateB = (stateB ^ 0xd54) + stateB ^ 0x687;
                        initStateB = stateB;
                        break;
                        case 268:
                        break;
                        default:
                        continue;
                    }
                    initStateB = stateB >> 63 >> 8;
                }
            }

            if (initStateA <= 7560) {
                while (true) {
                    int initStateA0 = initStateA;
                    switch (initStateA0 + 104) {
                        case 68:
                        while (true) {
                            initStateA = (initStateA + initStateA0) * 89;
                        }
                        case 230:
                        do {
                            initStateA = MessageBuilder.blend(initStateA, 97, initStateA0, 32);
                        } while (initStateB > 1870);
                        while (true) {
                            int stateB = initStateB;
                            switch (stateB + 195) {
                                case 38:
                                initStateB = stateB % 75 + stateB;
                                break;
                                default:
                                continue;
                            }
                        }
                        case 405:
                        initStateA = (initStateA0 >> 49) % 90;
                        if ((initStateB ^ 0x74f) != 0) {
                            int stateB;
                            do {
                                stateB = initStateB;
                            } while (stateB + 169 != 57);
                            while (true) {
                                initStateB = (initStateB + stateB) * 104;
                            }
                        }
                        continue;
                        default:
                        continue;
                    }
                }
            }

            // An empty string is turned into null rather than padded out from a digest.
            if (hexResult.length() == 0) {
                return null;
            }

            // A 32-character value counts as already normalized; its characters are not checked.
            if (hexResult.length() == 32) {
                return hexResult;
            }

            // Input longer than 32 characters is not truncated here; the whole value is replaced
            // by digestToHex's output.
            if (hexResult.length() >= 32) {
                return StringCodec.digestToHex(hexResult);
            }

            int savedStateB = initStateB;
            if ((savedStateB ^ 0x74f) != 0) {
                while (true) {
                    int stateB = initStateB;
                    switch (stateB + 65) {
                        case 10:
                        initStateB = (((stateB + stateB ^ 0x145b) % 78));
                        break;
                        default:
                        continue;
                    }
                }
            }

            if ((initStateA ^ 0x1d89) != 0) {
                if (savedStateB <= 1870) {
                    while (initStateB + 221 != 16) {
                    }
                    while (true) {
                        initStateB = (((initStateB * 94) % 12));
                    }
                }

                while (true) {
                    int initStateA0 = initStateA;
                    int mixed;
                    switch (initStateA0 + 117) {
                        case 12:
                        while (true) {
                            initStateA = (initStateA >> 81 >> 84);
                        }
                        case 113:
                        mixed = initStateA0;
                        break;
                        case 312:
                        mixed = MessageBuilder.scramble(initStateA0, 93, 54, 81);
                        initStateA = mixed;
                        if (initStateB <= 1870) {
                            while (true) {
                                int stateB = initStateB;
                                switch (stateB + 247) {
                                    case 34:
                                    while (true) {
                                        initStateB = (initStateB ^ 0x11e0) * 89;
                                    }
                                    case 136:
                                    while (true) {
                                        initStateB = (initStateB >> 51 >> 49) * 20;
                                    }
                                    case 320:
                                    while (true) {
                                        initStateB = initStateB + stateB >> 83;
                                    }
                                    case 341:
                                    while (true) {
                                        initStateB = ((initStateB + stateB) * 72);
                                    }
                                    default:
                                    continue;
                                }
                            }
                        }
                        break;
                        case 344:
                        while (true) {
                            initStateA ^= 5682;
                        }
                        default:
                        continue;
                    }
                    initStateA = (mixed >> 55) + initStateA0 ^ 0x139a;
                    break;
                }
            }

            // The digest here is of the short id itself; a null from digestToHex becomes a null
            // result.
            String digest = StringCodec.digestToHex(hexResult);

            if (digest == null) {
                return null;
            }

            // Pad the id up to 32 characters with the start of its digest.
            int lengthLimit = 32 - hexResult.length();
            // Example: a 20-character id gives a limit of 12, so the first 12 digest characters
            // are appended to reach 32. If the digest were shorter than the limit, all of it would
            // be appended and the result would stay under 32.
            String padded = hexResult.concat(digest.substring(0, lengthLimit > digest.length() ? digest.length() : lengthLimit));

            // Skipped at the starting values, so padded is returned exactly as built.
            if ((initStateA ^ 0x1d89) != 0) {
                if ((initStateB ^ 0x74f) == 0) {
                    while (true) {
                        int initStateA0 = initStateA;
                        switch (initStateA0 + 91) {
                            case 3:
                            initStateA = (initStateA0 >> 73) + initStateA0;
                            break;
                            case 91:
                            initStateA = initStateA0 + initStateA0 >> 59;
                            continue;
                            default:
                            continue;
                        }
                        if (initStateB <= 1870) {
                            break;
                        }
                    }
                }
                while (true) {
                    int stateB = initStateB;
                    switch (stateB + 104) {
                        case 32:
                        initStateB = ((stateB + stateB) * 101);
                        break;
                        case 75:
                        initStateB = (stateB * 90 + stateB);
                        continue;
                        case 205:
                        while (true) {
                            initStateB = (((initStateB % 125) >> 46));
                        }
                        case 392:
                        while (true) {
                            initStateB >>= 26;
                        }
                        default:
                        continue;
                    }
                    while (true) {
                        int initStateA0 = initStateA;
                        switch (initStateA0 + 91) {
                            case 3:
                            initStateA = (initStateA0 >> 73) + initStateA0;
                            break;
                            case 91:
                            initStateA = initStateA0 + initStateA0 >> 59;
                            continue;
                            default:
                            continue;
                        }
                        if (initStateB <= 1870) {
                            break;
                        }
                    }
                }
            }

            return padded;
        }
        // A null input falls through to here and yields null.
        return null;
    }

    /**
     * Assigns every string field from a PktVZm call. Each call takes either a literal number or a
     * key built from CellConstants fields. In forms like x & 0xffff ^ k, & binds tighter than ^,
     * so the value is masked first and then xored with k.
     */
    public static void initConstants(boolean flag) {
        invalidIdSentinel = PktVZm.PTaTDm("", 608);
        errFiltered = PktVZm.PrezZG("", CellConstants.dbmKeyMask & 0xffff ^ 0x6472);
        logGeneratedMsg = PktVZm.AUnmdQ("", CellConstants.seedR & 0xffff ^ 0xbf1f);

        // Keeps only the upper 16 bits of seedA; the xor is applied later, when logCastErrorMsg is
        // assigned.
        int seedA = CellConstants.seedA >>> 16;
        // At 1871 this guard, and each later initStateB guard in the method, is skipped, so only
        // the string assignments take effect.
        if (initStateB <= 1870) {
            while (true) {
                int stateB = initStateB;
                switch (stateB + 78) {
                    case 96:
                    initStateB = ((stateB ^ 0xb97) >> 113) + stateB;
                    break;
                    case 130:
                    initStateB = (stateB * 112 + stateB ^ 0x147e);
                    break;
                    case 198:
                    initStateB = (stateB * 101 % 20 ^ 0xe1a);
                    break;
                    default:
                    continue;
                }
            }
        }
        logCastErrorMsg = PktVZm.ZUFfjx("", seedA & 0xffff ^ 0xc5b5);

        // Computed into a local first and copied into logDisabledMsg only after the next guarded
        // block.
        String logMsg = PktVZm.PTaTDm(
                "",
                632
        );
        if ((initStateB ^ 0x74f) != 0) {
            while (true) {
                int stateB = initStateB;
                switch (stateB + 39) {
                    case 88:
                    initStateB = stateB >> 83 ^ 0x6e1;
                    continue;
                    case 190:
                    initStateB = (((stateB >> 123) * 14 % 81));
                    break;
                    default:
                    continue;
                }
                break;
            }
        }
        logDisabledMsg = logMsg;
        deviceIdKey = PktVZm.PrezZG("", CellConstants.asuKeyMask & 0xffff ^ 0x38f8);
        if ((initStateB ^ 0x74f) != 0) {
            while (true) {
                int stateB = initStateB;
                switch (stateB + 65) {
                    case 55:
                    break;
                    case 120:
                    initStateB = (stateB >> 122 ^ 0xf1f) + stateB;
                    break;
                    default:
                    continue;
                }
                while (true) {
                    initStateB = (initStateB >> 103) + stateB + stateB;
                }
            }
        }

        // >>> binds tighter than &, which binds tighter than ^. This is therefore ((seedL >>> 16)
        // & 0xffff) ^ 0xd47b, and because an int shifted right by 16 already fits in 16 bits, the
        // mask changes nothing.
        int patternKey = CellConstants.seedL >>> 16 & 0xffff ^ 0xd47b;
        if (initStateB <= 1870) {
            while (true) {
                int stateB = initStateB;
                switch (stateB + 26) {
                    case 30:
                    break;
                    case 159:
                    initStateB = stateB * 101 >> 76;
                    break;
                    case 262: {
                        int tripled = stateB + stateB + stateB;
                        initStateB = tripled;
                        initStateB = tripled * 101 >> 76;
                    }
                    break;
                    case 297:
                    while (true) {
                        initStateB = MessageBuilder.shuffle(initStateB, 69, 30, 97);
                    }
                    default:
                    continue;
                }
                while (true) {
                    initStateB = (initStateB ^ 0x111b) + stateB + stateB;
                }
            }
        }
        idPatternSource = PktVZm.AUnmdQ("", patternKey);

        // The upper 16 bits of seedU. It is xored with 0x7f71 only at the call that names the
        // secure setting.
        int settingKey = CellConstants.seedU >>> 16 & 0xffff;
        if (initStateB <= 1870) {
            int stateB;
            do {
                stateB = initStateB;
            } while (stateB + 91 != 60);
            initStateB = (stateB * 49 >> 72 ^ 0xeb9);
        }

        secureSettingName = PktVZm.ZUFfjx("", settingKey ^ 0x7f71);

        // Set last, but only filterId reads it, and only after class initialization has finished.
        logAcceptedMsg = PktVZm.PTaTDm("", 0);
    }

    /**
     * Returns null when the preference store reports itself disabled. Otherwise it returns the
     * stored id, or generates a new one and persists it so that later calls return the same value.
     */
    public static String getOrCreateDeviceId(SessionPrefs sessionPrefs) {
        try {
            boolean enabled = ReflectionProbe.SharedPrefs.isEnabled();
            String deviceId = null;
            if (!enabled) {
                AppLog.NoOpLog.debug(logTag,
                        logDisabledMsg.intern());
                return null;
            }

            try {
                // The key string is interned each time; the read value stays null if the cast
                // below fails.
                deviceId = sessionPrefs.getString(deviceIdKey.intern());

                // Thread.interrupted clears the interrupt flag. The InterruptedException is not a
                // ClassCastException, so it bypasses the inner catch and reaches the outer one,
                // and the caller receives it with the flag already cleared.
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
            } catch (ClassCastException e) {
                AppLog.NoOpLog.debug(logTag,
                        logCastErrorMsg.intern());
                ErrorBuffer.getInstance().addThrowable(e);
            }

            // A missing value and an empty stored value are handled the same way: both lead to a
            // new id.
            if (StringCodec.isNullOrEmpty(deviceId)) {
                AppLog.NoOpLog.debug(logTag, logGeneratedMsg.intern());
                deviceId = UUID.randomUUID().toString()
                        .replace("".intern(), "".intern());
                // Locale.US keeps the case mapping independent of the device's default locale, so
                // the stored id does not vary between devices.
                deviceId = deviceId.toLowerCase(Locale.US);

                // Persisted under the same key that was read above, which is what makes the id
                // stable across calls.
                sessionPrefs.putString(deviceIdKey.intern(), deviceId);
            }

            return deviceId;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Fetches the secure setting named by secureSettingName through the content resolver of
     * appStorage.context, and returns the result as is.
     */
    public static String readDeviceSetting(AppStorage appStorage) {
        return ReflectionProbe.ConfigStrings.readSecureSetting(
                appStorage.context.getContentResolver(),
                secureSettingName.intern()
        );
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so nothing is checked here. T is inferred as
        // RuntimeException at the call site, so callers need no throws clause even for checked
        // exceptions.
        throw (T) thrown;
    }
}
