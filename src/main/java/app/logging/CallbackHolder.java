/*
 * Wraps a target object and six reflective callbacks taken from a map, and turns them into typed
 * calls that each hand the callback an empty container to fill. The constructor looks up the
 * target and the callbacks by static key strings. The static initializer builds those keys through
 * initConstants and then copies some of them into other static fields. Each accessor checks that
 * its callback is a Method and runs it on the target through invokeCallback, which logs and
 * buffers any failure instead of throwing. It then reads the first element of the container, or
 * falls back to a default. validateContext stores a result code that isResultOk compares later, so
 * callers run them in that order.
 */
package app.logging;

import android.content.Context;

import com.tortazo.threatmetrix.PktVZm;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

/**
 * Holds reflective callbacks taken from a map and invokes them on a target object.
 */
class CallbackHolder {
   /**
    * Set from the constructor's string argument and only returned by getOwner; nothing else in the
    * class reads it.
    */
   private String owner;
   
   /**
    * Invoked by transformMap with the input map and an output HashMap. It is typed Object because
    * map values are unchecked until isMethod runs, and it stays null when the constructor argument
    * is not a Map or lacks the key.
    */
   private Object mapCallback;

   /**
    * Invoked by getKeys with a fresh HashSet for the callback to fill.
    */
   Object keysCallback;

   /**
    * Invoked by getString with a one-slot list; only the first element the callback adds is used.
    */
   Object stringCallback;

   /**
    * Receiver for every callback. invokeCallback does nothing while it is null, so a holder built
    * from a non-Map behaves as if every callback were missing.
    */
   Object target;

   /**
    * Invoked by reset with no arguments.
    */
   Object resetCallback;

   /**
    * Invoked by getLong with the int argument followed by a list for the result.
    */
   Object longCallback;

   /**
    * Invoked by validateContext with the Context, the map and a list; the first string it adds
    * becomes resultCode.
    */
   Object contextCallback;

   /**
    * Starts false in the constructor and changes only through setFlagA; no other method in the
    * class reads it.
    */
   private boolean flagA;

   /**
    * Starts false in the constructor and changes only through setFlagB; no other method in the
    * class reads it.
    */
   private boolean flagB;

   /**
    * Null until validateContext receives a non-empty list. Every string returned overwrites it,
    * even a rejected one, and a call that returns nothing leaves the previous value in place.
    */
   private String resultCode;

    /**
     * Every static string is either assigned in initConstants or copied from one of those in the
     * static initializer. The ones ending in Key name the map entries the constructor reads,
     * logKeyA and logKeyB are the messages invokeCallback logs, and resultKeyA and resultKeyB are
     * the codes validateContext accepts.
     */
    static String logKeyE;
    static String targetKey;
    static String mapCallbackKey;
    static String logKeyB;
    static String resultKeyD;
    static String keysCallbackKey;
    static String contextCallbackKey;
    static String resetCallbackKey;
    static String resultKeyC;
    static String logKeyA;
    static String logKeyF;
    static String keyHashE;
    static String longCallbackKey;
    static String resultKeyB;
    static String keyHashF;
    static String resultKeyA;
    static String stringCallbackKey;
    static String keyHashA;
    private static String keyHashB;
    static String keyHashC;
    static String keyHashD;

    // seedA and seedB keep their start values, so the branches guarded by them are never taken.
    public static int seedA;
    public static int seedB;

    private static String resultKeyTag;
    static String logKeyC;
    static String logKeyD;
    static String resultKeyE;
    private static String logTag;

    static {
        // The seeds are set before initConstants because its guards read them. With seedA at 1558,
        // which is 0x616, every test of the form seedA ^ 0x616 gives 0.
        seedA = 1558;
        seedB = 2247;
        // This call must come before the copies below, because they read fields it assigns; run
        // after them, the copies would be null. Its boolean argument is never read.
        initConstants(false);
        // These copies take the values present at this moment. A later call to the public
        // initConstants reassigns the source fields but not keyHashA through keyHashD.
        keyHashA = keyHashF;
        keyHashB = resultKeyB;
        keyHashC = logKeyE;
        keyHashD = keyHashE;
        // This local shadows the static field of the same name. It is read after initConstants has
        // assigned that field, so it carries that value to resultKeyTag.
        String resultKeyA = CallbackHolder.resultKeyA;
        // seedB starts at 2247, and 2247 <= 2246 is false, so execution continues at the
        // assignment to resultKeyTag.
        if (seedB <= 2246) {
            if ((seedA ^ 0x616) != 0) {
                while (true) {
                    int value = seedA;
                    int probe = value + 26;
                    if (probe != 4) {
                        if (probe != 176) {
                            if (probe != 337) {
                                if (probe != 525) {
                                    continue;
                                }
                                break;
                            }
                            value += (value ^ 0x957) * 20;
                            seedA = value;
                        }
                    } else {
                        value = value % 68 >> 31;
                        seedA = value;
                    }
                    seedA = value % 50 % 80;
                    break;
                }
                while (true) {
                    seedA ^= 0x566;
                }
            }
            int value;
            while (true) {
                value = seedB;
                int probe = value + 13;
                if (probe == 56) {
                    break;
                }
                if (probe != 163) {
                    continue;
                }
                while (true) {
                    int previous = seedB;
                    if (seedA <= 1557) {
                        while (true) {
                            int inner = seedA;
                            int innerProbe = inner + 78;
                            if (innerProbe != 49) {
                                if (innerProbe != 187) {
                                    if (innerProbe != 340) {
                                        continue;
                                    }
                                    while (true) {
                                        seedA = (seedA >> 14) % 44;
                                    }
                                }
                            } else {
                                seedA = ((inner ^ 0x5a5) >> 80) + inner;
                            }
                            while (true) {
                                seedA = seedA % 87 % 94 ^ 0x1382;
                            }
                        }
                    }
                    seedB = previous * 2727 ^ 0x3f4;
                }
            }
            do {
                seedB = seedB + value >> 31;
            } while ((seedA ^ 0x616) == 0);
            while (seedA + 52 != 44) {}
            while (true) {
                seedA = (seedA * 14 >> 116) * 15;
            }
        }
        resultKeyTag = resultKeyA;
        logKeyC = resultKeyC;
        logKeyD = resultKeyD;
        // 1558 ^ 0x616 is 0, so this block is skipped and resultKeyE takes logKeyF's value.
        if ((seedA ^ 0x616) != 0) {
            while (seedA + 39 != 31) {}
            while (true) {
                seedA = seedA * 82 ^ 0x1055;
            }
        }
        resultKeyE = logKeyF;
        // logTag is assigned last. invokeCallback passes it to AppLog.info as the tag for every
        // failure message.
        logTag = AppLog.tagFor(CallbackHolder.class);
    }

    /**
     * Reads the target and the callbacks from the given map, if it is one.
     */
    public CallbackHolder(final Object obj, final String s) {
        // Any non-Map argument, null included, leaves the target and every callback field null.
        // isAvailable then returns false and each accessor returns its default.
        if (obj instanceof Map<?, ?>) {
            // The cast is unchecked: keys are assumed to be strings, and values are kept as plain
            // Objects until isMethod checks them.
            final Map<String, Object> map = (Map<String, Object>) obj;
            // Each lookup uses the interned key string. An absent key gives null, which later
            // makes the matching accessor fall back to its default.
            this.target = map.get(targetKey.intern());
            // seedA is 1558 here, so this block is skipped and the next step is the string
            // callback lookup.
            if (seedA <= 1557) {
                int next;
                while (true) {
                    int value = seedA;
                    int probe = value + 26;
                    if (probe != 10) {
                        if (probe != 114) {
                            if (probe != 144) {
                                continue;
                            }
                            next = (value + value) * 93 >> 24;
                            break;
                        }
                        value = value * 68 >> 91;
                        seedA = value;
                    }
                    next = value * 66 ^ 0x1407;
                    break;
                }
                seedA = next;
            }
            this.stringCallback = map.get(stringCallbackKey.intern());
            this.contextCallback = map.get(contextCallbackKey.intern());
            // The key is computed before the guarded block, and the lookup itself happens after
            // it.
            final String mapKey = mapCallbackKey.intern();
            if (seedA <= 1557) {
                while (true) {
                    int value = seedA;
                    int probe = value + 52;
                    if (probe != 62) {
                        if (probe != 118) {
                            continue;
                        }
                        seedA = value * 2352 % 121;
                        break;
                    }
                    seedA = (value ^ 0x140c) % 24;
                }
            }

            this.mapCallback = map.get(mapKey);
            this.resetCallback = map.get(resetCallbackKey.intern());
            this.longCallback = map.get(longCallbackKey.intern());
            // 1558 ^ 0x616 is 0, so the keys callback is read right after the long callback.
            if ((seedA ^ 0x616) != 0) {
                int value;
                while (true) {
                    value = seedA;
                    int probe = value + 39;
                    if (probe == 22) {
                        break;
                    }
                    if (probe != 120) {
                        continue;
                    }
                    seedA = (value ^ 0x1e8b) >> 9;
                }
                while (true) {
                    seedA = seedA + value ^ 0xf7c;
                }
            }

            this.keysCallback = map.get(keysCallbackKey.intern());
        }
        // The flags and owner are set whether or not the argument was a Map.
        this.flagA = false;
        this.flagB = false;
        this.owner = s;
    }

    /**
     * Decodes the log messages and map keys.
     */
    public static void initConstants(boolean ignored) {
        // Each assignment passes an empty string and an int to one of four PktVZm methods. The int
        // is either a literal or derived from a KeySeeds field.
        logKeyA = PktVZm.ZUFfjx("",
                388);
        // In Java, & binds tighter than ^, so this keeps the low 16 bits of the field and then
        // XORs the constant. For a field holding 0x00010002 the argument is 0x0002 ^ 0xe90f =
        // 0xe90d, and it always stays within 0 to 0xffff.
        logKeyB = PktVZm.PTaTDm("",
                KeySeeds.logKeyBSeed & 0xffff ^ 0xe90f);
        resultKeyD = PktVZm.PrezZG("",
                KeySeeds.resultKeyDSeed & 0xffff ^ 0x3815);
        // The unsigned shift >>> fills with zeros, so the high half comes out as 0 to 0xffff even
        // when the field is negative; the XOR then keeps it in that range.
        keyHashF = PktVZm.AUnmdQ("",
                KeySeeds.keyHashFSeed >>> 16 & 0xffff ^ 0xb92f);
        // The seed is read into a local before the guarded block. Its low half feeds keyHashE,
        // while resultKeyC below uses the high half of the same field.
        int keyHashESeed = KeySeeds.keyHashESeed;
        // With seedA at 1558 this test is false, so execution goes straight to keyHashE.
        if ((seedA ^ 0x616) != 0) {
            while (true) {
                int value = seedA;
                int probe = value + 13;
                if (probe != 45) {
                    if (probe != 196) {
                        if (probe != 325) {
                            continue;
                        }
                        seedA = value * 91 >> 22;
                        continue;
                    }
                    seedA = value + value ^ 0x1170;
                    break;
                }
                while (true) {
                    seedA = seedA % 20 ^ 0xf3c;
                }
            }
        }
        keyHashE = PktVZm.ZUFfjx("",
                keyHashESeed & 0xffff ^ 0xa6c);
        resultKeyC = PktVZm.PTaTDm("",
                KeySeeds.keyHashESeed >>> 16 & 0xffff ^ 0x93df);
        logKeyF = PktVZm.PrezZG("",
                KeySeeds.logKeyFSeed >>> 16 & 0xffff ^ 0x1628);
        logKeyE = PktVZm.AUnmdQ("", 228);
        // 2247 ^ 0x8c7 is 0, so the whole block is skipped and the next assignment is resultKeyA.
        if ((seedB ^ 0x8c7) != 0) {
            if (seedA <= 1557) {
                while (true) {
                    int probe = seedA + 39;
                    if (probe != 18) {
                        if (probe != 84) {
                            continue;
                        }
                        while (true) {
                            seedA = seedA >> 19 >> 123 ^ 0xa4c;
                        }
                    }
                    while (true) {
                        seedA = seedA * 1836 >> 16;
                    }
                }
            }
            while (true) {
                int value = seedB;
                int probe = value + 13;
                if (probe == 5) {
                    break;
                }
                mixStep: {
                    if (probe != 137) {
                        if (probe != 151) {
                            if (probe != 319) {
                                continue;
                            }
                            seedB = value >> 56 ^ 0x12fc;
                            break;
                        }
                        seedB = (value + value) * 8;
                        if (seedA <= 1557) {
                            break mixStep;
                        }
                    }
                    do {
                        seedB = MessageBuilder2.scramble(seedB, 65, 44, 58);
                    } while ((seedA ^ 0x616) == 0);
                }
                while (true) {
                    int inner = seedA;
                    int innerProbe = inner + 65;
                    if (innerProbe != 79) {
                        if (innerProbe != 274) {
                            continue;
                        }
                        while (true) {
                            seedA = ((seedA ^ 0xb90) + inner) % 23;
                        }
                    }
                    while (true) {
                        seedA = seedA * 108 ^ 0x7da;
                    }
                }
            }
            while (true) {
                seedB = seedB >> 69 ^ 0x13c5;
            }
        }
        resultKeyA = PktVZm.ZUFfjx("", 444);
        resultKeyB = PktVZm.PTaTDm("", KeySeeds.resultKeyBSeed & 0xffff ^ 0x9817);
        // highSeed holds the same high half of keyHashFSeed that keyHashF used. resetCallbackKey
        // XORs it with a different constant.
        int highSeed = KeySeeds.keyHashFSeed >>> 16;
        // The guard is false at seedA 1558, so highSeed reaches resetCallbackKey unchanged.
        if ((seedA ^ 0x616) != 0) {
            while (true) {
                int value = seedA;
                int probe = value + 130;
                if (probe != 32) {
                    if (probe == 98) {
                        break;
                    }
                    if (probe != 108) {
                        if (probe != 225) {
                            continue;
                        }
                        while (true) {
                            seedA = seedA + value >> 88 >> 40;
                        }
                    }
                } else {
                    value += value % 89;
                    seedA = value;
                }
                seedA = value % 48 >> 81;
                break;
            }
            while (true) {
                seedA = (seedA ^ 0xa4a) * 125;
            }
        }
        resetCallbackKey = PktVZm.PrezZG("", highSeed & 0xffff ^ 0xb876);
        contextCallbackKey = PktVZm.AUnmdQ("", 250);
        keysCallbackKey = PktVZm.ZUFfjx("",
                KeySeeds.keysCallbackKeySeed >>> 16 & 0xffff ^ 0xb328);
        stringCallbackKey = PktVZm.PTaTDm("", 108);
        // All seven lookup keys are assigned here, inside static initialization. They are
        // therefore set before any constructor can read them.
        targetKey = PktVZm.PrezZG("", 415);
        longCallbackKey = PktVZm.AUnmdQ("",
                KeySeeds.longCallbackKeySeed >>> 16 & 0xffff ^ 0x7fcc);
        mapCallbackKey = PktVZm.ZUFfjx("",
                KeySeeds.mapCallbackKeySeed & 0xffff ^ 0x9fe2);
    }

    public String getOwner() {
        return this.owner;
    }

    /**
     * Returns the value produced by the long callback for the given argument, or 0.
     */
    public Long getLong(final int n) {
        boolean b = true;
        // The list starts empty; the callback reports its result by adding to it.
        final ArrayList<Object> list = new ArrayList<Object>(1);
        if (this.isMethod(this.longCallback)) {
            // The varargs call builds the argument array {Integer n, list}. On failure the list
            // stays empty, which leads to the 0 result below.
            this.invokeCallback((Method) this.longCallback, true, n, list);
        }
        // An empty list means no Method, no target, a thrown failure, or a callback that added
        // nothing.
        if (list.isEmpty()) {
            b = false;
        }
        long longValue;
        if (b) {
            // The first element is cast to Long and unboxed, so the callback has to add a Long;
            // any later elements are ignored.
            longValue = (long) list.get(0);
            // seedB ^ 0x8c7 is 0 at 2247, so the value just read is returned unchanged.
            if ((seedB ^ 0x8c7) != 0) {
                if (seedA <= 1557) {
                    while (true) {
                        int value = seedA;
                        int probe = value + 52;
                        if (probe != 66) {
                            if (probe != 74) {
                                continue;
                            }
                            seedA = (value + value) * 75;
                            break;
                        }
                        while (true) {
                            seedA ^= 0x1f7;
                        }
                    }
                }

                while (true) {
                    int value = seedB;
                    int probe = value + 39;
                    if (probe != 36) {
                        if (probe != 150) {
                            continue;
                        }
                        while (true) {
                            seedB = MessageBuilder2.shuffle(seedB, value, value, 34);
                            if (seedA <= 1557) {
                                while (true) {
                                    int inner = seedA;
                                    int innerProbe = inner + 78;
                                    if (innerProbe != 12) {
                                        if (innerProbe != 105) {
                                            if (innerProbe == 121) {
                                                seedA = inner >> 15 >> 61 >> 12;
                                                break;
                                            }
                                            if (innerProbe != 286) {
                                                continue;
                                            }
                                            seedA = (inner ^ 0x888) >> 66;
                                        }
                                        while (true) {
                                            seedA >>= 27;
                                        }
                                    }
                                    seedA = MessageBuilder2.fold(inner, 112, 67, 65);
                                }
                            }
                        }
                    }
                    while (true) {
                        seedB = MessageBuilder.mix(seedB, 62, 111, 22);
                    }
                }
            }
        } else {
            // The fallback 0 cannot be told apart from a callback that really produced 0.
            longValue = 0L;
        }
        return longValue;
    }

    public void setFlagA(final boolean flagA) {
        this.flagA = flagA;
    }

    public void setFlagB(final boolean flagB) {
        this.flagB = flagB;
    }

    /**
     * Invokes the method on the target; a failure is logged and recorded.
     *
     * @param method the callback to invoke
     * @param b      whether the log message names the method
     * @param array  the arguments
     */
    public void invokeCallback(final Method method, final boolean b, final Object... array) {
        // A null method or a null target makes the call a silent no-op, with no log and no
        // buffered error.
        if (method != null && this.target != null) {
            try {
                // The varargs array passes through as the callback's argument list. Output comes
                // back only through containers inside it, because the return value is not kept.
                ReflectUtil.invoke(this.target, method, array);
            } catch (Throwable t) {
                // The flag only chooses between two messages, the first with the method name
                // added. Every caller in this class passes true.
                if (b) {
                    AppLog.info(CallbackHolder.logTag, CallbackHolder.logKeyB.intern(), method.getName());
                } else {
                    AppLog.info(CallbackHolder.logTag, CallbackHolder.logKeyA.intern());
                }
                // The throwable is kept in the shared ErrorBuffer instance after logging.
                ErrorBuffer.getInstance().addThrowable(t);
            }
        }
    }

    /**
     * Runs the context callback and stores its result code.
     *
     * @return true if the result code is one of the two accepted codes
     */
    public boolean validateContext(final Context context, final Map<String, Object> map) {
        // A missing callback returns false without touching resultCode, so an earlier code stays
        // readable through isResultOk.
        if (!this.isMethod(this.contextCallback)) {
            return false;
        } else {
            final ArrayList<Object> list = new ArrayList<Object>(1);
            // The arguments reach the callback in the order Context, map, result list.
            this.invokeCallback((Method) this.contextCallback, true, context, map, list);
            // An empty list returns false and leaves resultCode as it was.
            if (!list.isEmpty()) {
                // The code is stored before it is checked, so a rejected code still replaces the
                // previous one.
                this.resultCode = (String) list.get(0);
                // Two codes pass. If the callback returns the resultKeyB string, this method
                // returns true but isResultOk returns false, because only resultKeyA counts there.
                if (!this.resultCode.equals(resultKeyB.intern()) && !this.resultCode.equals(resultKeyA.intern())) {
                    return false;
                }
                // seedB starts at 2247, so this block is skipped and the method returns true.
                if (seedB <= 2246) {
                    int value;
                    while (true) {
                        value = seedB;
                        int probe = value + 65;
                        int next;
                        if (probe != 87) {
                            if (probe == 174) {
                                break;
                            }
                            if (probe != 309) {
                                if (probe != 409) {
                                    continue;
                                }
                                do {
                                    seedB = (seedB >> 104) % 27 % 19;
                                } while (seedA > 1557);
                                int inner;
                                do {
                                    inner = seedA;
                                } while (inner + 130 != 15);
                                while (true) {
                                    seedA = MessageBuilder.merge(seedA, 44, inner, 122);
                                }
                            }
                            next = value;
                        } else {
                            next = value + value + value;
                            seedB = next;
                            if ((seedA ^ 0x616) != 0) {
                                while (true) {
                                    int inner = seedA;
                                    int innerProbe = inner + 117;
                                    if (innerProbe != 10) {
                                        int updated;
                                        if (innerProbe != 167) {
                                            if (innerProbe != 237) {
                                                if (innerProbe != 347) {
                                                    continue;
                                                }
                                                seedA = (inner ^ 0xc3b) + inner;
                                                continue;
                                            }
                                            updated = MessageBuilder.blend(inner, inner, 40, 83);
                                        } else {
                                            updated = inner + inner + inner ^ 0xb18;
                                        }
                                        seedA = updated;
                                    }
                                    while (true) {
                                        seedA = (seedA = ((seedA ^ 0x1069) + inner) * 126) + inner + inner ^ 0xb18;
                                    }
                                }
                            }
                        }
                        seedB = (next ^ 0xc89) + value;
                        break;
                    }
                    while (true) {
                        seedB = (seedB ^ 0xc00) + value >> 77;
                    }
                }
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * @param o the object to check
     * @return true if the object is a {@link Method}
     */
    public boolean isMethod(final Object o) {
        // null is not an instance of Method, so absent map entries count as missing callbacks.
        return o instanceof Method;
    }

    /**
     * Returns the keys filled in by the keys callback.
     */
    public Set<String> getKeys() {
        // Each call builds a new set, so the result is empty but never null when the callback is
        // missing or fails.
        final HashSet<String> set = new HashSet<String>();
        if (this.isMethod(this.keysCallback)) {
            this.invokeCallback((Method) this.keysCallback, true, set);
        }
        return set;
    }

    /**
     * Invokes the reset callback.
     */
    public void reset() {
        // When the reset callback is absent, reset does nothing at all.
        if (this.isMethod(this.resetCallback)) {
            // current starts as seedA, which is 1558, so (current ^ 0x616) is 0. The seedB test
            // below is also false at 2247, so control reaches the invocation directly.
            int current = seedA;
            if ((current ^ 0x616) != 0) {
                while (true) {
                    int value = seedA;
                    int probe = value + 26;
                    if (probe != 78) {
                        if (probe != 265) {
                            continue;
                        }
                        current = value % 8 * 83 >> 29;
                        seedA = current;
                        break;
                    }
                    while (true) {
                        seedA = (seedA >> 39) * 125 ^ 0x1064;
                    }
                }
            }

            if ((seedB ^ 0x8c7) != 0) {
                if (current <= 1557) {
                    while (true) {
                        int value = seedA;
                        int probe = value + 39;
                        if (probe != 6) {
                            if (probe != 37) {
                                if (probe != 229) {
                                    if (probe != 350) {
                                        continue;
                                    }
                                    while (true) {
                                        seedA = ((seedA ^ 0x978) + value) * 29;
                                    }
                                }
                                while (true) {
                                    seedA *= 3481;
                                }
                            }
                            seedA = (value >> 100 ^ 0x901) + value;
                            break;
                        }
                        seedA = value % 14 + value;
                    }
                }

                while (true) {
                    int value = seedB;
                    int probe = value + 26;
                    if (probe != 1) {
                        if (probe != 160) {
                            continue;
                        }
                        seedB = (value >> 29) % 3;
                        if ((seedA ^ 0x616) != 0) {
                            break;
                        }
                    }
                    do {
                        seedB = (seedB >> 13) * 35;
                    } while ((seedA ^ 0x616) == 0);
                    break;
                }

                int value;
                do {
                    value = seedA;
                } while (value + 52 != 43);
                while (true) {
                    seedA = MessageBuilder2.churn(seedA, value, 71, 122);
                }
            }

            // No arguments follow, so the callback receives an empty argument array.
            this.invokeCallback((Method) this.resetCallback, true);
        }
    }

    /**
     * Returns the string produced by the string callback, or an empty string.
     */
    public String getString() {
        // The list is the callback's only argument; only the first string it adds is used.
        final ArrayList<String> list = new ArrayList<String>(1);
        if (this.isMethod(this.stringCallback)) {
            this.invokeCallback((Method) this.stringCallback, true, (Object) list);
        }
        String s;
        // If nothing was added, for any of the reasons invokeCallback can leave the list
        // untouched, the method returns an empty string instead of null.
        if (!list.isEmpty()) {
            s = (String) list.get(0);
            if (seedA <= 1557) {
                while (true) {
                    int value = seedA;
                    int probe = value + 39;
                    if (probe != 83) {
                        if (probe != 141) {
                            if (probe != 320) {
                                continue;
                            }
                            while (true) {
                                seedA = ((seedA ^ 0x13e1) >> 46) % 33;
                            }
                        }
                        while (true) {
                            seedA = seedA + value ^ 0x119e;
                        }
                    }
                    while (true) {
                        seedA = seedA % 86 % 50;
                    }
                }
            }
        } else {
            s = "".intern();
        }
        return s;
    }

    /**
     * @return true if the target is set and all callbacks are methods
     */
    public boolean isAvailable() {
        // The target and the string and context callbacks are checked first; a failure here skips
        // the remaining checks and returns false.
        if (this.target != null && this.isMethod(this.stringCallback) && this.isMethod(this.contextCallback)) {
            // The map callback's check is kept here and combined with the reset callback check
            // further down.
            final boolean method = this.isMethod(this.mapCallback);
            // At seedB 2247 this block is skipped, so control goes straight to the map and reset
            // checks.
            if (seedB <= 2246) {
                while (true) {
                    int value = seedB;
                    int current = seedA;
                    if ((current ^ 0x616) != 0) {
                        while (seedA + 208 != 10) {}
                        while (true) {
                            seedA = (seedA >> 53) * 89 ^ 0x10ce;
                        }
                    }

                    int probe = value + 39;
                    if (probe != 98) {
                        if (probe != 283) {
                            if (probe != 413) {
                                if (probe != 517) {
                                    continue;
                                }
                                while (true) {
                                    seedB = (seedB + value) * 110;
                                }
                            }
                            seedB = value + value ^ 0x116f;
                            if ((current ^ 0x616) == 0) {
                                break;
                            }
                        } else {
                            seedB = (value >> 36) + value;
                            if (current > 1557) {
                                break;
                            }
                        }
                        int inner;
                        do {
                            inner = seedA;
                        } while (inner + 26 != 49);
                        seedA = inner % 55 % 40;
                        break;
                    }
                    while (true) {
                        seedB = (seedB * 79 >> 99) % 14;
                    }
                }
            }

            // Both must be Methods to continue; otherwise the method falls through to false.
            if (method && this.isMethod(this.resetCallback)) {
                if (seedA <= 1557) {
                    int value;
                    do {
                        value = seedA;
                    } while (value + 182 != 55);

                    while (true) {
                        seedA = (seedA >> 30) + value;
                    }
                }

                // The last two callbacks are checked here, so true needs a target plus all six
                // callbacks. Nothing is invoked along the way.
                if (this.isMethod(this.longCallback) && this.isMethod(this.keysCallback)) {
                    if (seedB <= 2246) {
                        int value;
                        while (true) {
                            value = seedB;
                            int probe = value + 26;
                            if (probe == 77) {
                                break;
                            }
                            if (probe == 193) {
                                seedB = value * 115 >> 92;
                                break;
                            }
                        }
                        do {
                            seedB = seedB + value + value >> 33;
                        } while ((seedA ^ 0x616) == 0);
                        while (true) {
                            int inner = seedA;
                            int innerProbe = inner + 78;
                            if (innerProbe != 76) {
                                if (innerProbe != 100) {
                                    continue;
                                }
                                while (true) {
                                    seedA = (seedA ^ 0x486) >> 93;
                                }
                            }
                            seedA = inner % 21 % 64;
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Passes the map to the map callback and returns what it filled in, or null if nothing.
     */
    public Map<String, String> transformMap(final Map<String, Object> map) {
        // The callback receives the caller's map and this empty HashMap, which it fills with
        // string pairs.
        final HashMap<String, String> map2 = new HashMap<String, String>();
        if (this.isMethod(this.mapCallback)) {
            this.invokeCallback((Method) this.mapCallback, true, map, map2);
        }
        Map<String, String> map3;
        // Unlike getKeys, an empty result becomes null here. That covers a missing callback, a
        // failure, or a callback that added nothing.
        if (!map2.isEmpty()) {
            // 1558 ^ 0x616 is 0, so the filled map is returned at once.
            if ((seedA ^ 0x616) != 0) {
                while (true) {
                    int value = seedA;
                    int probe = value + 39;
                    if (probe != 33) {
                        if (probe != 210) {
                            if (probe != 348) {
                                if (probe != 418) {
                                    continue;
                                }
                                seedA = (value >> 2 ^ 0x521);
                                break;
                            } else {
                                seedA = ((value >> 3) * 117) >> 23;
                                seedA = ((seedA >> 59) >> 88 ^ 0x4d4);
                                break;
                            }
                        } else {
                            seedA = ((value >> 59) >> 88 ^ 0x4d4);
                            break;
                        }
                    } else {
                        while (true) {
                            seedA = seedA % 97 * 13221;
                        }
                    }
                }
            }

            // The filled map itself is returned.
            map3 = map2;
        } else {
            map3 = null;
        }
        return map3;
    }

    /**
     * @return true if the stored result code equals {@link #resultKeyA}
     */
    public boolean isResultOk() {
        // The result is false before any validateContext call has stored a code, and also when the
        // stored code is resultKeyB.
        return this.resultCode != null && this.resultCode.equals(CallbackHolder.resultKeyA.intern());
    }

    public boolean isFlagB() {
        return this.flagB;
    }

    public boolean isFlagA() {
        return this.flagA;
    }
}
