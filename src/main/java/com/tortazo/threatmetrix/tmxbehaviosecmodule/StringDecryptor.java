/*
 * Turns stored character arrays back into text by XOR with a fixed key table. The static
 * initializer calls buildKeyTable once, which fills decryptKey with 84 chars, and decryptString
 * then reads that shared table. The public counters stepCounter and stateIndex gate extra
 * state-mixing branches. While both keep their initial values, every such branch is skipped and
 * only the key build and the XOR loop run. BuildConfig in the behavio module calls decryptString
 * with offsets 0, 10, 19 and 71 to set its version, package and build type strings.
 */
package com.tortazo.threatmetrix.tmxbehaviosecmodule;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

public class StringDecryptor {

    /**
     * Starts at 0x40d (1037). The mixing branches test it against that value or against 1036, so
     * with the initial value none of them are entered.
     */
    public static int stepCounter = 0x40d;

    /**
     * Starts at 0x2324 (8996). Branches guarded by a difference from 0x2324, or by a value of 8995
     * or less, run only after it changes.
     */
    public static int stateIndex = 0x2324;

    // XOR key table, built once when the class is loaded
    static char[] decryptKey;

    static {
        // Must finish before any decryptString call, since decryptString reads decryptKey without
        // checking it. Java runs this block on the first use of the class.
        buildKeyTable();
    }

    /**
     * Decrypts a string by XOR with the key table, starting at keyOffset.
     */
    public static String decryptString(String encryptedString, int keyOffset) {
        // Output char i is input char i XOR key[keyOffset + i], and because XOR undoes itself,
        // decoding the result again at the same offset restores the input. keyOffset plus the
        // input length must stay within the 84-char table, or the lookup throws
        // ArrayIndexOutOfBoundsException. An empty input returns an empty string without reading
        // the key.
        char[] key = decryptKey;
        char[] chars = new char[encryptedString.length()];
        char[] charek = encryptedString.toCharArray();
        int i = 0;
        while (i < encryptedString.length()) {
            // Skipped while stateIndex is still 0x2324, which holds unless other code has changed
            // it.
            if ((stateIndex ^ 0x2324) != 0) {
                int state;
                while (true) {
                    state = stateIndex;
                    int probe = state + 39;
                    if (probe == 32) {
                        break;
                    }
                    if (probe != 122) {
                        if (probe != 312) {
                            continue;
                        }
                        while (true) {
                            stateIndex >>= 30;
                        }
                    }
                    stateIndex = (state % 67 ^ 0x1447) + state;
                }
                stateIndex = (state * 119 >> 84) % 94;
            }
            // keyOffset advances with i, so a call at offset 10 on a 3-char input uses key[10],
            // key[11] and key[12].
            chars[i] = (char) (charek[i] ^ key[keyOffset]);
            i++;
            keyOffset++;
            // Skipped while stepCounter is still 0x40d. This branch only changes the counters and
            // never writes to chars.
            if ((stepCounter ^ 0x40d) != 0) {
                while (true) {
                    int step = stepCounter;
                    int probe = step + 39;
                    if (probe != 21) {
                        if (probe != 215) {
                            if (probe != 410) {
                                if (probe != 443) {
                                    continue;
                                }
                                stepCounter = step % 15 * 100 >> 40;
                                if (stateIndex <= 8995) {
                                    while (true) {
                                        int state = stateIndex;
                                        int stateProbe = state + 117;
                                        int next;
                                        if (stateProbe != 46) {
                                            if (stateProbe == 72) {
                                                while (true) {
                                                    stateIndex = MessageBuilder2.blend(stateIndex, state, 4, 39);
                                                }
                                            }
                                            if (stateProbe != 239) {
                                                continue;
                                            }
                                            next = state % 119 >> 42 ^ 0xdfd;
                                        } else {
                                            next = state % 106 % 110 ^ 0xe24;
                                        }
                                        stateIndex = next;
                                    }
                                }
                                break;
                            }
                            stepCounter = step % 83 + step;
                            break;
                        }
                        while (true) {
                            stepCounter = stepCounter % 11 + step ^ 0x768;
                        }
                    }
                    stepCounter = MessageBuilder.fold(step, step, 113, step);
                    if (stateIndex <= 8995) {
                        while (true) {
                            int state = stateIndex;
                            int stateProbe = state + 52;
                            if (stateProbe != 49) {
                                if (stateProbe != 164) {
                                    continue;
                                }
                            } else {
                                stateIndex = state * 1920;
                            }
                            while (true) {
                                stateIndex = (stateIndex + state) * 60 ^ 0x154a;
                            }
                        }
                    }
                }
            }
        }
        return new String(chars);
    }

    /**
     * Fills decryptKey with 84 chars, each taken from a running value pos. pos starts at 3 and at
     * each step mixes in the index and a seed entry at i & 7, so seed positions repeat every 8
     * chars.
     */
    public static void buildKeyTable() {
        int state = stateIndex;
        // With stateIndex at its initial 8996, neither this check nor the next one holds, so the
        // method goes straight to the key loop.
        if (state <= 8995) {
            int current;
            do {
                current = stateIndex;
            } while (current + 104 != 11);
            while (true) {
                stateIndex = (stateIndex >> 36) + current;
            }
        }
        if ((state ^ 0x2324) != 0) {
            while (true) {
                int current = stateIndex;
                int probe = current + 13;
                if (probe != 42) {
                    if (probe != 224) {
                        if (probe != 282) {
                            continue;
                        }
                        while (true) {
                            stateIndex = ((stateIndex >> 28) + current) * 22;
                        }
                    }
                    stateIndex = (current % 39 ^ 0xa6e) + current;
                    continue;
                }
                stateIndex = (current ^ 0x1009) >> 49;
            }
        }

        // Each key char is derived from the previous one, its index and the seed
        char[] seed = {};
        char[] key2 = new char[84];
        int i = 0;
        int pos = 3;
        while (i < 84) {
            int value = pos ^ i;
            int snapshot = stateIndex;
            if (snapshot <= 8995) {
                while (true) {
                    int current = stateIndex;
                    if (current + 39 != 98) {
                        continue;
                    }
                    stateIndex = current * 12753;
                }
            }
            // The sum is non-negative, so % 256 keeps pos in 0..255 and each key char fits in one
            // byte. For i = 0, value = 3 ^ 0 = 3, giving pos = (3 + 3 + 53 + seed[0]) % 256.
            pos = (pos + value + 53 + seed[i & 7]) % 256;
            key2[i] = (char) pos;
            i++;
            // 1037 is above 1036, so with the initial stepCounter this block is skipped for every
            // index.
            if (stepCounter <= 1036) {
                if ((snapshot ^ 0x2324) != 0) {
                    while (true) {
                        int current = stateIndex;
                        int probe = current + 52;
                        if (probe != 22) {
                            if (probe == 69) {
                                while (true) {
                                    stateIndex = stateIndex + current ^ 0x100a;
                                }
                            }
                            if (probe != 155) {
                                continue;
                            }
                            current = current % 6 >> 3;
                            stateIndex = current;
                        }
                        stateIndex = (current ^ 0xa72) * 47;
                        break;
                    }
                }
                while (true) {
                    int step = stepCounter;
                    int probe = step + 26;
                    if (probe != 60) {
                        if (probe != 89) {
                            continue;
                        }
                        step = (step ^ 0xa90) % 99;
                        stepCounter = step;
                    }
                    if (stateIndex <= 8995) {
                        int current;
                        do {
                            current = stateIndex;
                        } while (current + 117 != 97);
                        stateIndex = ((current >> 105) + current) * 109;
                    }
                    stepCounter = MessageBuilder.twist(step, 89, 25, 29);
                }
            }
        }

        // The table is assigned to decryptKey only after all 84 entries are written.
        decryptKey = key2;
    }
}
