/*
 * Reports screen metrics as one string under the SHARED_LIB_INFO payload key. populate reads the
 * screen size from DeviceInfoReader once and keeps it. addToPayload then calls buildSummary, which
 * writes a label and value for density, dpi, width and height when each is non-negative, plus the
 * landscape flag, using labels set by initStrings in the static initializer. guardA and guardB are
 * shared counters; while they hold their initial 6527 and 4182, every branch keyed on them is
 * skipped, so the summary depends only on screenSize and the labels.
 */
package app.logging;

import com.tortazo.threatmetrix.PktVZm;

import java.util.Map;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

class SharedLibCollector extends Collector {
    // mutable guard state consulted by the control-flow checks
    public static int guardA = 6527;
    public static int guardB = 4182;
    static String labelFirst;
    static String labelSecond;
    static String labelThird;
    static String labelFourth;
    static String labelFifth;

    /**
     * Null until populate runs; populate never replaces a non-null value, so the first reading is
     * kept.
     */
    private ProfileSubmitter.ScreenSize screenSize;

    static {
        // This runs after the guardA and guardB initializers, so initStrings sees their starting
        // values and sets all five labels.
        initStrings(false);
    }

    public SharedLibCollector(long j, boolean z) {
        super(j, z);
    }

    private String buildSummary() {
        // Without a screen size nothing is built; this is the case before the first populate call.
        if (this.screenSize == null) {
            return "".intern();
        }
        StringBuilder sb = new StringBuilder("".intern());
        // true while nothing has been appended yet
        boolean z;
        // A negative value marks a field as absent and leaves out both its label and its value;
        // zero is still written.
        if (this.screenSize.density >= 0) {
            sb.append(labelFirst.intern());
            sb.append(this.screenSize.density);
            z = false;
        } else {
            z = true;
        }
        // From here on, each field appends the interned literal before its label only when an
        // earlier field was written, as tracked by z.
        if (this.screenSize.dpi >= 0) {
            if (z) {
                // guardA starts at 6527, so this block is skipped and the only effect of this
                // branch is clearing z.
                if (guardA <= 6526) {
                    // Entered only when guardB is not 4182; each pass dispatches on guardB + 78
                    // and writes the result of MessageBuilder.mixGuard back into guardB.
                    if ((guardB ^ 4182) != 0) {
                        while (true) {
                            int curB = guardB;
                            int i2 = curB + 78;
                            int i3;
                            if (i2 != 8) {
                                int i4;
                                if (i2 != 158) {
                                    if (i2 != 165) {
                                        if (i2 != 219) {
                                            continue;
                                        }
                                        i4 = curB;
                                    } else {
                                        i4 = curB % 108 ^ 1574;
                                        guardB = i4;
                                    }
                                } else {
                                    i4 = (curB ^ 7488) + curB;
                                    guardB = i4;
                                }
                                // Only the low five bits of the shift count apply, so >> 121
                                // shifts by 25.
                                i3 = (i4 ^ 4357) >> 121;
                                guardB = i3;
                            } else {
                                i3 = curB;
                            }
                            guardB = MessageBuilder.mixGuard(i3, 50, curB, curB);
                        }
                    }
                    // The loop dispatches on guardA + 65. A value of 11 breaks as is, and 248
                    // rescales guardA and breaks. Values of 24 and 190 fall into the update loop
                    // at the end of the body, and any other value re-reads guardA.
                    while (true) {
                        int curA = guardA;
                        int i2 = curA + 65;
                        if (i2 == 11) {
                            break;
                        }
                        if (i2 != 24) {
                            if (i2 != 190) {
                                if (i2 != 248) {
                                    continue;
                                }
                                // Worked value: guardA 183 gives 183 ^ 4147 = 4228, then 4228 %
                                // 104 = 68, and 68 * 27 = 1836.
                                guardA = (curA ^ 4147) % 104 * 27;
                                break;
                            }
                            guardA = curA * 114 % 97 ^ 3514;
                        }
                        while (true) {
                            guardA = (guardA + curA) % 113 ^ 1428;
                        }
                    }
                    // Each pass folds guardA through MessageBuilder.foldGuard and then applies the
                    // same rescale formula used in the 248 branch.
                    while (true) {
                        int i2 = guardA = MessageBuilder.foldGuard(guardA, 64, 95, 62);
                        if (guardB <= 4181) {
                            while (true) {
                                int curB = guardB;
                                int i3 = curB + 299;
                                if (i3 != 14) {
                                    if (i3 != 65) {
                                        if (i3 != 114) {
                                            continue;
                                        }
                                        while (true) {
                                            guardB = MessageBuilder2.blendGuard(guardB, curB, 55, 60);
                                        }
                                    }
                                    guardB = (curB >> 5) + curB;
                                    continue;
                                }
                                guardB = (curB ^ 5270) % 64;
                            }
                        }
                        guardA = (i2 ^ 4147) % 104 * 27;
                    }
                }
                // Clearing z makes every later field put the literal before its label.
                z = false;
            } else {
                // Reached when density was written, so the literal goes before the dpi label.
                sb.append("".intern());
            }
            sb.append(labelSecond.intern());
            sb.append(this.screenSize.dpi);
        }
        // Same pattern as dpi: the z branch is entered only when neither density nor dpi was
        // written.
        if (this.screenSize.width >= 0) {
            if (z) {
                // Skipped at guardA's initial 6527. Inside, guardA + 104 selects a direct rescale
                // for 294 and 108, or a path through MessageBuilder2.spreadGuard for 47.
                if (guardA <= 6526) {
                    if ((guardB ^ 4182) != 0) {
                        while (true) {
                            int curB = guardB;
                            if (curB + 130 != 84) {
                                continue;
                            }
                            guardB = curB % 31 % 52 >> 42;
                        }
                    }
                    while (true) {
                        int curA = guardA;
                        int i2 = curA + 104;
                        if (i2 != 47) {
                            int i3;
                            if (i2 != 108) {
                                if (i2 != 294) {
                                    continue;
                                }
                                i3 = curA;
                            } else {
                                i3 = (curA + curA ^ 3428) % 81;
                                guardA = i3;
                                if ((guardB ^ 4182) != 0) {
                                    while (true) {
                                        int curB = guardB;
                                        int i4 = curB + 338;
                                        if (i4 != 42) {
                                            if (i4 == 57) {
                                                while (true) {
                                                    guardB = MessageBuilder.shiftGuard(guardB, 95, curB, curB);
                                                }
                                            }
                                            if (i4 != 147) {
                                                if (i4 != 210) {
                                                    continue;
                                                }
                                                while (true) {
                                                    guardB = (guardB % 92 ^ 4806) >> 71;
                                                }
                                            }
                                            guardB = curB % 122 >> 63 ^ 2712;
                                        }
                                        while (true) {
                                            guardB *= 7614;
                                        }
                                    }
                                }
                            }
                            // Addition binds tighter than XOR: for guardA 190 on the pass-through
                            // branch, this gives (190 + 190) ^ 4065 = 380 ^ 4065 = 3741.
                            guardA = i3 + curA ^ 4065;
                            break;
                        }
                        // spreadGuard runs at least once and repeats while guardB is still 4182.
                        do {
                            guardA = MessageBuilder2.spreadGuard(guardA, 44, 16, curA);
                        } while ((guardB ^ 4182) == 0);
                        while (true) {
                            int i3 = guardB + 312;
                            if (i3 != 13) {
                                if (i3 != 156) {
                                    continue;
                                }
                                while (true) {
                                    guardB = guardB * 42 % 110;
                                }
                            }
                            while (true) {
                                guardB = guardB * 66 ^ 2495;
                            }
                        }
                    }
                }
                z = false;
            } else {
                // Reached when density or dpi was written, so the literal goes before the width
                // label.
                sb.append("".intern());
            }
            sb.append(labelThird.intern());
            sb.append(this.screenSize.width);
        }
        // Height is written like the other fields, but z is cleared after its append whichever
        // branch ran.
        if (this.screenSize.height >= 0) {
            if (z) {
                // Skipped at guardA 6527. In the labelled blocks, break found runs the guardB
                // update that uses the captured curB, while break outer skips it; both end at the
                // loop after the outer block.
                if (guardA <= 6526) {
                    outer: {
                        int curB;
                        found: {
                            // guardB + 182 of 8 jumps to the curB update, 83 leaves the outer
                            // block, and 276 recomputes guardB and moves on to the guardA scan;
                            // any other value repeats the scan.
                            if (guardB <= 4181) {
                                int i2;
                                do {
                                    curB = guardB;
                                    i2 = curB + 182;
                                    if (i2 == 8) {
                                        break found;
                                    }
                                    if (i2 == 83) {
                                        break outer;
                                    }
                                } while (i2 != 276);
                                // For guardB 94, which gives 276, this stores 94 * 101 ^ 451 =
                                // 9494 ^ 451 = 9429.
                                guardB = curB * 101 ^ 451;
                            }
                            scan: while (true) {
                                int curA = guardA;
                                int i2 = curA + 143;
                                // guardA + 143 of 190 rescales guardA and reruns the guardB scan,
                                // 309 and 61 lead to the update loop below, and any other value
                                // re-reads guardA.
                                if (i2 != 61) {
                                    if (i2 == 190) {
                                        guardA = (curA >> 103) * 67 + curA;
                                        if ((guardB ^ 4182) != 0) {
                                            int i3;
                                            do {
                                                curB = guardB;
                                                i3 = curB + 182;
                                                if (i3 == 8) {
                                                    break scan;
                                                }
                                                if (i3 == 83) {
                                                    break outer;
                                                }
                                            } while (i3 != 276);
                                            guardB = curB * 101 ^ 451;
                                        }
                                        continue;
                                    }
                                    if (i2 != 309) {
                                        continue;
                                    }
                                    guardA = (curA * 106 >> 38) % 69;
                                }
                                // Each pass adds the shifted guardA to curA and, while guardB is
                                // at most 4181, scans guardB again before repeating.
                                while (true) {
                                    guardA = (guardA >> 114) + curA;
                                    if (guardB <= 4181) {
                                        int nextB;
                                        while (true) {
                                            nextB = guardB;
                                            int i3 = nextB + 351;
                                            if (i3 == 10) {
                                                break;
                                            }
                                            if (i3 != 71) {
                                                if (i3 != 222) {
                                                    continue;
                                                }
                                                while (true) {
                                                    guardB = guardB % 35 % 61 >> 91;
                                                }
                                            }
                                            guardB = (nextB ^ 1227) % 42 ^ 1759;
                                        }
                                        // nextB is the value that made nextB + 351 equal 10,
                                        // namely -341, so guardB becomes -341 * 3 = -1023.
                                        guardB = nextB + nextB + nextB;
                                    }
                                }
                            }
                        }
                        guardB = (curB ^ 1686) + curB;
                    }
                    while (true) {
                        guardB = guardB * 30 >> 48;
                    }
                }
            } else {
                // Reached when an earlier field was written, so the literal goes before the height
                // label.
                sb.append("".intern());
            }
            sb.append(labelFourth.intern());
            sb.append(this.screenSize.height);
            z = false;
        }
        ProfileSubmitter.ScreenSize screenSize2 = this.screenSize;
        // The landscape flag is written when it is true or when density or dpi was written; with
        // only width and height present and isLandscape false, it is left out.
        if (screenSize2.isLandscape || screenSize2.density >= 0 || this.screenSize.dpi >= 0) {
            // z is true only when none of the four numeric fields was written, and then no literal
            // is put before the landscape label.
            if (!z) {
                sb.append("".intern());
            }
            sb.append(labelFifth.intern());
            sb.append(this.screenSize.isLandscape);
        }
        sb.append("".intern());
        // Worked case: density 2 with every other field negative writes labelFirst, 2, the
        // literal, labelFifth and false, which is at least six characters, so the built string is
        // returned.
        if (sb.length() > 2) {
            return sb.toString();
        }
        // Otherwise the literal fallback is returned instead of the short builder content.
        return "".intern();
    }

    /**
     * Derives the five labels from fixed numbers and from CellConstants fields: labelSecond uses
     * the upper 16 bits of asuKeyMask, and labelFourth uses the lower 16 bits of seedP, since &
     * binds tighter than ^.
     */
    public static void initStrings(boolean z) {
        labelFirst = PktVZm.AUnmdQ("", 497);
        labelSecond = PktVZm.ZUFfjx("", CellConstants.asuKeyMask >>> 16 & 65535 ^ 40891);
        // Skipped when guardA is 6527, as during static initialization, so labelThird is set right
        // after labelSecond.
        if ((guardA ^ 6527) != 0) {
            if ((guardB ^ 4182) != 0) {
                while (true) {
                    int curB = guardB;
                    int i = curB + 26;
                    if (i != 4) {
                        if (i != 11) {
                            continue;
                        }
                        while (true) {
                            guardB = guardB % 31 ^ 2339;
                        }
                    }
                    guardB = curB * 26 + curB >> 106;
                }
            }
            int curA;
            while (true) {
                curA = guardA;
                int i = curA + 13;
                if (i == 88) {
                    break;
                }
                if (i != 241) {
                    continue;
                }
                do {
                    guardA = (guardA ^ 1831) + curA;
                } while ((guardB ^ 4182) == 0);
                while (true) {
                    int curB = guardB;
                    int i1 = curB + 65;
                    if (i1 != 27) {
                        if (i1 != 35) {
                            continue;
                        }
                    } else {
                        guardB = (curB % 49 >> 80) * 79;
                    }
                    while (true) {
                        guardB = (guardB + curB ^ 4643) + curB;
                    }
                }
            }
            guardA = curA * 78 ^ 3503;
            if ((guardB ^ 4182) != 0) {
                int curB;
                while (true) {
                    curB = guardB;
                    int i = curB + 13;
                    if (i == 1) {
                        break;
                    }
                    if (i != 148) {
                        continue;
                    }
                    guardB = (curB >> 67) % 29;
                }
                guardB = curB % 31 + curB;
            }
        }
        labelThird = PktVZm.PTaTDm("", 60);
        // Skipped at guardB 4182, so labelFourth and labelFifth follow directly.
        if (guardB <= 4181) {
            while (true) {
                int curB = guardB;
                int i = curB + 78;
                if (i != 5) {
                    int i1;
                    if (i != 15) {
                        if (i != 201) {
                            continue;
                        }
                        i1 = curB;
                    } else {
                        // Java uses only the low five bits of an int shift count, so >> 65 shifts
                        // by one; for example, guardB -63 gives -32, and -32 ^ 2469 = -2491.
                        i1 = curB >> 65 ^ 2469;
                        guardB = i1;
                    }
                    guardB = (i1 ^ 4082) % 61;
                }
                while (true) {
                    guardB = ((guardB = (guardB = (guardB >> 105) + curB >> 63) >> 65 ^ 2469) ^ 4082) % 61;
                }
            }
        }
        labelFourth = PktVZm.PrezZG("", CellConstants.seedP & 65535 ^ 63228);
        labelFifth = PktVZm.AUnmdQ("", 509);
    }

    @Override
    public void populate(PendingEvent pendingEvent, Map<String, String> map) {
        // Only the first call reads the screen size; later calls keep that first result and ignore
        // both arguments.
        if (this.screenSize == null) {
            this.screenSize = DeviceInfoReader.readScreenSize();
        }
    }

    @Override
    public Collector.CollectorType collectorType() {
        return Collector.CollectorType.COLLECTOR_TYPE_SHARED_LIB;
    }

    @Override
    public void addToPayload(Map<String, String> map) {
        // A null map is ignored.
        if (map == null) {
            return;
        }
        // The key is read before the guard block, which does not change it.
        String value = ParamKey.SHARED_LIB_INFO.value();
        // Skipped at guardB's initial 4182; when entered, the values 83 and 234 of guardB + 26
        // rescale guardB and break, so the put still runs.
        if (guardB <= 4181) {
            while (true) {
                int curB = guardB;
                int i = curB + 26;
                int i1;
                if (i != 83) {
                    if (i == 137) {
                        while (true) {
                            guardB = (guardB * 121 >> 27) % 68;
                        }
                    }
                    if (i == 139) {
                        while (true) {
                            guardB = (guardB + curB >> 4) + curB;
                        }
                    }
                    if (i != 234) {
                        continue;
                    }
                    i1 = curB % 91 * 36;
                    guardB = i1;
                } else {
                    i1 = curB;
                }
                // For guardB 57, which gives 83, this computes (57 + 57 ^ 2376) * 108 = (114 ^
                // 2376) * 108 = 2362 * 108 = 255096.
                guardB = (i1 + curB ^ 2376) * 108;
                break;
            }
        }
        // buildSummary runs at payload time and reflects whatever screenSize populate stored;
        // before populate it puts the literal fallback.
        map.put(value, buildSummary());
    }
}
