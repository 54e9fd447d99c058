package com.tortazo.threatmetrix.tmxsensorsmodule;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

public final class BuildConfig {

    public static final int BUILD_ID = 149;
    public static final boolean DEBUG = false;

    public static int primaryGuard = 1839;
    public static int secondaryGuard = 2530;
    static String fullVersionValue;
    static String libraryPackageValue;
    static String buildTypeValue;

    public static String BUILD_TYPE;
    public static String LIBRARY_PACKAGE_NAME;
    public static String FULL_VERSION_NAME;
    public static String THIRDPARTY_CUSTOMER;
    public static String SECURELOG_PUBLIC_KEY;

    static {
        initDecodedStrings(false);
        BUILD_TYPE = buildTypeValue;
        LIBRARY_PACKAGE_NAME = libraryPackageValue;
        FULL_VERSION_NAME = fullVersionValue;
        THIRDPARTY_CUSTOMER = "";
        SECURELOG_PUBLIC_KEY = null;
    }

    public static void initDecodedStrings(boolean flag) {
        String str = "";
        fullVersionValue = KeyedStringDecoder.decode(str, 0);
        int secondarySnapshot = BuildConfig.secondaryGuard;
        int primarySnapshot = BuildConfig.primaryGuard;
        // Opaque state checks: with the initial state none of these loops is entered
        if (primarySnapshot <= 1838) {
            while (true) {
                int primary = BuildConfig.primaryGuard;
                int probe = primary + 13;
                if (probe != 38) {
                    if (probe == 87) {
                        while (true) {
                            BuildConfig.primaryGuard = (BuildConfig.primaryGuard * 113 >> 80) * 85;
                        }
                    }
                    if (probe == 234) {
                        while (true) {
                            BuildConfig.primaryGuard = BuildConfig.primaryGuard * 95 + primary;
                        }
                    }
                    if (probe != 237) {
                        continue;
                    }
                } else {
                    BuildConfig.primaryGuard = primary % 93 + primary;
                }
                while (true) {
                    BuildConfig.primaryGuard = (BuildConfig.primaryGuard + primary) % 4;
                }
            }
        }
        if (primarySnapshot <= 1838) {
            while (true) {
                int primary = BuildConfig.primaryGuard;
                int probe = primary + 143;
                if (probe != 43) {
                    if (probe == 182) {
                        BuildConfig.primaryGuard = primary * 124 ^ 0xd6b;
                        continue;
                    }
                    if (probe == 227) {
                        while (true) {
                            BuildConfig.primaryGuard = (BuildConfig.primaryGuard * 74 ^ 0xdac) >> 80;
                        }
                    }
                    if (probe != 381) {
                        continue;
                    }
                    primary = primary + primary ^ 0x1133;
                    BuildConfig.primaryGuard = primary;
                }
                BuildConfig.primaryGuard = primary % 64 ^ 0xd5c;
                break;
            }
        }
        if (secondarySnapshot <= 2529) {
            while (true) {
                int secondary = BuildConfig.secondaryGuard;
                int probe = secondary + 13;
                int reduced;
                reduceStage: {
                    int shifted;
                    shiftStage: {
                        int mixed;
                        if (probe != 64) {
                            if (probe == 205) {
                                reduced = secondary;
                                break reduceStage;
                            }
                            if (probe == 341) {
                                shifted = secondary;
                                break shiftStage;
                            }
                            if (probe != 346) {
                                continue;
                            }
                            mixed = secondary;
                        } else {
                            int primary = BuildConfig.primaryGuard;
                            if ((primary ^ 0x72f) != 0) {
                                int current;
                                do {
                                    current = BuildConfig.primaryGuard;
                                } while (current + 91 != 1);
                                primary = MessageBuilder2.foldState(current, 78, 71, current);
                                BuildConfig.primaryGuard = primary;
                            }
                            mixed = (secondary >> 63) + secondary ^ 0xa75;
                            BuildConfig.secondaryGuard = mixed;
                            if (primary <= 1838) {
                                while (true) {
                                    int current = BuildConfig.primaryGuard;
                                    int check = current + 78;
                                    int next;
                                    if (check != 24) {
                                        if (check != 52) {
                                            if (check != 237) {
                                                if (check != 295) {
                                                    continue;
                                                }
                                                current = current % 63 >> 65;
                                                BuildConfig.primaryGuard = current;
                                            }
                                            BuildConfig.primaryGuard = (current * 67 ^ 0x58d) % 123;
                                            continue;
                                        }
                                        next = current * 111 >> 59;
                                        BuildConfig.primaryGuard = next;
                                    } else {
                                        next = current;
                                    }
                                    BuildConfig.primaryGuard = (next >> 54) * 123 + current;
                                }
                            }
                        }
                        shifted = mixed % 24 >> 83;
                        BuildConfig.secondaryGuard = shifted;
                        if ((BuildConfig.primaryGuard ^ 0x72f) != 0) {
                            while (true) {
                                int current = BuildConfig.primaryGuard;
                                int check = current + 65;
                                if (check != 57) {
                                    if (check != 251) {
                                        continue;
                                    }
                                } else {
                                    BuildConfig.primaryGuard = current % 122 % 16;
                                }
                                while (true) {
                                    BuildConfig.primaryGuard = MessageBuilder.advanceState(BuildConfig.primaryGuard, 29, 80, current);
                                }
                            }
                        }
                    }
                    reduced = (shifted >> 80) % 12;
                    BuildConfig.secondaryGuard = reduced;
                }
                int shiftedReduced = reduced >> 41;
                int primary = BuildConfig.primaryGuard;
                if ((primary ^ 0x72f) != 0) {
                    int current;
                    while (true) {
                        current = BuildConfig.primaryGuard;
                        int check = current + 104;
                        if (check == 52) {
                            break;
                        }
                        if (check == 106) {
                            current = ((current >> 50) + current) % 109;
                            BuildConfig.primaryGuard = current;
                            break;
                        }
                    }
                    primary = current ^ 0x571;
                    BuildConfig.primaryGuard = primary;
                }
                BuildConfig.secondaryGuard = shiftedReduced + secondary ^ 0x85b;
                if (primary <= 1838) {
                    int current;
                    do {
                        current = BuildConfig.primaryGuard;
                    } while (current + 26 != 25);
                    while (true) {
                        BuildConfig.primaryGuard = BuildConfig.primaryGuard * 84 + current;
                    }
                }
            }
        }
        String libraryPackage = KeyedStringDecoder.decode(str, 13);
        libraryPackageValue = libraryPackage;
        String buildType = KeyedStringDecoder.decode(str, 67);
        buildTypeValue = buildType;
    }
}
