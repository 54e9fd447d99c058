/*
 * Reads three global device settings through the host's content resolver and turns them into
 * report entries for a collector of the ADB debugger type. The static initializer fills the three
 * setting keys through initKeys. The getters look each key up, and the secondary and tertiary
 * getters may return a static cached value instead. computeFlags combines the lookups into a small
 * per-instance bitmask, and addToReport writes the primary result and that bitmask into the
 * caller's map, so computeFlags must run first for the entries to reflect the current event. The
 * public static stateA and stateB fields are shared by every instance and are read and rewritten
 * by the mixing loops throughout.
 */
package app.logging;

import com.tortazo.threatmetrix.PktVZm;

import java.util.Map;

import unnamed.MessageBuilder;
import unnamed.MessageFormat;

/**
 * Each instance holds the result of its latest computeFlags call: primaryValue and resultFlags are
 * overwritten by that call and read by addToReport, and a call with a null event or config leaves
 * primaryValue as the previous call set it.
 */
class ContextUtil extends Collector {
    /**
     * Bit values ORed into resultFlags; each uses its own bit, so a combined value ranges from 0
     * to 7, for example primary and tertiary matches together give 1 | 4 = 5.
     */
    private static final int FLAG_PRIMARY_EMPTY = 1;
    private static final int FLAG_QUERY_EMPTY = 4;
    private static final int FLAG_SECONDARY_EMPTY = 2;
    /**
     * BASE_FLAGS is the value before any computeFlags call, and NO_FLAGS marks a call that had no
     * event or config; -1 has every bit set, so a reader must check for it before testing single
     * bits.
     */
    private static final int BASE_FLAGS = 0;
    private static final int NO_FLAGS = -1;
    /**
     * Shared mutable state for the mixing loops; being public and static, any code can change it
     * and so change which guarded loops are entered.
     */
    public static int stateA;
    public static int stateB;
    /**
     * Setting keys assigned by initKeys during class initialization; they are package-visible and
     * not final, so a later initKeys call or other code in the package can replace them.
     */
    static String PRIMARY_KEY;
    static String SECONDARY_KEY;
    static String TERTIARY_KEY;
    /**
     * Optional static values that the secondary and tertiary getters return in place of a lookup.
     */
    private static String secondaryCache, tertiaryCache, spareCache;
    /**
     * Holds the raw primary setting after computeFlags reads it, then, if that setting passed the
     * non-empty check, the text "true" or "false" for the match test.
     */
    private String primaryValue;
    /**
     * Bitmask built by computeFlags from the FLAG constants, or NO_FLAGS.
     */
    private int resultFlags;

    static {
        // Starting values for the shared state, which the guards below compare against.
        stateB = 2007;
        stateA = 2607;
        // initKeys must run here so the three keys are set before any getter builds a lookup from
        // them.
        initKeys(false);
        secondaryCache = null;
        // State mixing; the guards do not hold for the initial state values
        if (stateB <= 2006) {
            if (stateA > 2606) {
                while (true) {
                    int currentB = stateB;
                    int probe = currentB + 13;
                    if (probe != 15) {
                        if (probe != 204) {
                            continue;
                        }
                        int currentA;
                        do {
                            int shifted = stateB >> 114;
                            currentA = stateA;
                            if (currentA <= 2606) {
                                while (true) {
                                    int innerA = stateA;
                                    int innerProbe = innerA + 65;
                                    if (innerProbe != 75) {
                                        if (innerProbe != 164) {
                                            continue;
                                        }
                                        while (true) {
                                            stateA = (stateA >> 38) + innerA;
                                        }
                                    }
                                    while (true) {
                                        stateA = (stateA >> 72 ^ 0xf63) % 111;
                                    }
                                }
                            }
                            stateB = shifted * 85 >> 66;
                        } while (currentA > 2606);
                        int nextA;
                        do {
                            nextA = stateA;
                        } while (nextA + 52 != 78);
                        while (true) {
                            stateA = MessageBuilder.scramble(stateA, 59, nextA, 38);
                        }
                    }
                    stateB = (currentB >> 47) * 20;
                    if ((stateA ^ 0xa2f) != 0) {
                        break;
                    }
                }
            }
            while (true) {
                int currentA = stateA;
                int probe = currentA + 26;
                if (probe != 7) {
                    if (probe != 91) {
                        if (probe != 130) {
                            continue;
                        }
                        stateA = currentA % 124 + currentA ^ 0xa30;
                        continue;
                    }
                    while (true) {
                        stateA = ((stateA ^ 0x14cf) + currentA) * 98;
                    }
                }
                while (true) {
                    stateA *= 117992;
                }
            }
        }
        // With secondaryCache cleared above, all three caches are null once class initialization
        // completes.
        tertiaryCache = null;
        spareCache = null;
    }

    /**
     * Passes both arguments to the Collector constructor unchanged, then sets resultFlags to
     * BASE_FLAGS so addToReport writes 0 if it is called before computeFlags.
     */
    public ContextUtil(long value, boolean flag) {
        super(value, flag);
        // The loop runs only while stateA differs from 0xa2f; with the starting stateA of 2607,
        // which is 0xa2f, the XOR is 0 and the block is skipped.
        if ((stateA ^ 0xa2f) != 0) {
            while (true) {
                int currentA = stateA;
                int probe = currentA + 13;
                if (probe != 61) {
                    if (probe != 110) {
                        continue;
                    }
                    currentA += currentA >> 86 ^ 0x4cb;
                    stateA = currentA;
                }
                stateA = (currentA >> 21 >> 122) % 99;
            }
        }

        this.resultFlags = BASE_FLAGS;
    }

    /**
     * Returns tertiaryCache only when the primary setting reads non-null and the cache is set;
     * otherwise it looks up TERTIARY_KEY. The primary lookup runs on every call, even when the
     * cached value ends up being returned.
     */
    public static String getTertiaryValue(HostContext host) {
        if(ContextUtil.getPrimaryValue(host) != null && ContextUtil.tertiaryCache != null) {
            return tertiaryCache;
        }

        // The key is interned before the lookup, and the result is returned exactly as read, so it
        // may be null or empty and each caller checks it.
        String setting = Timing.ConfigStrings.readGlobalSetting(host.context.getContentResolver(), ContextUtil.TERTIARY_KEY
                .intern());
        return setting;
    }

    /**
     * Assigns the three setting keys from PktVZm calls; the flag argument is never read.
     * SECONDARY_KEY is set before the guarded block and the other two after it, so all three are
     * set once the method returns.
     */
    public static void initKeys(boolean flag) {
        ContextUtil.SECONDARY_KEY = PktVZm.PTaTDm("", 0);
        if (stateB <= 2006) {
            if (stateA > 2606) {
                while (true) {
                    int currentB = stateB;
                    int probe = currentB + 13;
                    int folded;
                    folding: {
                        if (probe != 22) {
                            if (probe != 166) {
                                if (probe != 177) {
                                    if (probe != 359) {
                                        continue;
                                    }
                                    folded = (currentB ^ 0x251) >> 120;
                                    stateB = folded;
                                    if (stateA <= 2606) {
                                        while (true) {
                                            int currentA = stateA;
                                            int probeA = currentA + 39;
                                            if (probeA != 40) {
                                                if (probeA != 55) {
                                                    continue;
                                                }
                                                currentA += (currentA ^ 0xe32) >> 116;
                                                stateA = currentA;
                                            }
                                            stateA = (currentA % 111 ^ 0x13b2) * 57;
                                        }
                                    }
                                    break folding;
                                }
                            } else {
                                stateB = (currentB >> 101) * 720;
                                if (stateA <= 2606) {
                                    while (true) {
                                        int currentA = stateA;
                                        int probeA = currentA + 65;
                                        if (probeA != 69) {
                                            int mixed;
                                            if (probeA != 101) {
                                                if (probeA == 125) {
                                                    while (true) {
                                                        stateA *= 1530;
                                                    }
                                                }
                                                if (probeA != 145) {
                                                    continue;
                                                }
                                                mixed = currentA ^ 0x1a4c;
                                                stateA = mixed;
                                            } else {
                                                mixed = currentA;
                                            }
                                            stateA = (mixed + currentA) % 65 >> 38;
                                            break;
                                        }
                                        while (true) {
                                            stateA = stateA + currentA ^ 0xb83;
                                        }
                                    }
                                }
                            }
                            while (true) {
                                stateB = stateB % 78 ^ 0x990;
                            }
                        }
                        folded = currentB;
                    }
                    stateB = (folded + currentB) % 74 ^ 0x56e;
                    if ((stateA ^ 0xa2f) != 0) {
                        break;
                    }
                }
            }
            while (true) {
                int currentA = stateA;
                int probe = currentA + 26;
                int mixed;
                if (probe != 30) {
                    if (probe != 38) {
                        continue;
                    }
                    mixed = currentA;
                } else {
                    mixed = (currentA ^ 0x140d) >> 124;
                    stateA = mixed;
                }
                stateA = (mixed >> 12) + currentA;
            }
        }

        ContextUtil.TERTIARY_KEY = PktVZm.PrezZG("", 0);
        ContextUtil.PRIMARY_KEY = PktVZm.AUnmdQ("", 0);
    }

    /**
     * Follows the same rule as getTertiaryValue, using secondaryCache and SECONDARY_KEY.
     */
    public static String getSecondaryValue(HostContext host) {
        if(ContextUtil.getPrimaryValue(host) != null && ContextUtil.secondaryCache != null) {
            return secondaryCache;
        }

        String setting = Timing.ConfigStrings.readGlobalSetting(host.context.getContentResolver(), ContextUtil
                .SECONDARY_KEY.intern());
        return setting;
    }

    /**
     * Performs a fresh lookup of PRIMARY_KEY on every call with no cache; the other two getters
     * call it to decide whether their cache may be used.
     */
    public static String getPrimaryValue(HostContext host) {
        String setting = Timing.ConfigStrings.readGlobalSetting(host.context.getContentResolver(), ContextUtil.PRIMARY_KEY
                .intern());
        return setting;
    }

    /**
     * Resets resultFlags, then sets one bit for each setting that passes both a non-empty check
     * and an equality test, reading the settings in the order primary, secondary, tertiary. For
     * example, if only the secondary setting passes, resultFlags ends as 2; if the event or its
     * config is null, no setting is read and resultFlags becomes NO_FLAGS. The map argument is not
     * used.
     */
    @Override
    public void computeFlags(PendingEvent event, Map<String, String> map) {
        // Both checks are needed because getConfig supplies the HostContext that every getter
        // dereferences.
        if(event != null && event.getConfig() != null) {
            boolean matched = false;
            this.resultFlags = 0;
            // The chained assignment stores the raw read in both the field and the local, so
            // primaryValue keeps it when the non-empty check below fails.
            String primary = this.primaryValue = ContextUtil.getPrimaryValue(event.getConfig());
            if (stateA <= 2606) {
                while (true) {
                    int currentA = stateA;
                    int probe = currentA + 39;
                    if (probe != 42) {
                        if (probe != 185) {
                            if (probe != 212) {
                                if (probe != 307) {
                                    continue;
                                }
                            } else {
                                currentA = stateA % 52 % 64;
                                stateA = currentA;
                            }
                            while (true) {
                                stateA = MessageFormat.blend(currentA, 9, 111, 56);
                                currentA = stateA % 52 % 64;
                                stateA = currentA;
                            }
                        }
                        while (true) {
                            stateA = stateA % 7 % 61;
                        }
                    }
                    while (true) {
                        stateA = (stateA >> 19 ^ 0xd23) >> 116;
                    }
                }
            }
            if(StringUtil.isNonEmpty(primary)) {
                String current = this.primaryValue;
                if (stateA <= 2606) {
                    while (true) {
                        int currentA = stateA;
                        if (currentA + 195 != 97) {
                            continue;
                        }
                        stateA = currentA * 16 >> 18;
                    }
                }
                // compareTo returns 0 only for equal content, so matched becomes true just when
                // the stored value equals the interned literal.
                if (current.compareTo("".intern()) == 0) {
                    matched = true;
                }
                // From here on primaryValue is the text of the match result rather than the raw
                // setting, and that text is what addToReport writes.
                this.primaryValue = String.valueOf(matched);
                if (matched) {
                    this.resultFlags |= FLAG_PRIMARY_EMPTY;
                }
            }

            String secondary = ContextUtil.getSecondaryValue(event.getConfig());
            if(StringUtil.isNonEmpty(secondary)) {
                // The comparison is taken before the guarded state block and only used after it,
                // at the flag test.
                int comparison = secondary.compareTo("".intern());
                // 0x7d7 is 2007, the starting stateB, so for that value the XOR is 0 and the block
                // is skipped.
                if ((stateB ^ 0x7d7) != 0) {
                    int currentB;
                    do {
                        currentB = stateB;
                    } while (currentB + 104 != 52);
                    while (true) {
                        stateB = stateB * 51 + currentB;
                        if ((stateA ^ 0xa2f) != 0) {
                            while (true) {
                                int currentA = stateA;
                                int probe = currentA + 117;
                                if (probe != 3) {
                                    if (probe != 126) {
                                        continue;
                                    }
                                    stateA = (currentA + currentA) * 115;
                                    break;
                                }
                                while (true) {
                                    stateA = MessageFormat.fold(stateA, currentA, currentA, 101);
                                }
                            }
                        }
                    }
                }
                if (comparison == 0) {
                    this.resultFlags |= FLAG_SECONDARY_EMPTY;
                }
            }

            // getTertiaryValue repeats the primary lookup to test its cache, as getSecondaryValue
            // did, so this branch reads the primary setting three times in all.
            String tertiary = ContextUtil.getTertiaryValue(event.getConfig());
            // Presence is recorded before the guarded block, and the && at the flag test keeps
            // compareTo from running on a value that failed the check.
            boolean tertiaryPresent = StringUtil.isNonEmpty(tertiary);
            if (stateA <= 2606) {
                while (true) {
                    int currentA = stateA;
                    int probe = currentA + 104;
                    int mixed;
                    if (probe != 10) {
                        if (probe != 123) {
                            if (probe != 318) {
                                continue;
                            }
                            while (true) {
                                stateA = (stateA ^ 0x4ec) >> 31 ^ 0x10d4;
                            }
                        }
                        mixed = currentA;
                    } else {
                        mixed = MessageBuilder.twist(currentA, 52, currentA, 22);
                        stateA = mixed;
                    }
                    stateA = mixed % 118 + currentA ^ 0x69b;
                }
            }

            if(tertiaryPresent && tertiary.compareTo("".intern()) == 0) {
                this.resultFlags |= FLAG_QUERY_EMPTY;
            }

            return;
        }

        // Reached only when the event or its config is null; primaryValue is left as the previous
        // call set it.
        this.resultFlags = NO_FLAGS;
    }

    /**
     * The type is fixed and does not depend on any setting read.
     */
    @Override
    public CollectorType getCollectorType() {
        return CollectorType.COLLECTOR_TYPE_ADB_DEBUGGER;
    }

    /**
     * Writes at most two entries: the primary status only when primaryValue is non-null, and the
     * bitmask always. If the primary setting failed the non-empty check, whatever was read is
     * written unchanged unless it was null.
     */
    @Override
    public void addToReport(Map<String, String> map) {
        if(this.primaryValue != null) {
            // The key is fetched before the guarded block and used after it.
            String statusKey = ParamKey.DEVICE_DEV_ENABLED_STATUS.value();
            if ((stateA ^ 0xa2f) != 0) {
                while (true) {
                    int currentA = stateA;
                    int probe = currentA + 26;
                    int mixed;
                    if (probe != 80) {
                        if (probe != 157) {
                            if (probe != 331) {
                                if (probe != 527) {
                                    continue;
                                }
                                currentA = currentA % 65 ^ 0xd15;
                                stateA = currentA;
                            }
                            currentA = currentA % 9 ^ 0x10ed;
                            stateA = currentA;
                        }
                        mixed = currentA >> 6 ^ 0xc5d;
                    } else {
                        mixed = currentA % 123 ^ 0xe40;
                    }
                    stateA = mixed;
                    break;
                }
            }

            // put replaces any earlier value under this key in the caller's map.
            map.put(statusKey, this.primaryValue);
            if ((stateB ^ 0x7d7) != 0) {
                if (stateA <= 2606) {
                    while (true) {
                        int currentA = stateA;
                        int probe = currentA + 39;
                        if (probe != 65) {
                            if (probe != 223) {
                                continue;
                            }
                            stateA = currentA % 11 + currentA;
                            break;
                        }
                        while (true) {
                            stateA = stateA * 19 + currentA;
                        }
                    }
                }
                int currentB;
                do {
                    currentB = stateB;
                } while (currentB + 26 != 84);
                int doubled = (currentB + currentB) * 11;
                if ((stateA ^ 0xa2f) != 0) {
                    int currentA;
                    while (true) {
                        currentA = stateA;
                        int probe = currentA + 117;
                        if (probe != 9) {
                            if (probe != 112) {
                                if (probe != 118) {
                                    continue;
                                }
                                break;
                            }
                            currentA = (currentA ^ 0xe7c) >> 116;
                        } else {
                            currentA = currentA * 39 >> 122;
                        }
                        stateA = currentA;
                        break;
                    }
                    stateA = (currentA >> 12) % 33;
                }
                stateB = doubled ^ 0xa27;
            }
        }

        // This key is written even when computeFlags never ran or found no config, giving "0" or
        // "-1" respectively.
        String bitmaskKey = ParamKey.DEBUG_DETECTION_BITMASK.value();
        if ((stateA ^ 0xa2f) != 0) {
            while (true) {
                int currentA = stateA;
                int probe = currentA + 104;
                int mixed;
                if (probe != 72) {
                    if (probe != 248) {
                        if (probe != 393) {
                            if (probe != 407) {
                                continue;
                            }
                            stateA = (currentA ^ 0x108b) + currentA + currentA;
                            continue;
                        }
                        while (true) {
                            stateA = (stateA >> 23) * 3914;
                        }
                    }
                    mixed = currentA;
                } else {
                    mixed = currentA % 39 * 124;
                    stateA = mixed;
                }
                stateA = MessageFormat.churn(mixed, 89, 115, currentA);
            }
        }

        // The bitmask goes in as decimal text, so flags 1 and 4 give "5".
        map.put(bitmaskKey, String.valueOf(this.resultFlags));
    }
}
