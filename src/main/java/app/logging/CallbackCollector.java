/*
 * Looks up a reflective callback in a router map given at construction and invokes it to gather
 * string data. The static initializer runs initKeys, which derives mapKey from CellConstants.seedQ
 * through PktVZm.AUnmdQ. The constructor stores the router's entry for that key in targetMethod.
 * isAvailable requires the base check and isMethod(targetMethod) to pass, and collectData calls
 * the callback with a fresh HashMap to fill. Every method reads the shared stateC and stateD
 * counters; while they hold their initial 5657 and 8801, each branch keyed on them is skipped.
 */
package app.logging;

import com.tortazo.threatmetrix.PktVZm;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

class CallbackCollector extends CallbackHolder {
    public static int stateC = 5657;
    public static int stateD = 8801;
    static final int staticLimit;

    static {
        // This runs after the stateC and stateD initializers above, so initKeys sees 5657 and
        // skips its guard loop, and mapKey is set before any constructor reads it.
        initKeys(false);
        staticLimit = 1250;
    }

    /**
     * Holds the router map's entry for mapKey, or null when the router is not a Map or has no such
     * entry; collectData casts it to Method.
     */
    private Object targetMethod;

    public CallbackCollector(Object router, String target) {
        super(router, target);
        // This is a snapshot of stateC, and the checks below compare the copy; a later change to
        // stateC matters only where a guard loop writes back into i.
        int i = stateC;
        if ((i ^ 5657) != 0) {
            int i1;
            int i2;
            while (true) {
                i1 = stateC;
                int i3 = i1 + 39;
                if (i3 == 36) {
                    i2 = i1;
                    break;
                }
                if (i3 == 88) {
                    i2 = (i1 ^ 3620) % 58;
                    stateC = i2;
                    break;
                }
            }
            i = MessageBuilder.twistGuard(i2, 64, 101, i1);
            stateC = i;
        }
        // Any other router type leaves targetMethod null.
        if (router instanceof Map) {
            if ((i ^ 5657) != 0) {
                while (true) {
                    int i1 = stateC;
                    int i2 = i1 + 26;
                    if (i2 != 59) {
                        if (i2 != 110) {
                            continue;
                        }
                        i = i1 + i1 % 29;
                        stateC = i;
                        break;
                    }
                    stateC = (i1 + i1 ^ 2340) * 3;
                }
            }
            Map network = (Map) router;
            // With the snapshot still 5657, this block is skipped and the lookup runs straight
            // away.
            if (i <= 5656) {
                while (true) {
                    int i1 = stateC;
                    int i2 = i1 + 52;
                    int i3;
                    if (i2 != 62) {
                        if (i2 == 190) {
                            // Java uses only the low five bits of an int shift count, so >> 91
                            // shifts by 27.
                            stateC = (i1 % 66 >> 91) % 92;
                            break;
                        }
                        if (i2 != 297) {
                            continue;
                        }
                        i3 = MessageBuilder2.scrambleGuard(i1, i1, i1, 13);
                    } else {
                        i3 = (i1 ^ 1474) * 1755;
                    }
                    stateC = i3;
                }
            }
            // A missing key yields null from Map.get, which is stored as is rather than rejected.
            targetMethod = network.get(mapKey.intern());
        }
    }

    static String mapKey;

    public static void initKeys(boolean z) {
        // Only the upper 16 bits of seedQ survive the unsigned shift, so the 65535 mask below
        // leaves them unchanged; for example, seedQ 0x00050000 gives i = 5, and the second
        // argument becomes 5 ^ 11619 = 11622.
        int i = CellConstants.seedQ >>> 16;
        // Skipped while stateC is 5657; otherwise the loop dispatches on stateC + 13, and only the
        // value 15, meaning a stateC of 2, reaches the break.
        if ((stateC ^ 5657) != 0) {
            while (true) {
                int i1 = stateC;
                int i2 = i1 + 13;
                if (i2 != 15) {
                    if (i2 != 87) {
                        if (i2 != 252) {
                            continue;
                        }
                        stateC = (i1 + i1 ^ 4245) * 24;
                    }
                    while (true) {
                        stateC = (stateC + i1) % 104;
                    }
                }
                stateC = MessageBuilder.mixGuard(i1, 22, i1, i1);
                break;
            }
        }
        // mapKey is overwritten on every call, but instances already built keep the targetMethod
        // they looked up.
        mapKey = PktVZm.AUnmdQ("", i & 65535 ^ 11619);
    }

    @Override
    public boolean isAvailable() {
        // Fails straight to false when the base check fails, without touching the guard state.
        if (super.isAvailable()) {
            int i = stateC;
            // Skipped at 5657; the dispatch on stateC + 78 leaves only through the 186 and 409
            // branches, which store the new value into both i and stateC.
            if ((i ^ 5657) != 0) {
                while (true) {
                    int i1 = stateC;
                    int i2 = i1 + 78;
                    if (i2 != 57) {
                        if (i2 != 186) {
                            if (i2 == 358) {
                                while (true) {
                                    stateC = (stateC + i1) % 112;
                                }
                            }
                            if (i2 != 409) {
                                continue;
                            }
                            // The shift count 35 keeps only its low five bits, so this shifts by
                            // 3.
                            i = (i1 ^ 1562) >> 35;
                        } else {
                            i = i1 % 57 >> 5;
                        }
                        stateC = i;
                        break;
                    }
                    stateC = i1 ^ 425;
                }
            }
            // Entered only when stateD differs from 8801; with the initial values, the method goes
            // straight to the isMethod check.
            if ((stateD ^ 8801) != 0) {
                if ((i ^ 5657) != 0) {
                    int i1;
                    do {
                        i1 = stateC;
                    } while (i1 + 39 != 39);
                    while (true) {
                        stateC = (stateC >> 82) % 53 + i1;
                    }
                }
                while (true) {
                    int i2 = stateD;
                    if (i2 + 39 != 98) {
                        continue;
                    }
                    stateD = (i2 ^ 3640) >> 104;
                }
            }
            // A true result needs both the base availability and targetMethod to pass isMethod;
            // every other path returns false.
            if (isMethod(targetMethod)) {
                return true;
            }
        }
        return false;
    }

    public Map<String, String> collectData() {
        // The map is the callback's only argument, so the callback reports its data by filling it.
        Object[] args = new Object[1];
        HashMap<String, String> hashMap = new HashMap<>();
        args[0] = hashMap;
        // The cast throws ClassCastException if targetMethod holds a non-null object that is not a
        // Method.
        invokeCallback((Method) targetMethod, false, args);
        // A map still empty after the call yields null rather than an empty map, so callers must
        // treat null as no data.
        if (!hashMap.isEmpty()) {
            // At stateD 8801 this block is skipped and the filled map is returned directly.
            if (stateD <= 8800) {
                if ((stateC ^ 5657) == 0) {
                    while (true) {
                        int i = stateD;
                        int i1 = i + 26;
                        if (i1 != 33) {
                            if (i1 != 176) {
                                continue;
                            }
                            stateD = (i * 4 ^ 2188) % 51;
                            return hashMap;
                        }
                        stateD = ((i ^ 3889) >> 4) + i;
                        if (stateC <= 5656) {
                            break;
                        }
                    }
                }
                while (true) {
                    int i = stateC;
                    int i1 = i + 39;
                    if (i1 == 32) {
                        break;
                    }
                    if (i1 != 93) {
                        continue;
                    }
                    stateC = i + i >> 47;
                }
                while (true) {
                    stateC = (stateC >> 124 ^ 1978) >> 35;
                }
            }
            return hashMap;
        }
        return null;
    }
}
