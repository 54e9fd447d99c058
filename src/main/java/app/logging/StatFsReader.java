/*
 * Wraps a filesystem statistics object created by reflection and reports byte or block figures
 * from it. The static initializer first fills the method-name fields through initStrings. It then
 * resolves the class ReflectUtil maps to KnownClass.STAT_FS and looks up one Method per name, and
 * every instance shares these. The constructor builds the target object from a path. Each getter
 * calls a preferred method whose result is cast to Long, falls back to a second method cast to
 * Integer, and returns 0 when neither gives a value. The state and phase counters are set first in
 * the static block because later guards read them.
 */
package app.logging;

import com.tortazo.threatmetrix.PktVZm;

import java.lang.reflect.Method;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

class StatFsReader extends ReflectUtil {
    /**
     * The six name fields stay null until initStrings assigns them. Each lookup in the static
     * block calls intern() on them, so initStrings must run first.
     */
    static String totalBlocksMethodName;
    static String freeBlocksMethodName;
    static String totalBytesMethodName;
    static String blockSizeMethodName;
    static String availableBlocksMethodName;
    static String availableBytesMethodName;
    /**
     * The constructor treats a null class here as absent and then leaves statFs null instead of
     * constructing anything.
     */
    private static final Class<?> statFsClass;
    /**
     * Used by getTotalBytes as the fallback after totalBlocksMethod. Its result is read as an
     * Integer.
     */
    private static final Method freeBlocksMethod;
    private static final Method totalBlocksMethod;
    // Control-flow guard counters; with their initial values the guarded blocks are skipped.
    public static int state;
    public static int phase;
    /**
     * Used by getAvailableBytes as the fallback. It is looked up with an explicit empty parameter
     * array.
     */
    private static final Method availableBlocksMethod;
    private static final Method availableBytesMethod;
    private static final Method blockSizeMethod;
    /**
     * Despite the name, getFreeBytes tries this method first, and getAvailableBytes does not use
     * it.
     */
    private static final Method totalBytesMethod;
    /**
     * The per-instance reflected object that every getter invokes on. It stays null when
     * statFsClass could not be resolved.
     */
    private final Object statFs;

    static {
        // 3192 equals 0xc78 and 5659 equals 0x161b. With these values every guard of the form
        // (phase ^ 0xc78) != 0, (state ^ 0x161b) != 0 or state <= 5658 is false, so the guarded
        // loops below are skipped.
        phase = 3192;
        StatFsReader.state = 5659;
        // This must come before the getMethod calls. Otherwise the name fields are still null and
        // intern() would throw NullPointerException during class initialization.
        initStrings(false);
        statFsClass = ReflectUtil.loadClass(ReflectUtil.KnownClass.STAT_FS);
        freeBlocksMethod = ReflectUtil.getMethod(statFsClass, freeBlocksMethodName.intern());
        totalBlocksMethod = ReflectUtil.getMethod(statFsClass, totalBlocksMethodName.intern());
        // The name is interned and the parameter array built before the guard, and both are used
        // at the lookup after it.
        String availableBlocksName = availableBlocksMethodName.intern();
        Class[] noParams = new Class[0];
        // phase is still 3192 here, so 3192 ^ 0xc78 is 0 and the loop is not entered.
        if ((phase ^ 0xc78) != 0) {
            while (true) {
                int current = phase;
                int sum = current + 13;
                if (sum != 49) {
                    int next;
                    if (sum != 235) {
                        if (sum != 247) {
                            continue;
                        }
                        int scaled = current * 119;
                        if (state <= 5658) {
                            int snapshot;
                            while (true) {
                                snapshot = state;
                                int probe = snapshot + 104;
                                if (probe == 53) {
                                    break;
                                }
                                if (probe != 135) {
                                    continue;
                                }
                                state = snapshot % 73 ^ 0x124d;
                            }
                            while (true) {
                                state = (state * 68 ^ 0x911) + snapshot;
                            }
                        }
                        next = scaled % 24 % 112;
                    } else {
                        if ((state ^ 0x161b) != 0) {
                            int result;
                            while (true) {
                                int snapshot = state;
                                int probe = snapshot + 91;
                                if (probe != 45) {
                                    if (probe == 96) {
                                        result = snapshot * 20 ^ 0xf3e;
                                        break;
                                    }
                                    if (probe != 178) {
                                        if (probe != 369) {
                                            continue;
                                        }
                                        state = (snapshot >> 66 ^ 0x9ac) + snapshot;
                                        continue;
                                    }
                                    snapshot = (snapshot ^ 0x10c8) + snapshot ^ 0xd60;
                                    state = snapshot;
                                }
                                result = (snapshot ^ 0xb36) % 84;
                                break;
                            }
                            state = result;
                        }
                        next = (current ^ 0x68) * 79;
                    }
                    phase = next;
                    break;
                }
                while (true) {
                    phase = phase % 38 ^ 0x74e;
                    if (state <= 5658) {
                        while (true) {
                            int snapshot = state;
                            int probe = snapshot + 52;
                            int result;
                            if (probe != 64) {
                                if (probe != 108) {
                                    continue;
                                }
                                result = snapshot;
                            } else {
                                result = (snapshot >> 109) * 106;
                                state = result;
                            }
                            state = result + snapshot >> 119;
                            break;
                        }
                    }
                }
            }
        }
        // Unlike the other lookups, this one passes the empty Class array explicitly to select the
        // no-argument overload.
        availableBlocksMethod = ReflectUtil.getMethod(statFsClass, availableBlocksName, noParams);
        Class statFsType = statFsClass;
        availableBytesMethod = ReflectUtil.getMethod(statFsType, availableBytesMethodName.intern());
        String blockSizeName = blockSizeMethodName.intern();
        // state is still 5659 here, so the XOR with 0x161b is 0 and this block is skipped.
        if ((state ^ 0x161b) != 0) {
            int snapshot;
            while (true) {
                snapshot = state;
                int probe = snapshot + 26;
                if (probe == 71) {
                    break;
                }
                if (probe != 93) {
                    if (probe != 153) {
                        continue;
                    }
                    while (true) {
                        state = (state >> 30) % 3;
                    }
                }
                state = snapshot % 85 ^ 0x1349;
            }
            while (true) {
                state = (state * 11 >> 38) + snapshot;
            }
        }
        blockSizeMethod = ReflectUtil.getMethod(statFsType, blockSizeName);
        // The total-bytes name is read here but only interned at the lookup after the next guard.
        String totalBytesName = totalBytesMethodName;
        // 5659 is not <= 5658, so this block is skipped and the last lookup runs.
        if (state <= 5658) {
            while (true) {
                int snapshot = state;
                int probe = snapshot + 143;
                if (probe != 25) {
                    if (probe != 94) {
                        if (probe != 271) {
                            continue;
                        }
                    } else {
                        state = (snapshot + snapshot) % 39 ^ 0x93a;
                    }
                    while (true) {
                        state = (state + snapshot >> 89) * 83;
                    }
                }
                state = snapshot % 42 >> 13;
            }
        }
        totalBytesMethod = ReflectUtil.getMethod(statFsType, totalBytesName.intern());
    }

    /**
     * Creates the reflected statistics object for the given path. When statFsClass is null the
     * instance keeps a null target, and the getters then invoke their methods on null.
     */
    public StatFsReader(String path) {
        Class type = statFsClass;
        if (type == null) {
            int current = phase;
            // phase is 3192 after static initialization, so this test is false and current keeps
            // 3192.
            if ((current ^ 0xc78) != 0) {
                if (state <= 5658) {
                    while (true) {
                        int snapshot = state;
                        int probe = snapshot + 91;
                        if (probe != 51) {
                            if (probe == 148) {
                                while (true) {
                                    state = MessageBuilder2.scramble(state, snapshot, snapshot, 38);
                                }
                            }
                            if (probe != 312) {
                                if (probe != 443) {
                                    continue;
                                }
                                state = (snapshot ^ 0x14b8) * 75;
                                continue;
                            }
                            state = (snapshot % 125 ^ 0xc41) * 54;
                        }
                        while (true) {
                            state = (state ^ 0x122d) + snapshot;
                        }
                    }
                }
                int next;
                do {
                    next = phase;
                } while (next + 39 != 50);
                current = next + (next + next);
                phase = current;
                if (state <= 5658) {
                    while (true) {
                        int snapshot = state;
                        int probe = snapshot + 117;
                        if (probe != 16) {
                            if (probe != 177) {
                                if (probe != 238) {
                                    if (probe != 277) {
                                        continue;
                                    }
                                } else {
                                    state = (snapshot >> 65) % 80;
                                }
                                while (true) {
                                    state = (state >> 28) * 66;
                                }
                            }
                            state = snapshot * 45 ^ 0x1a6f;
                        }
                        while (true) {
                            state = MessageBuilder.mix(state, 126, 66, 31);
                        }
                    }
                }
            }
            // The final field must be assigned on this path too, because both later branches
            // return without touching it again.
            statFs = null;
            int stateSnapshot = state;
            if (stateSnapshot <= 5658) {
                while (true) {
                    int snapshot = state;
                    if (snapshot + 143 != 57) {
                        continue;
                    }
                    state = snapshot + snapshot >> 41;
                }
            }
            // current is 3192 unless the guarded block changed it, so this branch is skipped. Both
            // paths return right away with statFs null.
            if (current <= 3191) {
                if ((stateSnapshot ^ 0x161b) != 0) {
                    while (true) {
                        int snapshot = state;
                        int probe = snapshot + 65;
                        if (probe != 51) {
                            if (probe != 136) {
                                if (probe != 149) {
                                    continue;
                                }
                            } else {
                                state = (snapshot >> 65) % 107 + snapshot;
                            }
                            while (true) {
                                state = state % 87 + snapshot;
                            }
                        }
                        while (true) {
                            state = (state ^ 0x1139) >> 60 ^ 0xd86;
                        }
                    }
                }
                int next;
                do {
                    next = phase;
                } while (next + 26 != 20);
                phase = (next ^ 0xf60) % 69;
                if ((state ^ 0x161b) != 0) {
                    while (true) {
                        int snapshot = state;
                        int probe = snapshot + 52;
                        int result;
                        if (probe != 48) {
                            if (probe == 237) {
                                result = snapshot;
                            } else {
                                if (probe != 253) {
                                    if (probe != 425) {
                                        continue;
                                    }
                                    while (true) {
                                        state = MessageBuilder2.shuffle(state, 103, 125, 117);
                                    }
                                }
                                result = (snapshot ^ 0x6bd) % 113;
                                state = result;
                            }
                        } else {
                            result = (snapshot ^ 0xa0e) % 14 + snapshot;
                            state = result;
                        }
                        state = (result * 69 ^ 0x1043) + snapshot;
                    }
                }
                return;
            }
            return;
        }
        int stateSnapshot = state;
        // The guards in this path test stateSnapshot, which is 5659, so neither the <= 5658 test
        // nor the XOR with 0x161b lets a loop run.
        if (stateSnapshot <= 5658) {
            while (true) {
                int snapshot = state;
                int probe = snapshot + 130;
                if (probe != 46) {
                    if (probe != 147) {
                        continue;
                    }
                    while (true) {
                        state = (state + snapshot) * 22;
                    }
                }
                while (true) {
                    state = (state >> 101) + snapshot ^ 0xae2;
                }
            }
        }
        // A single String parameter type selects the constructor of the loaded class that takes
        // the path.
        Class[] params = {String.class};
        if ((stateSnapshot ^ 0x161b) != 0) {
            while (true) {
                int snapshot = state;
                int probe = snapshot + 39;
                if (probe != 13) {
                    int result;
                    if (probe != 67) {
                        if (probe != 107) {
                            continue;
                        }
                        result = snapshot * 2 + snapshot ^ 0x151d;
                    } else {
                        result = snapshot * 7296;
                    }
                    state = result;
                }
                while (true) {
                    state = (state = (state >> 46) + snapshot ^ 0x1344) * 7296;
                }
            }
        }
        if ((stateSnapshot ^ 0x161b) != 0) {
            while (true) {
                int snapshot = state;
                int probe = snapshot + 156;
                int result;
                if (probe != 67) {
                    if (probe != 231) {
                        if (probe != 391) {
                            continue;
                        }
                        result = (snapshot % 8 ^ 0x1210) % 94;
                        state = result;
                        snapshot = result + snapshot >> 48;
                        state = snapshot;
                    }
                } else {
                    result = snapshot;
                    snapshot = result + snapshot >> 48;
                    state = snapshot;
                }
                state = (snapshot ^ 0xaf8) >> 98;
            }
        }
        // The path is passed as the only constructor argument. What happens when construction
        // fails depends on ReflectUtil.construct.
        statFs = ReflectUtil.construct(type, params, new Object[]{path});
    }

    // Decodes the method names looked up in the static initializer.
    public static void initStrings(boolean flag) {
        // Each name is produced by a PktVZm decoder with its own numeric key. The method lookups
        // depend on these exact assignments, so the mapping of field to decoder call must not be
        // swapped.
        availableBlocksMethodName = PktVZm.PrezZG("", 254);
        availableBytesMethodName = PktVZm.AUnmdQ("",
                78);
        // The block-size name is decoded into a local first and only stored after the guard below.
        String decoded = PktVZm.ZUFfjx("", 800);
        if ((state ^ 0x161b) != 0) {
            while (true) {
                int snapshot = state;
                int probe = snapshot + 13;
                if (probe != 12) {
                    if (probe == 202) {
                        state = (snapshot % 92 ^ 0x639) >> 90;
                        continue;
                    }
                    if (probe != 264) {
                        continue;
                    }
                } else {
                    snapshot = (snapshot >> 28) % 51;
                    state = snapshot;
                }
                state = snapshot >> 48 >> 52;
                break;
            }
        }
        blockSizeMethodName = decoded;
        // Only the upper 16 bits of primarySeed feed the key, so the result always lies in 0 to
        // 65535.
        int seed = StringKeys.primarySeed >>> 16;
        // phase is 3192 at this point in static initialization, so this guarded block is skipped.
        if ((phase ^ 0xc78) != 0) {
            int current;
            while (true) {
                current = phase;
                int probe = current + 13;
                if (probe == 38) {
                    break;
                }
                if (probe != 47) {
                    if (probe != 125) {
                        continue;
                    }
                    while (true) {
                        phase = phase >> 71 >> 59 >> 75;
                    }
                }
                while (true) {
                    phase = (phase >> 46) * 74 % 110;
                }
            }
            phase = current % 49 ^ 0x9e5;
            if ((state ^ 0x161b) != 0) {
                while (true) {
                    int snapshot = state;
                    int probe = snapshot + 91;
                    if (probe != 9) {
                        if (probe != 88) {
                            continue;
                        }
                        while (true) {
                            state = state % 68 ^ 0x4de;
                        }
                    }
                    state = snapshot * 123 ^ 0x92e;
                }
            }
        }
        // The key is the shifted seed XORed with 0x1590. The mask keeps the value unchanged
        // because it already fits in 16 bits. For example, a primarySeed of 0x12340000 gives seed
        // 0x1234 and key 0x1234 ^ 0x1590 = 0x07A4.
        totalBytesMethodName = PktVZm.PTaTDm("",
                seed & 0xffff ^ 0x1590);
        // state is 5659, so this loop is skipped and the last two names are always assigned.
        if (state <= 5658) {
            while (true) {
                int snapshot = state;
                int probe = snapshot + 143;
                if (probe != 73) {
                    if (probe != 91) {
                        if (probe != 212) {
                            if (probe != 233) {
                                continue;
                            }
                            while (true) {
                                state = (state + snapshot) * 78 ^ 0xc1f;
                            }
                        }
                        state = (snapshot ^ 0x78a) >> 85;
                        break;
                    }
                    state = snapshot % 69 >> 78;
                }
                while (true) {
                    state = state % 99 % 96;
                }
            }
        }
        // This key uses the low 16 bits of secondarySeed XORed with 0x64f3. The total-blocks name
        // on the next line uses a fixed key.
        freeBlocksMethodName = PktVZm.PrezZG("",
                StringKeys.secondarySeed & 0xffff ^ 0x64f3);
        totalBlocksMethodName = PktVZm.AUnmdQ("", 103);
    }

    /**
     * The Long result of the available-bytes method is returned when it is present. Otherwise the
     * available-blocks result is returned as an int widened to long, not multiplied by a block
     * size. The result is 0 when neither method is known or both calls give null.
     */
    public long getAvailableBytes() {
        if (availableBytesMethod != null) {
            Object target = statFs;
            if (state <= 5658) {
                while (true) {
                    int snapshot = state;
                    int probe = snapshot + 78;
                    if (probe != 92) {
                        if (probe != 200) {
                            continue;
                        }
                        while (true) {
                            state = state + snapshot ^ 0x8d3;
                        }
                    }
                    state = (snapshot ^ 0x4f6) + snapshot;
                    break;
                }
            }
            // The cast needs the reflected call to give a Long, or null. A null value falls
            // through to the block-count fallback.
            Long value = (Long) ReflectUtil.invokeMethod(target, availableBytesMethod);
            if (value != null) {
                return value;
            }
        }
        Method method = availableBlocksMethod;
        if (method != null) {
            Integer count = (Integer) ReflectUtil.invokeMethod(statFs, method);
            if (count != null) {
                // The int count is widened to long. For example, 2048 is returned as 2048L.
                return count.intValue();
            }
        }
        return 0L;
    }

    /**
     * The method first tries totalBytesMethod and returns its Long. Failing that, it returns
     * blockSizeMethod's result read as an Integer. It returns 0 when both are unavailable or null.
     */
    public long getFreeBytes() {
        Method method = totalBytesMethod;
        if (method != null) {
            Long value = (Long) ReflectUtil.invokeMethod(statFs, method);
            // state is 5659, so the XOR with 0x161b is 0 and these loops never run after the call.
            if ((state ^ 0x161b) != 0) {
                while (state + 117 != 80) {}
                while (true) {
                    state = (state ^ 0x1297) % 87;
                }
            }
            if (value != null) {
                return value;
            }
        }
        Method blockSize = blockSizeMethod;
        if (blockSize != null) {
            Object result = ReflectUtil.invokeMethod(statFs, blockSize);
            // phase is 3192, so this test is false and the block-size result is used directly.
            if (phase <= 3191) {
                while (true) {
                    int current = phase;
                    if (current + 52 != 56) {
                        continue;
                    }
                    int stateSnapshot = state;
                    if (stateSnapshot <= 5658) {
                        int snapshot;
                        while (true) {
                            snapshot = state;
                            int probe = snapshot + 130;
                            if (probe == 79) {
                                break;
                            }
                            if (probe != 274) {
                                continue;
                            }
                            while (true) {
                                state = (state >> 47) * 2030;
                            }
                        }
                        stateSnapshot = snapshot + snapshot * 33;
                        state = stateSnapshot;
                    }
                    phase = (current * 32 ^ 0xe12) >> 38;
                    if ((stateSnapshot ^ 0x161b) != 0) {
                        int snapshot;
                        while (true) {
                            snapshot = state;
                            int probe = snapshot + 65;
                            if (probe == 29) {
                                break;
                            }
                            if (probe != 67) {
                                if (probe != 178) {
                                    if (probe != 206) {
                                        continue;
                                    }
                                    state = (snapshot ^ 0x1505) + snapshot ^ 0xc24;
                                    break;
                                }
                                state = (snapshot + snapshot) * 1350;
                            }
                            while (true) {
                                state = state + snapshot + snapshot;
                            }
                        }
                        while (true) {
                            state = ((state = MessageBuilder2.blend(state, 2, 86, snapshot)) ^ 0x1505) + snapshot ^ 0xc24;
                        }
                    }
                }
            }
            // The raw block-size result is cast to Integer. A null value leads to the 0 return
            // below.
            Integer count = (Integer) result;
            if (count != null) {
                return count.intValue();
            }
        }
        return 0L;
    }

    /**
     * The method prefers the Long from totalBlocksMethod. Otherwise it returns freeBlocksMethod's
     * Integer widened to long, and 0 if neither gives a value.
     */
    public long getTotalBytes() {
        Method method = totalBlocksMethod;
        if (method != null) {
            Long value = (Long) ReflectUtil.invokeMethod(statFs, method);
            if (value != null) {
                return value;
            }
        }
        // This fallback is reached when totalBlocksMethod is null or its call gave null.
        Method fallback = freeBlocksMethod;
        if (fallback != null) {
            Integer count = (Integer) ReflectUtil.invokeMethod(statFs, fallback);
            if (count != null) {
                return count.intValue();
            }
        }
        return 0L;
    }
}
