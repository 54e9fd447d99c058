/*
 * Builds a 219-entry key table once, from the static initializer, and decodes strings by XOR-ing
 * each character with consecutive table entries starting at a given offset. stateIndex and
 * stateValue are shared by initKeyTable and decodeString. Their starting values, 9026 and 3279,
 * make every mixing guard in both methods false, so while the fields keep those values neither
 * method changes them and each decodeString call runs only its XOR loop. The table must exist
 * before any decodeString call, which class initialization ensures.
 */
package com.landalio.utils;

import unnamed.MessageBuilder;

public class StringDecryptor {
    
    /**
     * Holds 219 chars, each in 0..255, set by initKeyTable; decodeString reads it from the given
     * offset onward.
     */
    static char[] xorKey;
    
    /**
     * 9026 is one above the 9025 limit that gates mixing in both methods.
     */
    public static int stateIndex;
    
    /**
     * 3279 equals 0xccf, so every stateValue ^ 0xccf test gives 0, and it is one above the 3278
     * limit of the <= 3278 tests.
     */
    public static int stateValue;
    
    /**
     * Character i of the result is encodedData[i] XOR xorKey[startIndex + i]; since key chars fit
     * in 0..255 only the low eight bits of each char change, and decoding the output again at the
     * same offset returns the input. startIndex plus the length must not exceed 219 or the key
     * lookup throws ArrayIndexOutOfBoundsException, so offset 21 allows at most 198 characters;
     * null encodedData throws NullPointerException.
     */
    public static String decodeString(String encodedData, int startIndex) {
        char[] xorCodes = xorKey;
        char[] resultBuf = new char[encodedData.length()];
        char[] rawData = encodedData.toCharArray();
        // j walks the key table in step with i, starting at the offset.
        int j = startIndex;
        int i = 0;
        while (i < encodedData.length()) {
            // XOR is applied per char, so the output has exactly the input's length.
            resultBuf[i] = (char)(rawData[i] ^ xorCodes[j]);
            i++;
            j++;
            // State mixing; the guards do not hold for the initial state
            if (stateIndex <= 9025) {
                // Entered only when stateValue differs from 3279; a value whose selector misses 6,
                // 26, 217 and 264 makes the continue repeat with nothing changed.
                if ((stateValue ^ 0xccf) != 0) {
                    while (true) {
                        int currentValue = stateValue;
                        int selector = currentValue + 65;
                        if (selector != 6) {
                            int mixed;
                            if (selector != 26) {
                                if (selector != 217) {
                                    if (selector != 264) {
                                        continue;
                                    }
                                } else {
                                    mixed = currentValue;
                                    stateValue = (mixed ^ 0x976) % 115;
                                }
                            } else {
                                mixed = currentValue * 1075;
                                stateValue = mixed;
                                stateValue = (mixed ^ 0x976) % 115;
                            }
                            while (true) {
                                // Java keeps only the low five bits of an int shift count, so >>
                                // 75 shifts by 11.
                                stateValue = (stateValue >> 75) + currentValue;
                            }
                        }
                        while (true) {
                            stateValue = (stateValue + currentValue) % 51;
                        }
                    }
                }
                // Selector 520 leaves the labelled block scramble and goes straight to the
                // do-while, while 11 and 322 first XOR stateIndex with 0x3e4.
                while (true) {
                    int currentIndex = stateIndex;
                    int selector = currentIndex + 39;
                    scramble: {
                        if (selector != 11) {
                            if (selector == 142) {
                                while (true) {
                                    stateIndex = (stateIndex * 20 ^ 0x585) * 118;
                                    if (stateValue <= 3278) {
                                        int result;
                                        while (true) {
                                            int currentValue = stateValue;
                                            int branch = currentValue + 91;
                                            int partial;
                                            if (branch != 8) {
                                                int shifted;
                                                if (branch == 42) {
                                                    shifted = currentValue;
                                                    // >> 73 shifts by 9 bits, since 73 & 31 is 9.
                                                    result = (shifted ^ 0xd35) + currentValue >> 73;
                                                    break;
                                                }
                                                if (branch == 205) {
                                                    shifted = currentValue + currentValue >> 76;
                                                    stateValue = shifted;
                                                    result = (shifted ^ 0xd35) + currentValue >> 73;
                                                    break;
                                                }
                                                if (branch != 251) {
                                                    continue;
                                                }
                                                partial = (currentValue ^ 0xac2) * 16 + currentValue;
                                                stateValue = partial;
                                            } else {
                                                partial = currentValue;
                                            }
                                            // >> 111 shifts by 15 bits.
                                            result = (partial + currentValue ^ 0xd05) >> 111;
                                            break;
                                        }
                                        stateValue = result;
                                    }
                                }
                            }
                            if (selector != 322) {
                                if (selector != 520) {
                                    continue;
                                }
                                break scramble;
                            }
                            // >> 41 shifts by 9 bits before the value is reduced modulo 54.
                            stateIndex = (currentIndex >> 41) % 54;
                        }
                        currentIndex = stateIndex ^ 0x3e4;
                        stateIndex = currentIndex;
                        // When stateValue is 3278 or less, this break leaves the outer loop at
                        // once and the do-while is skipped.
                        if (stateValue <= 3278) {
                            break;
                        }
                    }
                    do {
                        stateIndex = currentIndex % 66 ^ 0x6df;
                        if ((stateValue ^ 0xccf) != 0) {
                            while (true) {
                                int currentValue = stateValue;
                                if (currentValue + 78 != 63) {
                                    continue;
                                }
                                // >> 123 shifts by 27 bits.
                                stateValue = (currentValue ^ 0xc41) * 72 >> 123;
                            }
                        }
                        currentIndex = stateIndex ^ 0x3e4;
                        stateIndex = currentIndex;
                    } while (stateValue > 3278);
                    break;
                }
                while (true) {
                    int currentValue = stateValue;
                    int selector = currentValue + 117;
                    if (selector != 5) {
                        if (selector != 56) {
                            continue;
                        }
                    } else {
                        // >> 110 shifts by 14 bits before the value is reduced modulo 56.
                        stateValue = ((currentValue ^ 0x437) >> 110) % 56;
                    }
                    while (true) {
                        stateValue = (stateValue + currentValue ^ 0x583) + currentValue;
                    }
                }
            }
        }
        // A new String is built from the buffer, so neither the input nor the key table is
        // altered.
        return new String(resultBuf);
    }
    
    /**
     * Fills xorKey with 219 chars, each computed from the one before it, the loop index and eight
     * seed chars. It runs from the static block after stateIndex and stateValue are set, and with
     * those values every mixing block is skipped, so only the final loop does work.
     */
    public static void initKeyTable() {
        // value starts as 3279 and 3279 ^ 0xccf is 0, so the next block is skipped and value
        // reaches the <= 3278 test unchanged.
        int value = stateValue;
        // State mixing; the guards do not hold for the initial state
        if ((value ^ 0xccf) != 0) {
            while (true) {
                int currentValue = stateValue;
                int selector = currentValue + 143;
                int mixed;
                if (selector != 85) {
                    if (selector == 191) {
                        value = currentValue >> 110 ^ 0x6f7;
                        break;
                    }
                    if (selector != 265) {
                        if (selector != 328) {
                            continue;
                        }
                        while (true) {
                            stateValue = (stateValue + currentValue >> 73) * 111;
                        }
                    }
                    mixed = currentValue;
                } else {
                    mixed = currentValue + currentValue ^ 0x674;
                    stateValue = mixed;
                }
                // >> 112 shifts by 16 bits, as Java masks an int shift count to five bits.
                value = currentValue + (mixed >> 112);
                break;
            }
            stateValue = value;
        }
        // 3279 <= 3278 fails; a stateValue whose selector misses 58 and 149 would make the
        // continue repeat forever.
        if (value <= 3278) {
            while (true) {
                int currentValue = stateValue;
                int selector = currentValue + 13;
                if (selector != 58) {
                    if (selector != 149) {
                        continue;
                    }
                    while (true) {
                        stateValue = (stateValue * 77 ^ 0x14d3) * 25;
                    }
                }
                while (true) {
                    stateValue = (stateValue >> 108) + currentValue ^ 0x12cd;
                }
            }
        }
        // 9026 <= 9025 fails, so in the initial state the key loop is the next code to run.
        if (stateIndex <= 9025) {
            while (true) {
                int currentIndex = stateIndex;
                int selector = currentIndex + 39;
                if (selector != 6) {
                    if (selector != 102) {
                        if (selector != 138) {
                            continue;
                        }
                        // Selector 138 means currentIndex is 99, so reduced is 99 % 25 = 24 and
                        // stateIndex later becomes 24 >> 13 = 0.
                        int reduced = currentIndex % 25;
                        int nextValue = stateValue;
                        if ((nextValue ^ 0xccf) != 0) {
                            while (true) {
                                int currentValue = stateValue;
                                int branch = currentValue + 169;
                                if (branch != 22) {
                                    if (branch != 104) {
                                        if (branch != 127) {
                                            continue;
                                        }
                                        // >> 56 shifts by 24 bits.
                                        nextValue = (currentValue >> 56) * 119 % 99;
                                        break;
                                    }
                                } else {
                                    currentValue = currentValue % 47 * 85;
                                    stateValue = currentValue;
                                }
                                nextValue = currentValue * 60 ^ 0x1542;
                                break;
                            }
                            stateValue = nextValue;
                        }
                        stateIndex = reduced >> 13;
                        if (nextValue <= 3278) {
                            int currentValue;
                            int result;
                            while (true) {
                                currentValue = stateValue;
                                int branch = currentValue + 78;
                                if (branch != 94) {
                                    int partial;
                                    if (branch != 245) {
                                        if (branch != 361) {
                                            if (branch != 546) {
                                                continue;
                                            }
                                            result = currentValue;
                                            break;
                                        }
                                        partial = (currentValue >> 114) + currentValue;
                                        stateValue = partial;
                                    } else {
                                        partial = currentValue;
                                    }
                                    // >> 47 shifts by 15 bits after the modulo 104.
                                    result = (partial ^ 0x51b) % 104 >> 47;
                                } else {
                                    result = (stateValue + currentValue) * 89;
                                }
                                stateValue = result;
                                break;
                            }
                            while (true) {
                                stateValue = (result + currentValue ^ 0xe4e) * 108;
                                result = (stateValue + currentValue) * 89;
                                stateValue = result;
                            }
                        }
                    }
                    while (true) {
                        int combined = stateIndex + currentIndex;
                        if ((stateValue ^ 0xccf) != 0) {
                            while (true) {
                                int currentValue = stateValue;
                                int branch = currentValue + 104;
                                if (branch != 84) {
                                    if (branch == 155) {
                                        while (true) {
                                            stateValue = MessageBuilder.mixValues(stateValue, 120, currentValue, 122);
                                        }
                                    }
                                    if (branch == 349) {
                                        stateValue = currentValue % 58 * 102;
                                        continue;
                                    }
                                    if (branch != 361) {
                                        continue;
                                    }
                                    currentValue >>= 28;
                                    stateValue = currentValue;
                                }
                                stateValue = currentValue % 91 >> 17;
                                break;
                            }
                        }
                        // combined % 33 lies in -32..32, so stateIndex becomes a multiple of 5
                        // between -160 and 160; combined 40 gives 7 * 5 = 35.
                        stateIndex = combined % 33 * 5;
                    }
                }
                while (true) {
                    int nextIndex = stateIndex;
                    if ((stateValue ^ 0xccf) != 0) {
                        while (true) {
                            int currentValue = stateValue;
                            int branch = currentValue + 156;
                            if (branch != 93) {
                                if (branch != 270) {
                                    if (branch != 451) {
                                        continue;
                                    }
                                    stateValue = (currentValue ^ 0xb41) % 52;
                                    continue;
                                }
                            } else {
                                // >> 93 shifts by 29 bits and >> 40 by 8 more.
                                stateValue = (currentValue ^ 0x550) >> 93 >> 40;
                            }
                            while (true) {
                                stateValue = stateValue % 24 % 73;
                            }
                        }
                    }
                    // (nextIndex >> 17) % 8 lies in -7..7 and >> 126 shifts by 30 bits, so the
                    // result is 0 for non-negative values and -1 for negative ones.
                    stateIndex = (nextIndex >> 17) % 8 >> 126;
                }
            }
        }
        // cBuf supplies the seed chars, read in a cycle of eight by i & 7, so i = 9 uses seed 1
        // and i = 16 wraps to seed 0; temp carries the previous key char forward and starts at 3.
        char[] cBuf = {};
        // 219 fixes the table size, which bounds startIndex plus length in decodeString.
        char[] mBuf = new char[219];
        int temp = 3;
        // Derive the key table from the seed chars
        for (int i = 0; i < 219; i++) {
            // currentValue is 3279 here, so both currentValue ^ 0xccf tests give 0 and each
            // iteration reduces to the key arithmetic.
            int currentValue = stateValue;
            if ((currentValue ^ 0xccf) != 0) {
                while (true) {
                    int nextValue = stateValue;
                    int branch = nextValue + 39;
                    if (branch != 5) {
                        if (branch == 30) {
                            currentValue = nextValue % 88 % 23;
                            stateValue = currentValue;
                            break;
                        }
                        if (branch != 72) {
                            if (branch != 191) {
                                continue;
                            }
                            nextValue = MessageBuilder.foldValues(nextValue, 51, nextValue, nextValue);
                            stateValue = nextValue;
                            currentValue = nextValue % 88 % 23;
                            stateValue = currentValue;
                            break;
                        }
                        stateValue = nextValue ^ 0x1a15;
                    }
                    while (true) {
                        stateValue = (stateValue * 5 ^ 0xd22) % 11;
                    }
                }
            }
            // Each key feeds the next through temp, and temp ^ i mixes in the position; every term
            // is non-negative, so key is at least 43.
            int key = temp + (temp ^ i) + 43 + cBuf[i & 7];
            if ((currentValue ^ 0xccf) != 0) {
                while (true) {
                    int nextValue = stateValue;
                    int branch = nextValue + 182;
                    if (branch != 3) {
                        if (branch != 99) {
                            if (branch != 283) {
                                continue;
                            }
                            // >> 74 shifts by 10 bits.
                            stateValue = (nextValue * 93 ^ 0x8fc) >> 74;
                            continue;
                        }
                        stateValue = (nextValue + nextValue >> 16) * 13;
                    }
                    while (true) {
                        stateValue = stateValue * 92 + nextValue;
                    }
                }
            }
            // Since key is non-negative, key % 256 stays in 0..255 and the char cast keeps that
            // value.
            temp = key % 256;
            mBuf[i] = (char) temp;
        }
        // The field is set only after all 219 entries are filled.
        xorKey = mBuf;
    }

    static {
        // Both fields must be set before initKeyTable: with the default 0, stateValue ^ 0xccf is
        // nonzero, selector 143 matches none of 85, 191, 265 and 328, and the first mixing loop
        // would repeat forever.
        stateIndex = 9026;
        stateValue = 3279;
        // Runs during class initialization, so the table exists before any decodeString call,
        // including those from BehavioUtils.
        initKeyTable();
    }
}
