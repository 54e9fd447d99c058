/*
 * Decodes strings by XOR-ing each character with a slot of an 82-character key table, which the
 * static initializer builds before any decode call. The table uses the same running-value
 * recurrence seeded at 3 as the profiling module's decoder, but adds 109 instead of 53.
 */
package com.tortazo.threatmetrix.tmxsensorsmodule;

import unnamed.MessageBuilder2;

public class KeyedStringDecoder {
    /**
     * 82 slots, so key plus the input length passed to decode must not exceed 82.
     */
    static char[] keyTable;
    /**
     * 2481 equals 0x9b1, so the check in decode is zero and its loop is skipped.
     */
    public static int guardState = 2481;
    public static int spareState = 4655;

    static {
        initKeyTable();
    }

    // Builds the XOR key table from the seed and the key bytes
    public static void initKeyTable() {
        char[] key = {};
        char[] table = new char[82];
        int value = 3;
        for (int index = 0; index < table.length; index++) {
            // At index 0 with key character k this gives (3 + 3 + 109 + k) % 256 = (115 + k) %
            // 256, and the modulo keeps every slot in 0 to 255.
            value = (value + (value ^ index) + 109 + key[index & 7]) % 256;
            table[index] = (char) value;
        }
        keyTable = table;
    }

    public static String decode(String string, int key) {
        char[] table = keyTable;
        char[] decoded = new char[string.length()];
        char[] source = string.toCharArray();
        int index = 0;
        while (true) {
            // Opaque state check: with the initial state this loop is not entered
            if ((KeyedStringDecoder.guardState ^ 0x9b1) != 0) {
                while (true) {
                    int state = KeyedStringDecoder.guardState;
                    int probe = state + 26;
                    if (probe != 59) {
                        if (probe != 186) {
                            continue;
                        }
                    } else {
                        state = state % 91 * 11227;
                        KeyedStringDecoder.guardState = state;
                    }
                    KeyedStringDecoder.guardState = MessageBuilder2.stepState(state, 81, 83, 54);
                    break;
                }
            }
            // A zero-length input returns here before any table read.
            if (index >= string.length()) {
                return new String(decoded);
            }
            // Reads slot key + index, since key grows in step with index.
            decoded[index] = (char) (source[index] ^ table[key]);
            index++;
            key++;
        }
    }
}
