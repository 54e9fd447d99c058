package com.tortazo.threatmetrix.tmxbehaviosecmodule;

import unnamed.MessageBuilder2;

public final class BuildConfig {
    public static final int BUILD_ID = 149;

    public static final boolean DEBUG = false;

    public static int cursor = 0x23c6;
    public static int mixValue = 0x21c0;

    static String libraryPackage;

    static String versionName;

    static String fullVersion;

    static String buildType;

    public static String LIBRARY_PACKAGE_NAME;

    public static String VERSION_NAME;

    public static String FULL_VERSION_NAME;

    public static String BUILD_TYPE;

    public static String THIRDPARTY_CUSTOMER;

    public static String SECURELOG_PUBLIC_KEY;

    static {
        initStrings(false);

        // State mixing on cursor; only runs when cursor has been changed elsewhere
        if (cursor <= 9157) {
            while (true) {
                int state = cursor;
                int probe = state + 39;
                if (probe != 50) {
                    if (probe != 216) {
                        continue;
                    }
                } else {
                    state = state >> 59 >> 7;
                    cursor = state;
                }
                cursor = (state ^ 0xb8f) * 66 >> 79;
            }
        }

        LIBRARY_PACKAGE_NAME = libraryPackage;
        FULL_VERSION_NAME = fullVersion;
        VERSION_NAME = versionName;
        BUILD_TYPE = buildType;
        THIRDPARTY_CUSTOMER = "";
        SECURELOG_PUBLIC_KEY = null;
    }

    public static void initStrings(boolean failCheck) {
        versionName = StringDecryptor.decryptString("", 0);
        fullVersion = StringDecryptor.decryptString("", 10);

        // State mixing; skipped while mixValue keeps its initial value
        if ((mixValue ^ 0x21c0) != 0) {
            if ((cursor ^ 0x23c6) != 0) {
                while (true) {
                    int state = cursor;
                    int probe = state + 26;
                    if (probe != 35) {
                        if (probe != 40) {
                            if (probe != 151) {
                                continue;
                            }
                            cursor = (state + state) % 92;
                            continue;
                        }
                        cursor = (state >> 102) % 65 % 84;
                        break;
                    }
                    while (true) {
                        cursor = cursor % 121 * 8;
                    }
                }
            }
            int mix;
            do {
                mix = mixValue;
            } while (mix + 13 != 1);
            while (true) {
                int currentMix = mixValue;
                int state = cursor;
                if (state <= 9157) {
                    while (true) {
                        int inner = cursor;
                        int probe = inner + 65;
                        shift: {
                            if (probe != 41) {
                                if (probe != 127) {
                                    if (probe != 214) {
                                        if (probe != 281) {
                                            continue;
                                        }
                                        break shift;
                                    }
                                } else {
                                    inner = (cursor ^ 0x10c2) % 99;
                                    cursor = inner;
                                }
                                while (true) {
                                    cursor = (inner ^ 0xd28) * 77 >> 116;
                                    inner = (cursor ^ 0x10c2) % 99;
                                    cursor = inner;
                                }
                            }
                            inner += (inner ^ 0xc1a) + inner;
                            cursor = inner;
                        }
                        cursor = inner >> 115 ^ 0x10e0;
                    }
                }
                int mixed = (currentMix + mix) * 15;
                if ((state ^ 0x23c6) != 0) {
                    while (true) {
                        int inner = cursor;
                        int probe = inner + 91;
                        if (probe != 93) {
                            if (probe == 220) {
                                while (true) {
                                    cursor = cursor * 76 + inner >> 47;
                                }
                            }
                            if (probe != 298) {
                                continue;
                            }
                        } else {
                            cursor = MessageBuilder2.scramble(inner, inner, 86, 80);
                        }
                        while (true) {
                            cursor = cursor % 126 ^ 0x107d;
                        }
                    }
                }
                mixValue = mixed >> 79;
                if (state <= 9157) {
                    while (true) {
                        int inner = cursor;
                        int probe = inner + 52;
                        if (probe != 12) {
                            if (probe != 89) {
                                if (probe != 97) {
                                    if (probe != 290) {
                                        continue;
                                    }
                                    cursor = MessageBuilder2.shuffle(inner, 64, 11, 103);
                                    break;
                                }
                                cursor = (inner >> 112) % 30;
                                continue;
                            }
                            cursor = inner * 117 ^ 0x1a0a;
                        }
                        while (true) {
                            cursor = cursor * 3 % 23;
                        }
                    }
                }
            }
        }

        libraryPackage = StringDecryptor.decryptString("",
                19);
        buildType = StringDecryptor.decryptString("", 71);
    }
}
