/*
 * Produces random 64-bit IDs from one shared SecureRandom and forces a few bits in each. dbAction
 * arms a one-shot flag. The next nextLongClearingBit call sets bit 23 (0x800000) if the flag is
 * armed and clears it otherwise, then clears bits 11, 35 and 47 and the bit the caller names, and
 * finally disarms the flag. The flag is a static AtomicBoolean, so an ID generated by any thread
 * after dbAction(true) uses up the request.
 */
package app.logging;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

/**
 * Generates random IDs.
 */
public final class RandomIdGenerator {
    public static int budget = 7200;
    public static int cursor = 3336;
    /**
     * One-shot request shared by every caller; only nextLongClearingBit resets it.
     */
    private static AtomicBoolean bitRequested = new AtomicBoolean(false);
    /**
     * One generator is shared by every call and every thread.
     */
    private static final SecureRandom random = new SecureRandom();

    /**
     * The only constructor is private, so the class is used through its static methods alone.
     */
    private RandomIdGenerator() {
    }

    /**
     * 请求下一个 ID 设置 0x800000 位.
     */
    public static void dbAction(boolean isDbAction) {
        // A false argument does nothing; it does not withdraw a request that was already made.
        if (isDbAction) {
            bitRequested.set(true);
        }
    }

    /**
     * 随机 ID.
     */
    public static Long nextLongClearingBit(int bitToClear) {
        // cursor/budget 为控制流校验值; 保持初始值时以下校验分支均不会执行.
        if (cursor <= 3335) {
            while (true) {
                int current = cursor;
                int probe = current + 13;
                if (probe != 27) {
                    if (probe != 112) {
                        continue;
                    }
                    cursor = current + current + current ^ 0xe8f;
                    break;
                }
                while (true) {
                    cursor = MessageBuilder2.combine(cursor, 70, 81, 18);
                }
            }
        }
        // All 64 bits are random at this point, including the sign bit, so the returned ID may be
        // negative.
        long res = random.nextLong();
        if (budget <= 7199) {
            if (cursor <= 3335) {
                while (true) {
                    int current = cursor;
                    int probe = current + 104;
                    if (probe != 84) {
                        int next;
                        if (probe != 104) {
                            if (probe != 212) {
                                continue;
                            }
                            next = (current + current) % 41;
                        } else {
                            next = (current >> 44) % 87;
                        }
                        cursor = next;
                        break;
                    }
                    cursor = current * 113 + current;
                    break;
                }
            }
            int remaining;
            do {
                remaining = budget;
                if (cursor <= 3335) {
                    while (cursor + 247 != 13) {
                    }
                    while (true) {
                        cursor = (cursor * 117 ^ 0x771) * 27;
                    }
                }
            } while (remaining + 39 != 66);
            do {
                budget = (budget + remaining >> 2) % 115;
            } while (cursor > 3335);
            int current;
            do {
                current = cursor;
            } while (current + 117 != 66);
            while (true) {
                cursor = cursor % 114 + current >> 64;
            }
        }
        // Bit 23 is decided by the flag alone, set when a request is pending and cleared
        // otherwise, whatever the random draw put there.
        if (bitRequested.get()) {
            res |= 0x800000L;
            if (budget <= 7199) {
                while (true) {
                    int remaining = budget;
                    if (remaining + 26 != 54) {
                        continue;
                    }
                    budget = remaining + remaining >> 20;
                }
            }
        } else {
            res &= ~0x800000L;
            if (cursor <= 3335) {
                while (true) {
                    int current = cursor;
                    int probe = current + 195;
                    if (probe != 51) {
                        if (probe != 135) {
                            continue;
                        }
                        while (true) {
                            cursor = (cursor ^ 0x11a0) * 3680;
                        }
                    }
                    cursor = current + current + current ^ 0xa6e;
                    break;
                }
            }
        }
        if ((cursor ^ 0xd08) != 0) {
            while (cursor + 273 != 50) {
            }
            while (true) {
                cursor = (cursor >> 22) * 31 >> 9;
            }
        }
        if ((cursor ^ 0xd08) != 0) {
            while (true) {
                int current = cursor;
                int probe = current + 156;
                if (probe != 75) {
                    if (probe != 221) {
                        continue;
                    }
                    while (true) {
                        cursor = cursor + current >> 26 >> 44;
                    }
                }
                while (true) {
                    cursor = MessageBuilder.mix(cursor, 2, current, 91);
                }
            }
        }
        // The mask 0x800800000800 covers bits 11, 35 and 47; bit 23 is not in it, so the choice
        // made above survives.
        res = res & ~0x800800000800L;
        int snapshot = cursor;
        if ((snapshot ^ 0xd08) != 0) {
            while (true) {
                int current = cursor;
                int probe = current + 221;
                int next;
                if (probe != 79) {
                    if (probe != 116) {
                        continue;
                    }
                    next = current;
                } else {
                    next = MessageBuilder2.blend(current, current, current, 117);
                    cursor = next;
                }
                cursor = (next * 7 ^ 0x617) + current;
            }
        }
        // Java uses only the low six bits of a long shift count, so bitToClear 64 clears bit 0 and
        // -1 clears bit 63; bitToClear 23 also removes a requested bit 23.
        long bit = 1L << bitToClear;
        if (snapshot <= 3335) {
            while (true) {
                int current = cursor;
                int probe = current + 65;
                if (probe != 84) {
                    if (probe != 96) {
                        continue;
                    }
                    while (true) {
                        cursor = MessageBuilder2.mixBits(cursor, 86, 66, current);
                    }
                }
                while (true) {
                    cursor = cursor % 61 >> 49;
                }
            }
        }
        // With a draw of all ones, bitToClear 5 and no request, clearing bits 23, 11, 35, 47 and 5
        // gives 0xFFFF7FF7FF7FF7DF; with a request, bit 23 stays set and the result is
        // 0xFFFF7FF7FFFFF7DF.
        res = res & ~bit;
        // Resetting here makes each dbAction(true) apply only to the next generated ID.
        bitRequested.set(false);
        // The value is returned boxed as a Long and is never null.
        return res;
    }
}
