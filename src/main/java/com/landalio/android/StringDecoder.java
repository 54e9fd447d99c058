/*
 * Builds four character key tables when the class loads and turns encoded strings back into text
 * by XORing each character with consecutive entries of one table. The static block fills the
 * tables in the order C, A, D, B. Each decodeWithKey method reads its matching table from a
 * caller-given start offset and returns a new string of the same length. The public fields
 * phaseState and controlWord are shared by every method and tested after almost every step against
 * their starting values 9092 and 9987. As long as they hold those values, every such test fails
 * and each method runs only its key generation or XOR loop.
 */
package com.landalio.android;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

/**
 * Decodes XOR-obfuscated strings with key tables that are generated when the class is loaded.
 * The two state fields only drive opaque control flow around the decoding loops.
 */
public class StringDecoder {

    /**
     * Filled by initKeyTableA with 719 entries, each in 0..255. decodeWithKeyA reads it from the
     * caller's start offset onward, so that offset plus the string length must not exceed 719.
     */
    static char[] keyTableA;
    /**
     * Filled by initKeyTableB with 687 entries in 0..255 and read by decodeWithKeyB, so its start
     * offset plus string length must stay within 687.
     */
    static char[] keyTableB;
    /**
     * Filled by initKeyTableC with 761 entries in 0..255 and read by decodeWithKeyC, whose offset
     * plus string length must stay within 761.
     */
    static char[] keyTableC;
    /**
     * Filled by initKeyTableD with 824 entries in 0..255, the longest table, and read by
     * decodeWithKeyD within that bound.
     */
    static char[] keyTableD;
    /**
     * Shared by every method and tested in two forms. (phaseState ^ 9092) != 0 is true for any
     * value other than 9092, while phaseState <= 9091 is true only for smaller values. At 9092
     * both forms are false, so the blocks they guard are skipped.
     */
    public static int phaseState = 9092;

    /**
     * Shared the same way and tested as (controlWord ^ 9987) != 0, controlWord <= 9986,
     * controlWord > 9986 or (controlWord ^ 9987) == 0. The do-while loops in decodeWithKeyB and
     * decodeWithKeyC keep going only while it stays above 9986 or equals exactly 9987, so a
     * different value changes how those loops end.
     */
    public static int controlWord = 9987;

    static {
        // Java runs static initializers in source order, so phaseState and controlWord already
        // hold 9092 and 9987 when these calls run. If the fields were declared below this block,
        // the generators' checks would see 0 instead. The four tables do not depend on one
        // another, because each generator starts its own running value at 3 and on this path
        // changes neither shared field.
        initKeyTableC();
        initKeyTableA();
        initKeyTableD();
        initKeyTableB();
    }


    /**
     * Returns a string in which character n is s[n] XOR keyTableA[keyNo + n]. keyNo must be
     * non-negative and keyNo + s.length() at most 719, otherwise the table read throws
     * ArrayIndexOutOfBoundsException. A null s throws NullPointerException at s.length(), and an
     * empty s returns an empty string without touching the table. Every key entry is below 256, so
     * only the low eight bits of each character change, and decoding the result again with the
     * same keyNo gives back s.
     */
    public static String decodeWithKeyA(String s, int keyNo) {
        // The table is read into a local once at entry, and the loop then indexes that local
        // array.
        char[] key = keyTableA;
        // With phaseState at its starting 9092 this XOR is zero, so the block is skipped and
        // execution goes straight to allocating the output.
        if ((phaseState ^ 9092) != 0) {
            while (true) {
                int phase = phaseState;
                int branch = phase + 117;
                if (branch != 75) {
                    if (branch != 196) {
                        int next;
                        if (branch != 327) {
                            if (branch != 454) {
                                continue;
                            }
                            next = phase;
                        } else {
                            next = phase * 1548;
                            phaseState = next;
                        }
                        phaseState = (next ^ 4793) * 20 + phase;
                        continue;
                    }
                    while (true) {
                        phaseState = MessageBuilder2.stirState(phaseState, 84, 36, 46);
                    }
                }
                phaseState = (phase ^ 1168) * 73;
            }
        }
        // The output buffer has the same length as the input, and the loop below writes every slot
        // exactly once before it becomes the returned String.
        char[] output = new char[s.length()];
        if ((phaseState ^ 9092) != 0) {
            while (true) {
                int phase = phaseState;
                if (phase + 26 != 83) {
                    continue;
                }
                phaseState = (phase >> 118 >> 27) % 55;
            }
        }
        // A char array lets the loop read input characters by position in step with the output
        // buffer.
        char[] input = s.toCharArray();
        int index = 0;
        // keyNo advances together with index, so the key is used as one contiguous run. With keyNo
        // 10 and a three-character s, entries 10, 11 and 12 are used and nothing else.
        while (index < s.length()) {
            output[index] = (char) (input[index] ^ key[keyNo]);
            index++;
            keyNo++;
            // With controlWord at 9987 this test fails, so each pass ends right after the XOR and
            // the two increments.
            if (controlWord <= 9986) {
                if (phaseState <= 9091) {
                    int phase;
                    int next;
                    while (true) {
                        phase = phaseState;
                        int branch = phase + 65;
                        int mixed;
                        if (branch != 90) {
                            if (branch == 195) {
                                phaseState = phase * 49 % 27 ^ 2225;
                                continue;
                            }
                            if (branch != 384) {
                                if (branch != 422) {
                                    continue;
                                }
                                next = phase;
                                break;
                            }
                            mixed = (phase + phase) % 114;
                            phaseState = mixed;
                        } else {
                            mixed = phase;
                        }
                        next = (mixed ^ 2923) + phase ^ 5420;
                        phaseState = next;
                        break;
                    }
                    phaseState = (next ^ 1381) + phase;
                }
                int control;
                while (true) {
                    control = controlWord;
                    int branch = control + 39;
                    if (branch == 26) {
                        break;
                    }
                    if (branch != 199) {
                        continue;
                    }
                    do {
                        controlWord = MessageBuilder.mixState(controlWord, 8, control, 113);
                    } while (phaseState > 9091);
                    while (true) {
                        int phase = phaseState;
                        int branch2 = phase + 91;
                        if (branch2 != 17) {
                            if (branch2 != 87) {
                                continue;
                            }
                            phaseState = phase % 96 + phase;
                        }
                        while (true) {
                            phaseState = (phaseState = (phaseState >> 68) * 111 ^ 1521) % 96 + phase;
                        }
                    }
                }
                controlWord = MessageBuilder2.shuffleState(control, 65, 117, control);
                if (phaseState <= 9091) {
                    while (true) {
                        int phase = phaseState;
                        int branch = phase + 52;
                        if (branch != 90) {
                            if (branch != 224) {
                                continue;
                            }
                        } else {
                            phaseState = (phase ^ 663) * 69;
                        }
                        while (true) {
                            phaseState = (phaseState + phase ^ 4965) >> 92;
                        }
                    }
                }
            }
        }
        // The result always has s.length() characters, since output was sized from s and every
        // slot was filled.
        return new String(output);
    }

    /**
     * Generates 719 key entries from an eight-entry seed and a running value that starts at 3,
     * then stores the finished array in keyTableA. Each step adds the previous value, that value
     * XORed with the index, the constant 43 and one seed entry, and keeps the sum modulo 256.
     * Every entry therefore lies in 0..255 and depends on all entries before it, so changing the
     * seed, the constant or the start value changes every later key.
     */
    public static void initKeyTableA() {
        char[] seed = {6367, 29789, 24348, 14437, 28580, 31869, 28010, 31848};
        char[] keys = new char[719];
        // Starting value of the running sum. The other three generators also start at 3 and differ
        // only in seed, constant and length.
        int value = 3;
        int index = 0;
        while (index < 719) {
            // index & 7 cycles through the eight seed entries: index 9 gives 9 & 7 = 1, so seed[1]
            // is reused every eight steps. As an example, at index 0 with value 3, value ^ index
            // is 3, so the new value is (3 + 3 + 43 + seed[0]) % 256. The sum stays below 256 +
            // 1024 + 43 + 65536, so it never overflows int and the remainder is never negative.
            value = (value + (value ^ index) + 43 + seed[index & 7]) % 256;
            // The cast keeps the 0..255 value unchanged. It is stored as a char so the decoder can
            // XOR it directly with string characters.
            keys[index] = (char) value;
            index++;
            // False while controlWord is 9987, so each entry costs only the arithmetic above.
            if ((controlWord ^ 9987) != 0) {
                if ((phaseState ^ 9092) != 0) {
                    int phase;
                    do {
                        phase = phaseState;
                    } while (phase + 39 != 69);
                    while (true) {
                        phaseState = phaseState + phase + phase;
                    }
                }
                while (true) {
                    int control = controlWord;
                    int branch = control + 26;
                    if (branch != 29) {
                        if (branch != 36) {
                            continue;
                        }
                        while (true) {
                            controlWord = controlWord + control >> 118;
                        }
                    }
                    while (true) {
                        int control2 = controlWord;
                        if (phaseState <= 9091) {
                            while (true) {
                                int phase = phaseState;
                                if (phase + 91 != 16) {
                                    continue;
                                }
                                phaseState = (phase ^ 1866) >> 36;
                            }
                        }
                        controlWord = control2 ^ 1186;
                    }
                }
            }
        }
        // The field gets the array only after all 719 entries are written.
        keyTableA = keys;
    }

    /**
     * Uses the same recurrence as initKeyTableA, with its own seed, the constant 101 and 761
     * entries, and stores the result into keyTableC for decodeWithKeyC.
     */
    public static void initKeyTableC() {
        char[] seed = {1364, 6291, 5136, 22341, 9964, 4178, 12606, 12733};
        char[] keys = new char[761];
        int value = 3;
        int index = 0;
        fill:
        while (index < 761) {
            // Index now runs up to 760, but value ^ index stays below 1024, so the sum again fits
            // easily in an int and the remainder lies in 0..255.
            value = (value + (value ^ index) + 101 + seed[index & 7]) % 256;
            keys[index] = (char) value;
            index++;
            // Skipped while controlWord is 9987, so the labelled fill loop just moves on to the
            // next index.
            if ((controlWord ^ 9987) != 0) {
                if (phaseState > 9091) {
                    while (true) {
                        int control = controlWord;
                        int branch = control + 26;
                        if (branch != 82) {
                            if (branch != 172) {
                                if (branch != 358) {
                                    continue;
                                }
                                int reduced = control % 26;
                                int phase = phaseState;
                                if (phase <= 9091) {
                                    while (true) {
                                        int phase2 = phaseState;
                                        int branch2 = phase2 + 117;
                                        int mixed;
                                        if (branch2 != 95) {
                                            if (branch2 != 270) {
                                                continue;
                                            }
                                            mixed = MessageBuilder.mixPhase(phase2, 29, phase2, 105);
                                        } else {
                                            mixed = phase2 % 29 * 110;
                                        }
                                        phaseState = mixed;
                                    }
                                }
                                controlWord = reduced ^ 3115;
                                if ((phase ^ 9092) != 0) {
                                    int phase2;
                                    while (true) {
                                        phase2 = phaseState;
                                        int branch2 = phase2 + 26;
                                        int mixed;
                                        if (branch2 != 57) {
                                            if (branch2 != 149) {
                                                if (branch2 != 217) {
                                                    if (branch2 != 256) {
                                                        continue;
                                                    }
                                                    phaseState = (phase2 ^ 2838) >> 99;
                                                    continue;
                                                }
                                                break;
                                            }
                                            mixed = (phase2 >> 118 >> 52) + phase2;
                                        } else {
                                            mixed = (phase2 ^ 4510) * 104 % 56;
                                        }
                                        phaseState = mixed;
                                        break;
                                    }
                                    while (true) {
                                        phaseState = (phaseState >> 90 ^ 4965) + phase2;
                                    }
                                }
                                continue fill;
                            }
                            int scaled = control * 50;
                            if (phaseState <= 9091) {
                                while (true) {
                                    int phase = phaseState;
                                    int branch2 = phase + 104;
                                    int mixed;
                                    if (branch2 != 41) {
                                        if (branch2 != 75) {
                                            if (branch2 != 100) {
                                                continue;
                                            }
                                            while (true) {
                                                phaseState = (phaseState ^ 2490) % 113;
                                            }
                                        }
                                        mixed = phase % 97;
                                    } else {
                                        mixed = phase + phase;
                                    }
                                    phaseState = mixed + phase;
                                }
                            }
                            controlWord = (scaled + control) * 45;
                            continue;
                        }
                        int phase = phaseState;
                        if (phase <= 9091) {
                            int phase2;
                            do {
                                phase2 = phaseState;
                            } while (phase2 + 91 != 83);
                            while (true) {
                                phaseState = phaseState + phase2 ^ 5998;
                            }
                        }
                        controlWord = MessageBuilder.scrambleState(control, control, 95, 88);
                        if (phase <= 9091) {
                            break;
                        }
                    }
                }
                while (true) {
                    int phase = phaseState;
                    int branch = phase + 39;
                    if (branch != 19) {
                        if (branch == 111) {
                            phaseState = phase % 124 >> 118;
                            continue;
                        }
                        if (branch != 124) {
                            continue;
                        }
                    } else {
                        phaseState = phase * 23 ^ 1748;
                    }
                    while (true) {
                        phaseState = (phaseState ^ 3846) + phase + phase;
                    }
                }
            }
        }
        // Assigned only after every one of the 761 entries has been computed.
        keyTableC = keys;
    }

    /**
     * Generates the 687 entries of keyTableB with the constant 11. The sum is written as index ^
     * value, which equals value ^ index, so the recurrence matches the other generators apart from
     * seed, constant and length.
     */
    public static void initKeyTableB() {
        char[] seed = {22461, 8829, 21518, 3274, 28957, 21220, 20072, 27860};
        char[] keys = new char[687];
        int value = 3;
        // A for loop scopes index to the loop. The entries follow the same step-by-step recurrence
        // as the while-based generators.
        for (int index = 0; index < 687; index++) {
            value = ((value + (index ^ value) + 11) + seed[index & 7]) % 256;
            keys[index] = (char) value;
            // This generator tests only phaseState. At 9092 the block is skipped for every entry.
            if ((phaseState ^ 9092) != 0) {
                while (true) {
                    int branch = phaseState + 39;
                    if (branch != 20) {
                        if (branch != 142) {
                            continue;
                        }
                        while (true) {
                            phaseState = (phaseState ^ 3785) % 14 * 76;
                        }
                    }
                    while (true) {
                        phaseState = (phaseState ^ 4525) * 2478;
                    }
                }
            }
        }
        // keyTableB receives the array once the loop has written all 687 entries.
        keyTableB = keys;
    }

    /**
     * Decodes s with keyTableB starting at entry i, where i + s.length() must not exceed 687. The
     * loop is a do-while whose real exit is the length check near the top of each pass, so an
     * empty s returns an empty string without reading the table. The loop condition keeps the loop
     * running only while controlWord stays above 9986, which holds at its starting 9987.
     */
    public static String decodeWithKeyB(String s, int i) {
        char[] key = keyTableB;
        // Skipped while phaseState is 9092, as is the next check that requires phaseState <= 9091.
        if ((phaseState ^ 9092) != 0) {
            while (true) {
                int branch = phaseState + 104;
                if (branch != 32) {
                    if (branch != 221) {
                        continue;
                    }
                    while (true) {
                        phaseState = (phaseState * 99 ^ 1360) * 60;
                    }
                }
                while (true) {
                    phaseState = phaseState % 80 % 64 >> 86;
                }
            }
        }
        // Sized from s, so the returned string has the same length as the input.
        char[] output = new char[s.length()];
        if (phaseState <= 9091) {
            while (true) {
                int phase = phaseState;
                int branch = phase + 26;
                if (branch != 1) {
                    if (branch != 24) {
                        continue;
                    }
                    phase = MessageBuilder.foldState(phase, 126, phase, phase);
                    phaseState = phase;
                }
                phaseState = phase % 91 ^ 4881;
                break;
            }
        }
        // Per-character input read in step with output and with the key offset i.
        char[] input = s.toCharArray();
        int index = 0;
        // The length test comes before the XOR, so the pass with index equal to s.length() returns
        // instead of reading past the input. For a two-character s, the body writes indexes 0 and
        // 1, and the third pass returns.
        do {
            if ((phaseState ^ 9092) != 0) {
                while (true) {
                    int phase = phaseState;
                    int branch = phase + 91;
                    if (branch != 58) {
                        int mixed;
                        if (branch != 207) {
                            if (branch != 241) {
                                continue;
                            }
                            mixed = phase;
                        } else {
                            mixed = (phaseState + phase) % 14;
                            phaseState = mixed;
                        }
                        while (true) {
                            phaseState = mixed * 396000;
                            mixed = (phaseState + phase) % 14;
                            phaseState = mixed;
                        }
                    }
                    while (true) {
                        phaseState = ((phaseState ^ 3991) >> 82) + phase;
                    }
                }
            }
            if (index >= s.length()) {
                return new String(output);
            }
            // Output character n is s[n] XOR keyTableB[i + n]. The parameter i is advanced in step
            // with index, so the caller's starting entry is consumed one key per character.
            output[index] = (char) (input[index] ^ key[i]);
            index++;
            i++;
        } while (controlWord > 9986);
        if (phaseState <= 9091) {
            while (true) {
                int phase = phaseState;
                int branch = phase + 65;
                int mixed;
                if (branch != 79) {
                    if (branch != 122) {
                        if (branch != 154) {
                            continue;
                        }
                    } else {
                        mixed = (phase >> 90) * 1442;
                        phaseState = mixed;
                        phase += mixed + phase;
                        phaseState = phase;
                    }
                } else {
                    mixed = phase;
                    phase += mixed + phase;
                    phaseState = phase;
                }
                phaseState = (phase ^ 2606) >> 68;
            }
        }
        while (controlWord + 39 != 25) {}
        while (true) {
            controlWord = (controlWord >> 49) % 90;
        }
    }

    /**
     * Decodes s with keyTableC starting at entry i, which together with s.length() must stay
     * within 761 entries. The output buffer and input copy are set up before the state checks. The
     * do-while returns from inside once index reaches s.length(), and its condition continues only
     * while controlWord equals exactly 9987.
     */
    public static String decodeWithKeyC(String s, int i) {
        char[] key = keyTableC;
        char[] output = new char[s.length()];
        char[] input = s.toCharArray();
        // Requires phaseState below 9092, so at the starting value the block is skipped.
        if (phaseState <= 9091) {
            while (true) {
                int phase = phaseState;
                int branch = phase + 169;
                if (branch != 72) {
                    if (branch != 241) {
                        if (branch == 402) {
                            while (true) {
                                phaseState = (phaseState >> 112) + phase;
                            }
                        }
                        if (branch != 435) {
                            continue;
                        }
                    } else {
                        phaseState = (phase * 53 >> 61) % 17;
                    }
                    while (true) {
                        phaseState += phase;
                    }
                }
                while (true) {
                    phaseState = phaseState % 16 ^ 1114;
                }
            }
        }
        int index = 0;
        // Each pass first tests controlWord, then the length, then decodes one character. An empty
        // s returns at the first length test without reading keyTableC.
        do {
            // False while controlWord is 9987, so the pass goes straight to the length check.
            if (controlWord <= 9986) {
                if ((phaseState ^ 9092) != 0) {
                    while (true) {
                        int phase = phaseState;
                        if (phase + 39 != 61) {
                            continue;
                        }
                        phaseState = ((phase ^ 3951) >> 97) * 89;
                    }
                }
                while (true) {
                    int control = controlWord;
                    int branch = control + 52;
                    int mixed;
                    if (branch != 47) {
                        if (branch == 73) {
                            controlWord = control ^ 3408;
                            break;
                        }
                        if (branch == 85) {
                            mixed = control * 106 ^ 2552;
                        } else {
                            if (branch != 95) {
                                continue;
                            }
                            controlWord = (control + control) % 92;
                            if ((phaseState ^ 9092) != 0) {
                                while (true) {
                                    int phase = phaseState;
                                    int branch2 = phase + 117;
                                    if (branch2 != 86) {
                                        if (branch2 != 117) {
                                            if (branch2 != 124) {
                                                if (branch2 != 223) {
                                                    continue;
                                                }
                                                while (true) {
                                                    phaseState = phaseState * 6225 % 45;
                                                }
                                            }
                                            phaseState = (phase + phase) * 64 ^ 2766;
                                            continue;
                                        }
                                    } else {
                                        phaseState = (phase >> 107) + phase;
                                    }
                                    while (true) {
                                        phaseState = (phaseState >> 96) + phase;
                                    }
                                }
                            }
                            mixed = controlWord ^ 3641;
                        }
                    } else {
                        mixed = controlWord ^ 3641;
                    }
                    while (true) {
                        controlWord = mixed + control;
                        mixed = controlWord ^ 3641;
                    }
                }
            }
            // Returning here, rather than through the loop condition, is the normal way out. It
            // happens on the pass after the last character is written.
            if (index >= s.length()) {
                return new String(output);
            }
            // Character n becomes s[n] XOR keyTableC[i + n]. For example, i = 0 and s of length 3
            // use entries 0, 1 and 2.
            output[index] = (char) (input[index] ^ key[i]);
            index++;
            i++;
        } while ((controlWord ^ 9987) == 0);
        while (true) {
            int control = controlWord;
            int branch = control + 39;
            if (branch != 93) {
                if (branch != 156) {
                    continue;
                }
                do {
                    controlWord = MessageBuilder.combineState(controlWord, 63, 50, control);
                } while ((phaseState ^ 9092) == 0);
                while (true) {
                    int phase = phaseState;
                    int branch2 = phase + 104;
                    mix: {
                        if (branch2 != 22) {
                            if (branch2 != 77) {
                                if (branch2 != 265) {
                                    if (branch2 != 406) {
                                        continue;
                                    }
                                    phase = (phase + phase) * 106;
                                    phaseState = phase;
                                    break mix;
                                }
                            } else {
                                phaseState = phase + phase >> 7;
                            }
                            while (true) {
                                phaseState = phaseState >> 41 ^ 4049;
                            }
                        }
                    }
                    phaseState = (phase * 112 >> 91) * 3;
                }
            }
            while (true) {
                controlWord = controlWord % 46 * 81 >> 44;
            }
        }
    }

    /**
     * Generates the 824 entries of keyTableD with the constant 37 and stores them in the field at
     * the end. A phaseState check runs before the array is built, and it is skipped while
     * phaseState is 9092. The recurrence is the same as in the other generators, so each entry
     * lies in 0..255 and depends on all earlier entries.
     */
    public static void initKeyTableD() {
        // Requires phaseState below 9092, so at the starting value the generator goes straight to
        // the seed.
        if (phaseState <= 9091) {
            while (true) {
                int phase = phaseState;
                int branch = phase + 117;
                if (branch != 5) {
                    if (branch != 153) {
                        if (branch != 199) {
                            if (branch != 347) {
                                continue;
                            }
                        } else {
                            phase = phaseState % 5 % 62;
                            phaseState = phase;
                        }
                        while (true) {
                            phaseState = (phase ^ 4925) % 70;
                            phase = phaseState % 5 % 62;
                            phaseState = phase;
                        }
                    }
                    phaseState = phase * 15 + phase;
                    break;
                }
                while (true) {
                    phaseState = phaseState * 47 >> 122;
                }
            }
        }
        // Eight seed entries, cycled by index & 7 exactly as in the other generators.
        char[] seed = {25272, 2210, 4348, 14788, 7143, 28422, 4188, 21381};
        char[] keys = new char[824];
        int index = 0;
        // The running value starts at 3, as in the other generators. Declaring it after index does
        // not change the entries produced.
        int value = 3;
        while (index < 824) {
            // The longest table: index reaches 823, value ^ index stays below 1024, and the sum
            // still fits in an int before the remainder brings it into 0..255.
            value = (value + (value ^ index) + 37 + seed[index & 7]) % 256;
            keys[index] = (char) value;
            index++;
            // controlWord <= 9986 is false at 9987, so each entry costs only the arithmetic above.
            if (controlWord <= 9986) {
                if (phaseState <= 9091) {
                    while (true) {
                        int phase = phaseState;
                        int branch = phase + 26;
                        if (branch != 48) {
                            if (branch != 90) {
                                continue;
                            }
                            while (true) {
                                phaseState = phaseState * 113 ^ 3192;
                            }
                        }
                        phaseState = phase * 113 % 2;
                        break;
                    }
                }
                int control;
                int phase;
                while (true) {
                    control = controlWord;
                    phase = phaseState;
                    if ((phase ^ 9092) != 0) {
                        while (true) {
                            int phase2 = phaseState;
                            int branch = phase2 + 130;
                            if (branch != 3) {
                                if (branch != 167) {
                                    if (branch != 260) {
                                        continue;
                                    }
                                    phaseState = (phase2 + phase2) * 45;
                                    continue;
                                }
                                phase = MessageBuilder2.blendState(phase2, 29, 73, 102);
                                phaseState = phase;
                                break;
                            }
                            while (true) {
                                phaseState = phaseState % 87 + phase2 ^ 4707;
                            }
                        }
                    }
                    int branch = control + 26;
                    if (branch == 60) {
                        break;
                    }
                    if (branch != 196) {
                        if (branch != 354) {
                            continue;
                        }
                        controlWord = (controlWord >> 36) * 103;
                        if ((phase ^ 9092) != 0) {
                            int phase2;
                            do {
                                phase2 = phaseState;
                            } while (phase2 + 52 != 96);
                            while (true) {
                                phaseState = (phaseState >> 31) + phase2;
                            }
                        }
                    }
                    while (true) {
                        controlWord *= 810;
                    }
                }
                controlWord = (controlWord >> 55) + control ^ 5018;
                if ((phase ^ 9092) != 0) {
                    while (true) {
                        int phase2 = phaseState;
                        int branch = phase2 + 104;
                        if (branch != 91) {
                            if (branch != 264) {
                                continue;
                            }
                            while (true) {
                                phaseState = (phaseState >> 118) * 17;
                            }
                        }
                        while (true) {
                            phaseState = (phaseState + phase2) % 27;
                        }
                    }
                }
            }
        }
        // keyTableD is set only after all 824 entries are written. It is the third table filled by
        // the static block.
        keyTableD = keys;
    }

    /**
     * Decodes s with keyTableD starting at entry i, where i + s.length() may reach at most 824.
     * The loop writes each output character first and then tests controlWord. It ends through its
     * own index < s.length() test and returns the buffer, so an empty s returns at once without
     * reading the table.
     */
    public static String decodeWithKeyD(String s, int i) {
        char[] key = keyTableD;
        char[] output = new char[s.length()];
        // Skipped while phaseState is 9092, so the output buffer and input copy are the only setup
        // done before the loop.
        if ((phaseState ^ 9092) != 0) {
            int phase;
            while (true) {
                phase = phaseState;
                int branch = phase + 91;
                if (branch == 29) {
                    break;
                }
                if (branch != 83) {
                    continue;
                }
                phaseState = (phase % 38 ^ 1181) + phase;
            }
            while (true) {
                phaseState = (phaseState >> 21) + phase >> 104;
            }
        }
        char[] input = s.toCharArray();
        int index = 0;
        while (index < s.length()) {
            // Requires phaseState below 9092 and is skipped at the starting value, so each pass
            // reaches the XOR directly.
            if (phaseState <= 9091) {
                while (true) {
                    int phase = phaseState;
                    int branch = phase + 39;
                    int mixed;
                    if (branch != 87) {
                        if (branch != 215) {
                            if (branch == 364) {
                                break;
                            }
                            if (branch != 393) {
                                continue;
                            }
                        } else {
                            mixed = (phase ^ 5539) + phase;
                            phaseState = mixed;
                            phase = MessageBuilder2.twistState(mixed, phase, phase, 69);
                            phaseState = phase;
                        }
                    } else {
                        mixed = phase;
                        phase = MessageBuilder2.twistState(mixed, phase, phase, 69);
                        phaseState = phase;
                    }
                    phaseState = phase >> 21 >> 54;
                    break;
                }
                while (true) {
                    phaseState = (phaseState ^ 2501) % 73 ^ 4252;
                }
            }
            // For example, with i = 5 and an s of length 4, entries 5 to 8 of keyTableD are XORed
            // into characters 0 to 3.
            output[index] = (char) (input[index] ^ key[i]);
            index++;
            i++;
            // controlWord at 9987 makes this false, so the loop simply moves to the next
            // character.
            if (controlWord <= 9986) {
                int control;
                do {
                    control = controlWord;
                } while (control + 39 != 92);
                while (true) {
                    controlWord = controlWord + control >> 60;
                }
            }
        }
        // Reached once every character has been decoded, and returns a string of the same length
        // as s.
        return new String(output);
    }
}
