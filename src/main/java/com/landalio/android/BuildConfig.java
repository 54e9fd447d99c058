package com.landalio.android;

import unnamed.MessageBuilder2;

import telemetry.SensorRegistry;

/**
 * Build metadata for the library; the string values are decoded at class initialization.
 */
public final class BuildConfig {
    public static final int BUILD_ID = 149;
    public static final boolean BUILT_AS_MODULE = true;
    public static int flowCounter = 8811;
    public static final boolean DEBUG = false;
    static String buildType;
    static String fullVersionName;
    static String libraryPackageName;
    static String rawVersionName;
    public static String FULL_VERSION_NAME;
    public static String BUILD_TYPE;
    public static int flowState;
    public static String VERSION_NAME;
    public static String THIRDPARTY_CUSTOMER;
    public static String LIBRARY_PACKAGE_NAME;
    public static String SECURELOG_PUBLIC_KEY;

    static {
        BuildConfig.flowState = 5878;
        init(false);
        FULL_VERSION_NAME = fullVersionName;
        BUILD_TYPE = buildType;
        String versionName = BuildConfig.rawVersionName;
        // Control-flow guard; with the initial state this loop is skipped.
        if (BuildConfig.flowState <= 5877) {
            while (true) {
                int state = BuildConfig.flowState;
                int probe = state + 13;
                if (probe != 71) {
                    if (probe != 185) {
                        continue;
                    }
                } else {
                    BuildConfig.flowState = (state + state) % 31;
                }
                while (true) {
                    BuildConfig.flowState = BuildConfig.flowState % 25 * 51 >> 9;
                }
            }
        }
        VERSION_NAME = versionName;
        THIRDPARTY_CUSTOMER = "";
        LIBRARY_PACKAGE_NAME = libraryPackageName;
        SECURELOG_PUBLIC_KEY = null;
    }

    public static void init(boolean flag) {
        rawVersionName = StringDecoder.decode("", 199);
        fullVersionName = StringDecoder.decrypt("", 246);
        int seed = SensorRegistry.SensorConstants.decodeSeed;
        int counter = flowCounter;
        // Control-flow guards; with the initial state these loops are skipped.
        if ((BuildConfig.flowState ^ 0x16f6) != 0) {
            while (true) {
                int state = BuildConfig.flowState;
                int probe = state + 143;
                if (probe != 66) {
                    if (probe != 117) {
                        if (probe == 194) {
                            while (true) {
                                BuildConfig.flowState = BuildConfig.flowState + state ^ 0x1b5d;
                            }
                        }
                        if (probe != 378) {
                            continue;
                        }
                    } else {
                        BuildConfig.flowState = (state ^ 0xa1d) % 114;
                    }
                    while (true) {
                        BuildConfig.flowState = BuildConfig.flowState + state >> 9;
                    }
                }
                while (true) {
                    BuildConfig.flowState = (BuildConfig.flowState >> 79) % 100;
                }
            }
        }
        if ((counter ^ 0x226b) != 0) {
            while (true) {
                int current = flowCounter;
                int probe = current + 13;
                if (probe != 25) {
                    if (probe != 85) {
                        if (probe != 112) {
                            continue;
                        }
                    } else {
                        flowCounter = MessageBuilder2.scramble(current, 28, 44, 22);
                    }
                    while (true) {
                        flowCounter = (flowCounter >> 103) * 106;
                    }
                }
                while (true) {
                    int latest = flowCounter;
                    int state = BuildConfig.flowState;
                    if ((state ^ 0x16f6) != 0) {
                        int next;
                        do {
                            next = BuildConfig.flowState;
                        } while (next + 91 != 18);
                        state = next >> 1 ^ 0xf47;
                        BuildConfig.flowState = state;
                    }
                    int mixed = (latest ^ 0x11c9) + current;
                    if ((state ^ 0x16f6) != 0) {
                        while (true) {
                            int next = BuildConfig.flowState;
                            int branch = next + 156;
                            int result;
                            int folded;
                            if (branch != 97) {
                                if (branch != 279) {
                                    if (branch != 301) {
                                        continue;
                                    }
                                    result = (next ^ 0xa10) % 38;
                                } else {
                                    folded = MessageBuilder2.fold(next, 105, next, 86);
                                    BuildConfig.flowState = folded;
                                    result = folded * 104 + next >> 107;
                                }
                            } else {
                                folded = next;
                                result = folded * 104 + next >> 107;
                            }
                            BuildConfig.flowState = result;
                        }
                    }
                    flowCounter = mixed % 63;
                }
            }
        }
        String libraryName = StringDecoder.deobfuscate("",
                seed & 0xffff ^ 0x64ae);
        if ((BuildConfig.flowState ^ 0x16f6) != 0) {
            while (true) {
                int state = BuildConfig.flowState;
                int probe = state + 26;
                int result;
                int mixed;
                if (probe != 57) {
                    if (probe != 183) {
                        if (probe != 203) {
                            continue;
                        }
                        result = state;
                    } else {
                        mixed = state;
                        result = (mixed + state >> 18) * 116;
                        BuildConfig.flowState = result;
                    }
                } else {
                    mixed = state % 73 * 67 ^ 0xab8;
                    BuildConfig.flowState = mixed;
                    result = (mixed + state >> 18) * 116;
                    BuildConfig.flowState = result;
                }
                BuildConfig.flowState = (result + state) % 18;
            }
        }
        libraryPackageName = libraryName;
        buildType = StringDecoder.unscramble("", 232);
    }
}
