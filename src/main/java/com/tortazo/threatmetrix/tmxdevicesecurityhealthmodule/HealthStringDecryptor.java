/*
 * Decodes stored character arrays by XOR with a 141-char key table built once when the class
 * loads. buildKeyTable runs from the static initializer and stores the table in decryptKey, which
 * decryptString then reads. The device-health BuildConfig calls decryptString with offsets 0, 15,
 * 56 and 126. keyState and cursor gate extra mixing branches. decryptString performs the XOR loop
 * only while cursor stays above 5093, as it does with its initial value of 5094.
 */
package com.tortazo.threatmetrix.tmxdevicesecurityhealthmodule;

import unnamed.MessageBuilder;

public class HealthStringDecryptor {

    // XOR key table, built once when the class is loaded
    static char[] decryptKey;

    /**
     * Starts at 8438, one above the 8437 bound tested in buildKeyTable, so that branch is skipped
     * unless the value is lowered.
     */
    public static int keyState = 8438;
    /**
     * Starts at 5094 (0x13e6). decryptString and buildKeyTable compare it with 5093 or 0x13e6, so
     * this value decides which path runs.
     */
    public static int cursor = 5094;

    static {
        buildKeyTable();
    }

    /**
     * Decrypts a string by XOR with the key table, starting at offset.
     */
    public static String decryptString(String input, int offset) {
        // offset plus the input length must not exceed 141, or the key lookup throws
        // ArrayIndexOutOfBoundsException. At offset 126 that leaves room for 15 chars.
        char[] key = decryptKey;
        char[] output = new char[input.length()];

        // False for the initial cursor of 5094, so the mixing block is bypassed.
        if (cursor <= 5093) {
            int state;
            while (true) {
                state = cursor;
                int probe = state + 26;
                int next;
                if (probe != 61) {
                    if (probe == 225) {
                        break;
                    }
                    if (probe != 369) {
                        if (probe != 499) {
                            continue;
                        }
                        next = (state ^ 0x112b) * 10126;
                    } else {
                        next = state + state + state;
                    }
                    cursor = next;
                } else {
                    next = state;
                }
                cursor = (next ^ 0xbd7) % 40;
                break;
            }
            while (true) {
                cursor = MessageBuilder.stir(cursor, state, 90, 33);
            }
        }
        final char[] finT = input.toCharArray();
        int in = 0;
        // Returns once every char is written, and an empty input returns an empty string at once.
        // The condition is rechecked for each char, so if cursor fell to 5093 or below partway
        // through, control would move to the loops below instead of returning.
        while (cursor > 5093) {
            if (in >= input.length()) {
                return new String(output);
            }
            output[in] = (char) (finT[in] ^ key[offset]);
            in++;
            offset++;
        }
        // Only reached when cursor was changed during decryption
        while (true) {
            int state = cursor;
            int probe = state + 65;
            int next;
            if (probe != 56) {
                if (probe != 124) {
                    if (probe != 173) {
                        continue;
                    }
                    break;
                }
                next = state * 39 % 90;
            } else {
                next = state ^ 0xeb2;
            }
            cursor = next;
            break;
        }
        while (true) {
            cursor = (cursor ^ 0x12fb) >> 31 ^ 0x13af;
        }
    }

    /**
     * Builds 141 key chars, each from a running value pos that starts at 3. Each step adds pos ^
     * i, the constant 101 and the seed entry at i & 7.
     */
    public static void buildKeyTable() {
        if (keyState <= 8437) {
            if (cursor <= 5093) {
                while (true) {
                    int state = cursor;
                    int probe = state + 52;
                    if (probe != 36) {
                        if (probe != 93) {
                            continue;
                        }
                        cursor = state * 91 + state;
                        break;
                    }
                    cursor = (state ^ 0x11f9) >> 84;
                }
            }
            int keyValue;
            int next;
            while (true) {
                keyValue = keyState;
                int probe = keyValue + 39;
                if (probe != 52) {
                    if (probe == 212) {
                        next = keyValue;
                        break;
                    }
                    if (probe != 322) {
                        continue;
                    }
                    next = (keyValue ^ 0xe0d) * 71;
                } else {
                    next = keyValue * 54 >> 112;
                }
                keyState = next;
                break;
            }
            keyState = next % 110 + keyValue;
        }

        // Each key char is derived from the previous one, its index and the seed
        char[] seed = {};
        char[] key2 = new char[141];
        int pos = 3;
        int i = 0;
        while (i < 141) {
            // pos stays in 0..255 because the sum is non-negative. For i = 1, the term pos ^ i is
            // the previous pos with its low bit flipped.
            pos = (pos + (pos ^ i) + 101 + seed[i & 7]) % 256;
            key2[i] = (char) pos;
            i++;
            // Skipped while cursor equals 0x13e6, its initial value, so with the defaults the loop
            // only fills key2.
            if ((cursor ^ 0x13e6) != 0) {
                while (true) {
                    int state = cursor;
                    int probe = state + 39;
                    if (probe != 61) {
                        if (probe == 115) {
                            cursor = (state >> 9) + state;
                            continue;
                        }
                        if (probe == 219) {
                            break;
                        }
                        if (probe != 416) {
                            continue;
                        }
                        state += state % 20;
                        cursor = state;
                    }
                    cursor = (state ^ 0x441) >> 36 ^ 0xc63;
                    break;
                }
                while (true) {
                    cursor = (cursor % 16 ^ 0x42e) * 21;
                }
            }
        }

        // The key is assigned to decryptKey only after all 141 entries are written.
        decryptKey = key2;
    }
}
