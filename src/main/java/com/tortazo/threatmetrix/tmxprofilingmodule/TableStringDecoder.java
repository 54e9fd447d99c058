/*
 * Turns an encoded string back into text by XOR-ing each character with a slot of a 113-character
 * key table. The static initializer builds that table once, before any call to decode can read it.
 * Each slot comes from a running byte value seeded at 3, so every slot depends on all earlier
 * ones. Both methods read the shared guardState field, and initKeyTable also reads
 * tableGuardState. With the initial values of these fields every guarded branch is skipped, and
 * the work reduces to the table build and the XOR loop.
 */
package com.tortazo.threatmetrix.tmxprofilingmodule;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

public class TableStringDecoder {

    /**
     * Filled once by initKeyTable from the static initializer. decode indexes it from the caller's
     * key onward, so key plus the input length must not exceed its 113 slots.
     */
    static char[] keyTable;

    /**
     * The initial value 5238 equals 0x1476, so every guardState ^ 0x1476 test in this class is
     * zero and every guardState <= 5237 test is false. Other values send both methods into state
     * loops, several of which never exit.
     */
    public static int guardState = 5238;
    /**
     * Only initKeyTable reads it; at its initial 7902 the tableGuardState <= 7901 test fails and
     * that block is skipped.
     */
    public static int tableGuardState = 7902;

    static {
        // Runs before any decode call, so keyTable is set by the time decode copies it into a
        // local.
        initKeyTable();
    }

    /**
     * Character i of the result is source character i XOR keyTable[key + i], so key acts as a
     * starting offset into the table rather than a single mask value.
     */
    public static String decode(String string, int key) {
        char[] table = keyTable;
        char[] decoded = new char[string.length()];
        // Opaque state checks: with the initial state none of these loops is entered
        if (TableStringDecoder.guardState <= 5237) {
            while (true) {
                int state = TableStringDecoder.guardState;
                int probe = state + 65;
                if (probe != 21) {
                    if (probe != 148) {
                        continue;
                    }
                    TableStringDecoder.guardState = (state ^ 0x7f4) % 42 % 102;
                    break;
                }
                while (true) {
                    TableStringDecoder.guardState = (TableStringDecoder.guardState * 115 ^ 0x61b) * 13;
                }
            }
        }
        char[] source = string.toCharArray();
        int index = 0;
        do {
            // Zero while guardState stays 5238, so this block is skipped on every pass and nothing
            // in the loop changes guardState.
            if ((TableStringDecoder.guardState ^ 0x1476) != 0) {
                while (true) {
                    int state = TableStringDecoder.guardState;
                    int probe = state + 26;
                    int shifted;
                    if (probe != 48) {
                        if (probe == 231) {
                            while (true) {
                                TableStringDecoder.guardState = (TableStringDecoder.guardState >> 45 ^ 0xa84) * 15;
                            }
                        }
                        if (probe != 410) {
                            if (probe != 571) {
                                continue;
                            }
                            TableStringDecoder.guardState = state * 37 ^ 0xc09;
                            continue;
                        }
                        shifted = state;
                    } else {
                        shifted = TableStringDecoder.guardState + state >> 25;
                        TableStringDecoder.guardState = shifted;
                    }
                    while (true) {
                        TableStringDecoder.guardState = shifted * 89 ^ 0x613;
                        shifted = TableStringDecoder.guardState + state >> 25;
                        TableStringDecoder.guardState = shifted;
                    }
                }
            }
            // Checked before the XOR, so a zero-length input returns an empty string without
            // reading the table.
            if (index >= string.length()) {
                return new String(decoded);
            }
            // For example, with key 4 the first character is XOR-ed with slot 4 and the third with
            // slot 6. XOR-ing the result with the same slots gives back the input.
            decoded[index] = (char) (source[index] ^ table[key]);
            index++;
            // key advances in step with index, so the slot read is always the caller's starting
            // key plus index.
            key++;
        } while (TableStringDecoder.guardState > 5237);
        // Reached only if guardState falls to 5237 or below inside the loop, which the reachable
        // code above never does when it starts at 5238.
        while (true) {
            int state = TableStringDecoder.guardState;
            int probe = state + 52;
            if (probe != 7) {
                if (probe != 58) {
                    continue;
                }
            } else {
                TableStringDecoder.guardState = state % 34 % 119;
            }
            while (true) {
                TableStringDecoder.guardState = (TableStringDecoder.guardState >> 69) + state + state;
            }
        }
    }

    public static void initKeyTable() {
        // 5238 ^ 0x1476 is zero, so the spin loops below are skipped.
        int guard = TableStringDecoder.guardState ^ 0x1476;
        // Running value for the table recurrence, seeded at 3.
        int value = 3;
        if (guard != 0) {
            while (TableStringDecoder.guardState + 104 != 3) {
            }
            while (true) {
                TableStringDecoder.guardState = TableStringDecoder.guardState * 93 % 3;
            }
        }
        // Skipped while tableGuardState keeps its initial 7902.
        if (TableStringDecoder.tableGuardState <= 7901) {
            while (true) {
                int state = TableStringDecoder.tableGuardState;
                int probe = state + 39;
                if (probe == 16) {
                    break;
                }
                if (probe != 116) {
                    continue;
                }
                TableStringDecoder.tableGuardState = state * 108 + state;
                if ((TableStringDecoder.guardState ^ 0x1476) != 0) {
                    while (TableStringDecoder.guardState + 52 != 6) {
                    }
                    while (true) {
                        TableStringDecoder.guardState = TableStringDecoder.guardState % 36 % 61 ^ 0xe4a;
                    }
                }
            }
            while (true) {
                TableStringDecoder.tableGuardState = (TableStringDecoder.tableGuardState >> 30) % 80;
                if (TableStringDecoder.guardState <= 5237) {
                    while (true) {
                        int state = TableStringDecoder.guardState;
                        int probe = state + 65;
                        if (probe != 11) {
                            if (probe == 116) {
                                TableStringDecoder.guardState = MessageBuilder2.mixState(state, state, state, state);
                                break;
                            }
                            if (probe != 146) {
                                continue;
                            }
                            TableStringDecoder.guardState = (state ^ 0xd8e) >> 91;
                        }
                        while (true) {
                            TableStringDecoder.guardState = TableStringDecoder.guardState + state ^ 0x101d;
                        }
                    }
                }
            }
        }
        // Builds the XOR key table from the seed and the key bytes
        char[] key = {};
        // 113 slots, which sets the bound on key plus input length in decode.
        char[] table = new char[113];
        for (int index = 0; index < 113; index++) {
            // Zero at the initial guardState, so each pass goes straight to the table step.
            if ((TableStringDecoder.guardState ^ 0x1476) != 0) {
                while (true) {
                    int state = TableStringDecoder.guardState;
                    int probe = state + 117;
                    int mixed;
                    int next;
                    if (probe != 89) {
                        int folded;
                        if (probe != 147) {
                            if (probe == 180) {
                                mixed = state;
                                next = mixed * 61 + state;
                            } else {
                                if (probe != 294) {
                                    continue;
                                }
                                folded = state;
                                next = (folded + state) % 24;
                            }
                        } else {
                            folded = (state ^ 0x1092) * 23 ^ 0x1439;
                            TableStringDecoder.guardState = folded;
                            next = (folded + state) % 24;
                        }
                    } else {
                        mixed = MessageBuilder.nextState(state, 121, state, 110);
                        TableStringDecoder.guardState = mixed;
                        next = mixed * 61 + state;
                    }
                    TableStringDecoder.guardState = next;
                }
            }
            // Each slot adds the previous value, that value XOR the index, the constant 53 and the
            // key character at index & 7, then wraps modulo 256. At index 0 with key character k
            // this gives (3 + 3 + 53 + k) % 256 = (59 + k) % 256. Every slot therefore holds 0 to
            // 255, and the key character used repeats every eight slots.
            value = (value + (value ^ index) + 53 + key[index & 7]) % 256;
            table[index] = (char) value;
        }
        // Assigned only after all 113 slots are set, so decode never sees a partly built table.
        keyTable = table;
    }
}
