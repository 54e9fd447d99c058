/*
 * Checks build-reported CPU ABI values and the device's binary architecture against four strings
 * derived once at class load, and reports the matches as a count and a joined string in a
 * parameter map. collectPaths drives the work: it asks findEmulatorPath for the first matching
 * build value, tests the architecture from DeviceGatherer through isEmulatorPath, adds the entries
 * DeviceInfoReader.readUrls returns for the listener's urls, and stores the list size and joined
 * text in two instance fields. putResults only copies those fields into the map, so it reports
 * nothing current until collectPaths has run. The static counters stateA and stateB guard extra
 * blocks in every method. At their initial values of 4085 and 4746 each top-level guard is false,
 * so those blocks are skipped and the keys and results are left unchanged.
 */
package app.logging;

import com.tortazo.threatmetrix.PktVZm;

import java.util.ArrayList;
import java.util.Map;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

/**
 * Subclass of Collector that the base type reaches through collectPaths, putResults and
 * getCollectorType. Each instance keeps only the two result fields, while the keys, prefixes and
 * guard counters are static and shared by all instances.
 */
class EmulatorPathCollector extends Collector {
    /**
     * Size of the last collected list as a decimal string, for example "2" when both a build value
     * and the architecture matched. It keeps the Java default until collectPaths runs, and
     * putResults writes it as is.
     */
    String pathCount;
    /**
     * All collected entries joined by StringUtil.joinNonEmpty. The whole text is kept here, and
     * putResults applies the 1024 limit when it stores it.
     */
    String pathsJoined;
    /**
     * Shared guard counter. Its initial 4085 equals 0xFF5, so each (stateA ^ 0xFF5) != 0 test is
     * false and each stateA <= 4084 test fails while it keeps this value.
     */
    public static int stateA = 4085;
    /**
     * Second shared guard counter. 4746 equals 0x128A, so (stateB ^ 0x128A) != 0 is false and
     * stateB <= 4745 fails at this value; in this class both counters are written only inside the
     * blocks behind these tests.
     */
    public static int stateB = 4746;
    /**
     * Comparison keys read by isEmulatorPath and filled once by initStrings. They must be set
     * before isEmulatorPath runs, since each one is dereferenced by intern().
     */
    static String emulatorKeyA;
    static String emulatorKeyB;
    static String emulatorKeyC;
    static String emulatorKeyD;
    /**
     * Prepended to the value findEmulatorPath returns before that entry joins the list in
     * collectPaths.
     */
    static String pathPrefix;
    /**
     * Prepended to the binary architecture string when that string matches a key.
     */
    static String sessionPrefix;

    static {
        // Runs once when the class is initialised, so all keys and prefixes exist before any
        // instance method can compare against them.
        EmulatorPathCollector.initStrings(false);
    }

    /**
     * Passes both arguments straight to Collector and adds no setup of its own, so the result
     * fields stay unset until collectPaths runs.
     */
    public EmulatorPathCollector(long value, boolean flag) {
        super(value, flag);
    }

    @Override  // app.logging.Collector
    public void collectPaths(PendingEvent event, Map<String, String> params) {
        // Capacity 2 fits the two local checks; the URL entries added below can grow the list
        // further.
        ArrayList paths = new ArrayList(2);
        // findEmulatorPath returns at most one value, so at most one build entry is added.
        String emulatorPath = this.findEmulatorPath();
        // Only a non-null match is prefixed and added.
        if(emulatorPath != null) {
            paths.add(EmulatorPathCollector.pathPrefix.intern() + emulatorPath);
        }

        // The architecture is tested separately from the build values, so one device can add two
        // entries: with a matching ABI and architecture the list holds pathPrefix plus the ABI,
        // then sessionPrefix plus the architecture.
        String arch = DeviceGatherer.getInstance().binaryArch();
        // The null check keeps a missing architecture out of the list. isEmulatorPath would also
        // reject null, because String.equals(null) is false.
        if(arch != null && this.isEmulatorPath(arch)) {
            paths.add(EmulatorPathCollector.sessionPrefix.intern() + arch);
        }

        // URL entries are read only when the event has both a config and a listener and the
        // listener's urls collection is non-empty. Otherwise the list holds only the local
        // matches.
        if(event.getConfig() != null && event.getListener() != null && !event.getListener().urls.isEmpty()) {
            paths.addAll(DeviceInfoReader.readUrls(event.getConfig(), event.getListener().urls));
        }

        // On an empty list both fields are overwritten with the same interned literal and the
        // method returns early, so values from an earlier call on this instance do not reach the
        // next putResults.
        if(paths.isEmpty()) {
            this.pathCount = "".intern();
            this.pathsJoined = "".intern();
            return;
        }

        // The count is the size after all three sources; for example, one build match plus three
        // URL entries gives "4".
        this.pathCount = String.valueOf(paths.size());
        // Entries are joined with the interned literal and the true flag passed to
        // StringUtil.joinNonEmpty.
        this.pathsJoined = StringUtil.joinNonEmpty(paths, "".intern(), true);
    }

    @Override  // app.logging.Collector
    public app.logging.Collector.CollectorType getCollectorType() {
        // The type is fixed for every instance and does not depend on what collectPaths found.
        return CollectorType.COLLECTOR_TYPE_EMULATOR;
    }

    /**
     * Derives the six static strings through PktVZm calls, most keyed as (seed & 65535) ^ literal.
     * Java binds & tighter than ^, so only the low 16 bits of the seed take part; for example, an
     * int seed of 0x12345 contributes 0x2345 before the XOR. baseSeed is read before the first
     * guarded block, and keyA is held in a local until after the second guarded block.
     */
    public static void initStrings(boolean flag) {
        // sessionPrefix, emulatorKeyD and pathPrefix are assigned first, without reference to the
        // guard counters.
        EmulatorPathCollector.sessionPrefix = PktVZm.ZUFfjx("", CellConstants.seedF & 65535 ^ 52617);
        // emulatorKeyD is the only key taken from a plain literal instead of a CellConstants seed.
        EmulatorPathCollector.emulatorKeyD = PktVZm.PTaTDm("", 270);
        EmulatorPathCollector.pathPrefix = PktVZm.PrezZG("", CellConstants.seedN & 65535 ^ 24702);
        // seedA is captured here and used only after the guarded block, for emulatorKeyC.
        int baseSeed = CellConstants.seedA;
        // While stateB is still 4746 this XOR is zero, so the whole block down to the emulatorKeyC
        // assignment is skipped and neither counter changes.
        if((EmulatorPathCollector.stateB ^ 0x128A) != 0) {
            int current;
            while(true) {
                // Dispatches on stateB + 13. Only the values 90, 245, 316 and 432 lead anywhere
                // other than reading stateB again.
                current = EmulatorPathCollector.stateB;
                int probe = current + 13;
                if(probe != 90) {
                    if(probe == 245) {
                        while(true) {
                            EmulatorPathCollector.stateB = (EmulatorPathCollector.stateB ^ 0xFFE) + current;
                            if(EmulatorPathCollector.stateA <= 4084) {
                                int inner;
                                do {
                                    inner = EmulatorPathCollector.stateA;
                                }
                                while(inner + 65 != 86);
                                EmulatorPathCollector.stateA = (inner ^ 0xC85) + inner;
                            }
                        }
                    }
                    if(probe == 316) {
                        break;
                    }
                    if(probe != 432) {
                        continue;
                    }
                }
                else {
                    int snapshot = EmulatorPathCollector.stateA;
                    if((snapshot ^ 0xFF5) != 0) {
                        int inner;
                        while(true) {
                            inner = EmulatorPathCollector.stateA;
                            int branch = inner + 104;
                            int mixed;
                            int scrambled;
                            if(branch != 11) {
                                if(branch != 22) {
                                    if(branch == 121) {
                                        break;
                                    }
                                    if(branch != 232) {
                                        continue;
                                    }
                                    mixed = (inner ^ 0x1517) >> 29;
                                }
                                else {
                                    scrambled = MessageBuilder.mix(inner, 58, inner, 85);
                                    EmulatorPathCollector.stateA = scrambled;
                                    mixed = MessageBuilder2.fold(scrambled, inner, inner, inner);
                                }
                            }
                            else {
                                scrambled = inner;
                                mixed = MessageBuilder2.fold(scrambled, inner, inner, inner);
                            }
                            EmulatorPathCollector.stateA = mixed;
                            break;
                        }
                        while(true) {
                            EmulatorPathCollector.stateA = EmulatorPathCollector.stateA % 79 + inner;
                        }
                    }
                    current = MessageBuilder2.blend(current, current, 111, 90);
                    EmulatorPathCollector.stateB = current;
                    if((snapshot ^ 0xFF5) != 0) {
                        while(true) {
                            int inner = EmulatorPathCollector.stateA;
                            int branch = inner + 91;
                            if(branch != 38) {
                                if(branch != 207) {
                                    if(branch != 386) {
                                        continue;
                                    }
                                    // Addition binds tighter than >>, so this is (inner + inner)
                                    // >> 12.
                                    EmulatorPathCollector.stateA = inner + inner >> 12;
                                }
                                while(true) {
                                    EmulatorPathCollector.stateA = (EmulatorPathCollector.stateA ^ 0xCD3) * 87;
                                }
                            }
                            while(true) {
                                // An int shift count keeps only its low five bits, so >> 64 shifts
                                // by 0 and >> 97 shifts by 1.
                                EmulatorPathCollector.stateA = (EmulatorPathCollector.stateA >> 64) + inner >> 97;
                            }
                        }
                    }
                }
                // Reached for a probe of 432 or after the 90 branch. For example, current 419
                // gives 419 * 51 = 21369, then 21369 % 115 = 94, then 94 ^ 0x10C5 = 4251, which
                // becomes stateB before the loop ends.
                current = current * 51 % 115 ^ 0x10C5;
                EmulatorPathCollector.stateB = current;
                break;
            }

            // stateA is snapshotted once, and that snapshot gates both blocks below, so a write to
            // stateA inside the first block does not change whether the second one runs.
            int snapshot = EmulatorPathCollector.stateA;
            if((snapshot ^ 0xFF5) != 0) {
                int inner;
                while(true) {
                    inner = EmulatorPathCollector.stateA;
                    int branch = inner + 117;
                    if(branch == 76) {
                        break;
                    }
                    if(branch != 168) {
                        if(branch != 187) {
                            continue;
                        }
                        EmulatorPathCollector.stateA = inner * 476;
                        continue;
                    }
                    EmulatorPathCollector.stateA = (inner ^ 0x11D3) % 19 * 16;
                }
                while(true) {
                    EmulatorPathCollector.stateA = MessageBuilder.spread(EmulatorPathCollector.stateA, 46, inner, inner);
                }
            }

            // 33 & 31 is 1, so this shifts (current ^ 0xB3E) right by a single bit.
            EmulatorPathCollector.stateB = (current ^ 0xB3E) >> 33;
            if((snapshot ^ 0xFF5) != 0) {
                while(true) {
                    int inner = EmulatorPathCollector.stateA;
                    int branch = inner + 13;
                    if(branch != 4) {
                        if(branch != 26) {
                            if(branch != 168) {
                                continue;
                            }
                            while(true) {
                                EmulatorPathCollector.stateA = (EmulatorPathCollector.stateA ^ 0x4F3) + inner ^ 0x4C7;
                            }
                        }
                        while(true) {
                            EmulatorPathCollector.stateA = (EmulatorPathCollector.stateA ^ 0xEA9) % 71 ^ 0x12AF;
                        }
                    }
                    while(true) {
                        EmulatorPathCollector.stateA = EmulatorPathCollector.stateA + inner >> 14;
                    }
                }
            }
        }

        // Uses the seedA value captured before the guarded block.
        EmulatorPathCollector.emulatorKeyC = PktVZm.AUnmdQ("", baseSeed & 65535 ^ 39191);
        // keyA is computed now but stored into emulatorKeyA only after the next guarded block.
        String keyA = PktVZm.ZUFfjx("", CellConstants.seedG & 65535 ^ 10253);
        // False while stateA is 4085, so keyA is assigned right after this block.
        if(EmulatorPathCollector.stateA <= 4084) {
            while(true) {
                int inner = EmulatorPathCollector.stateA;
                int branch = inner + 39;
                if(branch != 37) {
                    if(branch == 230) {
                        while(true) {
                            EmulatorPathCollector.stateA = MessageBuilder.scramble(EmulatorPathCollector.stateA, 42, inner, 15);
                        }
                    }
                    if(branch != 279) {
                        if(branch != 332) {
                            continue;
                        }
                        while(true) {
                            EmulatorPathCollector.stateA = EmulatorPathCollector.stateA * 81 >> 34 ^ 0x1454;
                        }
                    }
                    // The shift counts reduce to 28 and 9 (60 & 31 and 41 & 31), applied one after
                    // the other to inner before it is added back.
                    EmulatorPathCollector.stateA = (inner >> 60 >> 41) + inner;
                }
                while(true) {
                    EmulatorPathCollector.stateA = (EmulatorPathCollector.stateA + inner) % 21;
                }
            }
        }

        EmulatorPathCollector.emulatorKeyA = keyA;
        // Takes bits 16 to 31 of seedB: >>> binds tighter than &, so the key is ((seedB >>> 16) &
        // 65535) ^ 42976.
        EmulatorPathCollector.emulatorKeyB = PktVZm.PTaTDm("", CellConstants.seedB >>> 16 & 65535 ^ 42976);
    }

    // Returns true when the value equals one of the four known emulator keys.
    public boolean isEmulatorPath(String value) {
        // keyB, then keyA, are compared first, and a match skips straight to the return-true path.
        // A null value matches none of the keys because String.equals(null) is false, so null ends
        // in the return false below.
        if(!EmulatorPathCollector.emulatorKeyB.intern().equals(value) && !EmulatorPathCollector.emulatorKeyA.intern().equals(value)) {
            // emulatorKeyC is read into a local before the guarded block and compared only after
            // it.
            String keyC = EmulatorPathCollector.emulatorKeyC;
            // Skipped while stateB is 4746, so the last two comparisons follow directly.
            if((EmulatorPathCollector.stateB ^ 0x128A) != 0) {
                if((EmulatorPathCollector.stateA ^ 0xFF5) != 0) {
                    while(true) {
                        int inner = EmulatorPathCollector.stateA;
                        int branch = inner + 52;
                        if(branch != 19) {
                            if(branch != 171) {
                                continue;
                            }
                            while(true) {
                                EmulatorPathCollector.stateA = ((EmulatorPathCollector.stateA ^ 0x573) + inner) * 112;
                            }
                        }
                        EmulatorPathCollector.stateA = MessageBuilder2.pad(inner, 111, inner, 10);
                    }
                }

                while(true) {
                    int current = EmulatorPathCollector.stateB;
                    int branch = current + 52;
                    if(branch != 76) {
                        if(branch != 190) {
                            continue;
                        }
                        EmulatorPathCollector.stateB = (current ^ 0xFF0) + current + current;
                        if((EmulatorPathCollector.stateA ^ 0xFF5) != 0) {
                            int inner;
                            while(true) {
                                inner = EmulatorPathCollector.stateA;
                                int probe = inner + 104;
                                int mixed;
                                if(probe != 40) {
                                    if(probe != 126) {
                                        if(probe != 227) {
                                            if(probe != 407) {
                                                continue;
                                            }
                                            while(true) {
                                                EmulatorPathCollector.stateA = EmulatorPathCollector.stateA * 118 % 17;
                                            }
                                        }
                                        break;
                                    }
                                    mixed = (inner >> 42 ^ 0x11A3) * 113;
                                }
                                else {
                                    mixed = (inner ^ 0x5C1) % 53 ^ 0x86E;
                                }
                                EmulatorPathCollector.stateA = mixed;
                                break;
                            }
                            while(true) {
                                EmulatorPathCollector.stateA = EmulatorPathCollector.stateA + inner >> 120 >> 113;
                            }
                        }
                        break;
                    }

                    // XORs stateB with 0x18C3 at least once, and again on each pass while stateA
                    // stays above 4084.
                    do {
                        EmulatorPathCollector.stateB ^= 0x18C3;
                    }
                    while(EmulatorPathCollector.stateA > 4084);

                    while(true) {
                        int inner = EmulatorPathCollector.stateA;
                        int probe = inner + 65;
                        if(probe != 65) {
                            int mixed;
                            if(probe != 165) {
                                if(probe != 227) {
                                    if(probe != 397) {
                                        continue;
                                    }
                                }
                                else {
                                    mixed = inner;
                                    EmulatorPathCollector.stateA = (mixed + inner) * 9 ^ 0xFBA;
                                }
                            }
                            else {
                                mixed = (inner ^ 0x60B) * 7;
                                EmulatorPathCollector.stateA = mixed;
                                EmulatorPathCollector.stateA = (mixed + inner) * 9 ^ 0xFBA;
                            }
                            while(true) {
                                EmulatorPathCollector.stateA = (EmulatorPathCollector.stateA ^ 0x1246) >> 101;
                            }
                        }
                        while(true) {
                            EmulatorPathCollector.stateA = EmulatorPathCollector.stateA % 12 ^ 0xE09;
                        }
                    }
                }
            }

            // If neither key matches, false is returned, so a value counts only on exact,
            // case-sensitive equality with one of the four keys.
            if(!keyC.intern().equals(value) && !EmulatorPathCollector.emulatorKeyD.intern().equals(value)) {
                return false;
            }
        }

        // Reached only after a key matched. With stateA at 4085 the block is skipped and true is
        // returned directly.
        if((EmulatorPathCollector.stateA ^ 0xFF5) != 0) {
            int inner;
            while(true) {
                inner = EmulatorPathCollector.stateA;
                int probe = inner + 130;
                if(probe == 36) {
                    break;
                }
                if(probe == 99) {
                    while(true) {
                        EmulatorPathCollector.stateA = (EmulatorPathCollector.stateA ^ 0xF7A) * 71;
                    }
                }
                if(probe == 104) {
                    // 91 & 31 is 27, so this is (inner + inner) >> 27.
                    inner = inner + inner >> 91;
                    EmulatorPathCollector.stateA = inner;
                    break;
                }
            }
            // stateA is rewritten here, but this branch also returns true, so the result does not
            // depend on the guard.
            EmulatorPathCollector.stateA = inner >> 29;
            return true;
        }

        return true;
    }

    @Override  // app.logging.Collector
    public void putResults(Map<String, String> params) {
        // A null map is ignored and the fields are left untouched, so a later call with a real map
        // can still report them.
        if(params == null) {
            return;
        }

        // The count is stored before the string; if collectPaths has not run, the stored value is
        // the unset field.
        params.put(ParamKey.EM_PATH_COUNT.value(), this.pathCount);
        // Skipped while stateB is 4746, so only the key lookup below separates the two puts.
        if(EmulatorPathCollector.stateB <= 4745) {
            if(EmulatorPathCollector.stateA <= 4084) {
                int inner;
                do {
                    inner = EmulatorPathCollector.stateA;
                }
                while(inner + 39 != 70);
                EmulatorPathCollector.stateA = inner * 104 + inner;
            }

            while(true) {
                int current = EmulatorPathCollector.stateB;
                int branch = current + 26;
                if(branch != 74) {
                    if(branch != 77) {
                        continue;
                    }
                    while(true) {
                        EmulatorPathCollector.stateB = EmulatorPathCollector.stateB * 100 + current;
                        if((EmulatorPathCollector.stateA ^ 0xFF5) != 0) {
                            while(true) {
                                int inner = EmulatorPathCollector.stateA;
                                int probe = inner + 65;
                                int mixed;
                                if(probe != 95) {
                                    if(probe != 201) {
                                        continue;
                                    }
                                    mixed = MessageBuilder.rotate(inner, 2, 76, inner);
                                }
                                else {
                                    mixed = (inner >> 88) * 44;
                                }
                                EmulatorPathCollector.stateA = mixed;
                                break;
                            }
                        }
                    }
                }
                while(true) {
                    EmulatorPathCollector.stateB = (EmulatorPathCollector.stateB >> 94) + current;
                }
            }
        }

        // The key and the joined field are read into locals before the last guarded block, which
        // changes only stateA.
        String strKey = ParamKey.EM_PATH_STR.value();
        String joined = this.pathsJoined;
        // False at stateA 4085.
        if(EmulatorPathCollector.stateA <= 4084) {
            while(true) {
                int inner = EmulatorPathCollector.stateA;
                int probe = inner + 78;
                if(probe != 55) {
                    if(probe != 100) {
                        continue;
                    }
                    while(true) {
                        EmulatorPathCollector.stateA = EmulatorPathCollector.stateA % 10 + inner;
                    }
                }
                EmulatorPathCollector.stateA = inner * 330;
                break;
            }
        }

        // The limit 1024 applies only to the stored string; the count stored earlier still covers
        // every entry, including any cut off here.
        params.put(strKey, StringUtil.truncate(joined, 1024));
    }

    // Returns the first build value that matches a known emulator key, or null.
    public String findEmulatorPath() {
        // The primary ABI is read first; cpuAbi2 is read only if this value does not match.
        String cpuAbi = ReflectionProbe.BuildProbes.buildCpuAbi;
        // Skipped while stateB holds 4746.
        if((EmulatorPathCollector.stateB ^ 0x128A) != 0) {
            while(true) {
                int current = EmulatorPathCollector.stateB;
                int branch = current + 117;
                int shifted;
                if(branch != 33) {
                    if(branch == 167) {
                        EmulatorPathCollector.stateB = current * 102 % 62;
                        if((EmulatorPathCollector.stateA ^ 0xFF5) != 0) {
                            int inner;
                            while(true) {
                                inner = EmulatorPathCollector.stateA;
                                int probe = inner + 13;
                                if(probe == 76) {
                                    break;
                                }
                                if(probe != 85) {
                                    continue;
                                }
                                EmulatorPathCollector.stateA = (inner * 32 ^ 0x124B) >> 43;
                            }
                            while(true) {
                                EmulatorPathCollector.stateA = EmulatorPathCollector.stateA + inner >> 93;
                            }
                        }
                        break;
                    }
                    if(branch != 175) {
                        if(branch != 281) {
                            continue;
                        }
                        int toggled = current ^ 0xE14;
                        int snapshot = EmulatorPathCollector.stateA;
                        if((snapshot ^ 0xFF5) != 0) {
                            int inner;
                            do {
                                inner = EmulatorPathCollector.stateA;
                            }
                            while(inner + 325 != 21);
                            while(true) {
                                EmulatorPathCollector.stateA = (EmulatorPathCollector.stateA >> 32 ^ 0x96D) + inner;
                            }
                        }
                        EmulatorPathCollector.stateB = toggled + current + current;
                        if(snapshot <= 4084) {
                            while(true) {
                                int inner = EmulatorPathCollector.stateA;
                                int probe = inner + 26;
                                if(probe != 31) {
                                    if(probe != 156) {
                                        if(probe != 237) {
                                            continue;
                                        }
                                        EmulatorPathCollector.stateA = (inner >> 9) % 112 * 50;
                                        break;
                                    }
                                    EmulatorPathCollector.stateA = inner + inner ^ 0x1210;
                                    continue;
                                }
                                while(true) {
                                    EmulatorPathCollector.stateA = EmulatorPathCollector.stateA * 42 + inner;
                                }
                            }
                        }
                        continue;
                    }
                    shifted = current;
                }
                else {
                    // 118 & 31 is 22, so current is shifted right 22 bits before the remainder by
                    // 10.
                    shifted = (current >> 118) % 10;
                    EmulatorPathCollector.stateB = shifted;
                    if(EmulatorPathCollector.stateA <= 4084) {
                        while(true) {
                            int inner = EmulatorPathCollector.stateA;
                            int probe = inner + 299;
                            int mixed;
                            if(probe != 25) {
                                if(probe != 189) {
                                    continue;
                                }
                                mixed = (inner + inner) % 5;
                                EmulatorPathCollector.stateA = mixed;
                            }
                            else {
                                mixed = inner;
                            }
                            EmulatorPathCollector.stateA = (mixed + inner ^ 0x612) * 19;
                        }
                    }
                }
                // 106 & 31 is 10, so the sum is shifted right 10 bits, then reduced modulo 21.
                EmulatorPathCollector.stateB = (shifted + current >> 106) % 21;
                break;
            }
        }

        // Checked ahead of everything else, so a matching primary ABI wins even when cpuAbi2 or
        // the array also match.
        if(this.isEmulatorPath(cpuAbi)) {
            return cpuAbi;
        }

        // Checked only when the primary ABI did not match.
        String cpuAbi2 = ReflectionProbe.BuildProbes.buildCpuAbi2;
        if(this.isEmulatorPath(cpuAbi2)) {
            return cpuAbi2;
        }

        // Below the minimum SDK level only the two single ABI fields count; the array is not
        // scanned and null is returned.
        if(ReflectionProbe.BuildProbes.androidVersion.sdkIntValue < ReflectionProbe.BuildProbes.minimumVersion.level) {
            return null;
        }

        // A null or empty array skips the loop and falls through to return null.
        String[] values = ReflectionProbe.BuildProbes.buildValues;
        if(values != null && values.length != 0) {
            int length = values.length;
            int index = 0;
            // Scans in array order and returns the first match; with elements {other, key1, key2},
            // key1 is returned and key2 is never tested.
            while(index < length) {
                String candidate = values[index];
                // Skipped while stateA is 4085, so each candidate goes straight to isEmulatorPath.
                if((EmulatorPathCollector.stateA ^ 0xFF5) != 0) {
                    while(true) {
                        int inner = EmulatorPathCollector.stateA;
                        int probe = inner + 169;
                        if(probe != 57) {
                            if(probe != 171) {
                                if(probe != 212) {
                                    continue;
                                }
                                while(true) {
                                    EmulatorPathCollector.stateA = (EmulatorPathCollector.stateA + inner) % 52;
                                }
                            }
                            EmulatorPathCollector.stateA = (inner ^ 0xE61) % 45;
                            break;
                        }
                        while(true) {
                            EmulatorPathCollector.stateA = EmulatorPathCollector.stateA * 38 % 111;
                        }
                    }
                }

                if(this.isEmulatorPath(candidate)) {
                    return candidate;
                }

                // The index advances only after a miss. The block below runs only when stateB is
                // at most 4745, so at 4746 the loop moves directly to the next element.
                index++;
                if(EmulatorPathCollector.stateB <= 4745) {
                    scan: {
                        if((EmulatorPathCollector.stateA ^ 0xFF5) != 0) {
                            while(true) {
                                int inner = EmulatorPathCollector.stateA;
                                int probe = inner + 130;
                                if(probe != 57) {
                                    if(probe != 174) {
                                        if(probe != 320) {
                                            continue;
                                        }
                                        EmulatorPathCollector.stateA = inner + inner + inner;
                                        break;
                                    }
                                    break scan;
                                }
                                EmulatorPathCollector.stateA = inner * 30 ^ 0x150F;
                            }
                        }
                        mixLoop: while(true) {
                            int current = EmulatorPathCollector.stateB;
                            int branch = current + 104;
                            if(branch != 77) {
                                if(branch == 220) {
                                    while(true) {
                                        int shifted = EmulatorPathCollector.stateB >> 27;
                                        if((EmulatorPathCollector.stateA ^ 0xFF5) != 0) {
                                            while(true) {
                                                int inner = EmulatorPathCollector.stateA;
                                                int probe = inner + 247;
                                                if(probe != 6) {
                                                    int mixed;
                                                    if(probe == 14) {
                                                        mixed = inner + inner + inner ^ 0xAC1;
                                                        EmulatorPathCollector.stateA = mixed;
                                                        EmulatorPathCollector.stateA = (mixed + inner ^ 0x3EC) % 92;
                                                        break;
                                                    }
                                                    if(probe == 126) {
                                                        mixed = inner;
                                                        EmulatorPathCollector.stateA = (mixed + inner ^ 0x3EC) % 92;
                                                        break;
                                                    }
                                                    if(probe != 156) {
                                                        continue;
                                                    }
                                                }
                                                else {
                                                    EmulatorPathCollector.stateA = inner * 33 % 63;
                                                }
                                                while(true) {
                                                    EmulatorPathCollector.stateA = EmulatorPathCollector.stateA * 84 ^ 0x1EDF;
                                                }
                                            }
                                        }
                                        EmulatorPathCollector.stateB = shifted * 112 >> 22;
                                    }
                                }
                                if(branch != 243) {
                                    if(branch != 387) {
                                        continue;
                                    }
                                    EmulatorPathCollector.stateB = (current >> 26 ^ 0x130C) >> 25;
                                    if((EmulatorPathCollector.stateA ^ 0xFF5) != 0) {
                                        while(true) {
                                            int inner = EmulatorPathCollector.stateA;
                                            int probe = inner + 130;
                                            if(probe != 57) {
                                                if(probe != 174) {
                                                    if(probe != 320) {
                                                        continue;
                                                    }
                                                    EmulatorPathCollector.stateA = inner + inner + inner;
                                                    break;
                                                }
                                                break mixLoop;
                                            }
                                            EmulatorPathCollector.stateA = inner * 30 ^ 0x150F;
                                        }
                                    }
                                    continue;
                                }
                                current >>= 21;
                                EmulatorPathCollector.stateB = current;
                                if((EmulatorPathCollector.stateA ^ 0xFF5) != 0) {
                                    while(true) {
                                        int inner = EmulatorPathCollector.stateA;
                                        int probe = inner + 182;
                                        if(probe != 98) {
                                            if(probe != 180) {
                                                if(probe != 342) {
                                                    if(probe != 395) {
                                                        continue;
                                                    }
                                                    EmulatorPathCollector.stateA = (inner ^ 0x13C4) >> 6;
                                                    continue;
                                                }
                                                EmulatorPathCollector.stateA = inner + inner >> 74 ^ 0xFB4;
                                            }
                                            while(true) {
                                                EmulatorPathCollector.stateA = MessageBuilder2.weave(EmulatorPathCollector.stateA, 13, 79, 98);
                                            }
                                        }
                                        while(true) {
                                            EmulatorPathCollector.stateA = EmulatorPathCollector.stateA + inner >> 2;
                                        }
                                    }
                                }
                            }
                            // 84 & 31 is 20, so the XORed value is shifted right 20 bits.
                            EmulatorPathCollector.stateB = (current >> 15 ^ 0x5D5) >> 84;
                        }
                    }
                    while(true) {
                        EmulatorPathCollector.stateA = EmulatorPathCollector.stateA % 62 ^ 0x1D2D;
                    }
                }
            }
        }

        // Reached when neither ABI field nor any array element matches, including the null or
        // empty array case.
        return null;
    }
}
