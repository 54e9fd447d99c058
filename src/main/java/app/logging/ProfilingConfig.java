/*
 * Holds the settings for one profiling run: the constructor fills defaults, and applyConfig
 * overwrites single fields from a map of String keys to Object values. The lookup keys are static
 * strings that initKeys builds once from sQnHcN calls and ProfileSender.hashSeed, inside the
 * static initializer, so they exist before any instance does. canSubmit then reports whether the
 * fields that applyConfig must supply are all present, so it only returns true after a suitable
 * map has been applied. Many steps sit inside guard blocks keyed on flowStateA and flowStateB;
 * with those fields' initial values the guards are false and the field assignments run straight
 * through.
 */
package app.logging;

import android.app.Activity;

import com.tortazo.threatmetrix.TMXProfilingConnectionsInterface;
import com.tortazo.threatmetrix.sQnHcN;

import java.util.Map;
import java.util.Set;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

/**
 * Configuration holder whose values are populated from a key/value map.
 */
final class ProfilingConfig {

    /**
     * Starts false and becomes true only when the config value is exactly Boolean.TRUE; canSubmit
     * returns false while it is false.
     */
    boolean enabled;
    boolean verbose;
    /**
     * Set only from a Long value; any other value type under the timestamp key stores 0.
     */
    long timestamp;
    int maxAttempts;
    /**
     * The default is computed per instance from ProfileSender.hashSeed, so it is not a fixed
     * constant and depends on how that class was initialised.
     */
    int timeoutMs;
    /**
     * Default 500 until a config map supplies the limit key.
     */
    int limit;
    /**
     * portA through portF, retryLimit and batchSize are plain ints read through readIntOrZero.
     * Their defaults are 6 for portA, 65535 for portB and 0 for the rest.
     */
    int portA;
    int portB;
    int portC;
    int portD;
    int retryLimit;
    int portE;
    int portF;
    int batchSize;
    int delay;
    int port;
    int count;

    /**
     * Must pass RequestEncoder.isNotEmpty for canSubmit to return true; it stays null until a map
     * supplies it.
     */
    String sessionKey;
    /**
     * canSubmit needs this map to be non-null, non-empty and to contain the keyRequiredHeader key.
     */
    Map<String, String> headers;
    /**
     * canSubmit needs this map to be non-null and to hold at least one entry.
     */
    Map<String, String> hosts;
    /**
     * Each of these three sets is replaced only by a non-empty Set passed through
     * RequestEncoder.trimAll; an empty set or a non-Set value leaves the previous value in place.
     */
    Set<String> excludedIds;
    Set<String> allowedIds;
    Set<String> blockedHosts;
    boolean strictMode;
    /**
     * Starts as the interned defaultUserAgent string; a String from the map replaces it after
     * trim().
     */
    String userAgent;
    boolean trustAllCerts;
    /**
     * Defaults to true. Any config value other than Boolean.TRUE under its key turns it false.
     */
    boolean collectEnabled;
    /**
     * Replaced only when the map value is an Activity; a value of any other type, or null, leaves
     * the current one.
     */
    Activity activity;
    /**
     * Cast directly from the map value, so a value of another type throws ClassCastException
     * inside applyConfig.
     */
    TMXProfilingConnectionsInterface connections;
    /**
     * Defaults to true. applyConfig unboxes the map value directly, so a null value throws
     * NullPointerException and a non-Boolean throws ClassCastException.
     */
    boolean autoStart;

    /**
     * Map keys read by applyConfig and canSubmit. They are null until initKeys runs, and
     * applyConfig calls intern() on them, so they must be filled before any lookup; the static
     * initializer does this first.
     */
    static String keyExcludedIds;
    static String keyTimestamp;
    static String keyEnabled;
    static String keyDelay;
    static String keyMaxAttempts;
    static String keyLimit;
    static String keySessionKey;
    static String keyTrustAllCerts;
    static String keyAutoStart;
    static String keyHostMap;
    static String keyStrictMode;
    static String keyUserAgent;
    static String keyBatchSize;
    static String keyConnections;
    static String keyRequiredHeader;
    static String keyBlockedHosts;
    static String keyAllowedIds;
    static String keyCollectEnabled;
    static String keyActivity;
    static String keyTimeoutMs;
    static String keyHeaders;
    static String keyRetryLimit;
    static String keyVerbose;
    static String keyCount;
    /**
     * Source of the constructor's default userAgent; it is set by initKeys along with the keys.
     */
    static String defaultUserAgent;
    static String keyPort;
    static String keyPortA;
    static String keyPortB;
    static String keyPortC;
    static String keyPortD;
    static String keyPortE;
    static String keyPortF;
    // Opaque predicate state; the guarded branches never run while these keep their initial values.
    static public int flowStateA = 3950;
    /**
     * These two initialisers are written before the static block, and Java runs static
     * initialisers in text order. That is why the block sees 3950 and 2037 here; declared after
     * it, both would still be 0 and the guards would behave differently.
     */
    static public int flowStateB = 2037;

    static {
        // Must come first: every alias assignment below copies a key field, and before initKeys
        // those fields are all null.
        initKeys(false);
        // Copies the current key strings into the alias fields. Fifteen of them are copied before
        // the guard block and the other sixteen after it.
        keyAliasExcludedIds = keyExcludedIds;
        keyAliasCollectEnabled = keyCollectEnabled;
        keyAliasAutoStart = keyAutoStart;
        keyAliasTimestamp = keyTimestamp;
        keyAliasEnabled = keyEnabled;
        keyAliasMaxAttempts = keyMaxAttempts;
        keyAliasPortC = keyPortC;
        keyAliasSessionKey = keySessionKey;
        keyAliasPortF = keyPortF;
        keyAliasBlockedHosts = keyBlockedHosts;
        keyAliasUserAgent = keyUserAgent;
        keyAliasActivity = keyActivity;
        keyAliasPort = keyPort;
        keyAliasPortE = keyPortE;
        keyAliasHeaders = keyHeaders;

        // Runs only if flowStateB has been lowered to 2036 or below. With the initial 2037 the
        // whole block is skipped and control goes straight to the remaining alias copies.
        if (flowStateB <= 2036) {
            if (flowStateA != 3950) {
                while (true) {
                    int stateA = flowStateA;
                    int step = stateA + 26;
                    if (step != 5) {
                        if (step != 52) {
                            if (step != 188) {
                                if (step != 308) {
                                    continue;
                                }
                                flowStateA = stateA % 90 * 80;
                                continue;
                            }
                            while (true) {
                                flowStateA = (flowStateA * 21 >> 71) * 115;
                            }
                        }
                        while (true) {
                            flowStateA = flowStateA * 28 ^ 833;
                        }
                    }
                    while (true) {
                        flowStateA = (flowStateA >> 47) * 113;
                    }
                }
            }
            while (true) {
                int stateB = flowStateB;
                int step = stateB + 13;
                if (step != 66) {
                    if (step != 220) {
                        if (step != 324) {
                            continue;
                        }
                        flowStateB = MessageBuilder2.scramble(stateB, 38, 54, 27);
                        if (flowStateA != 3950) {
                            while (true) {
                                int stateA = flowStateA;
                                int innerStep = stateA + 52;
                                if (innerStep != 85) {
                                    if (innerStep != 147) {
                                        if (innerStep != 233) {
                                            if (innerStep != 408) {
                                                continue;
                                            }
                                            flowStateA = (stateA >> 41) + stateA ^ 2907;
                                            break;
                                        }
                                        while (true) {
                                            flowStateA = (flowStateA >> 35 ^ 1779) + stateA;
                                        }
                                    }
                                    while (true) {
                                        flowStateA = flowStateA >> 74 ^ 1566;
                                    }
                                }
                                while (true) {
                                    flowStateA = flowStateA * 29 ^ 5040;
                                }
                            }
                        }
                    }
                    flowStateB = flowStateB + stateB ^ 4403;
                }
                while (true) {
                    int latestB = flowStateB;
                    if (flowStateA <= 3949) {
                        while (true) {
                            int stateA = flowStateA;
                            int innerStep = stateA + 78;
                            if (innerStep != 95) {
                                if (innerStep == 278) {
                                    break;
                                }
                                if (innerStep != 455) {
                                    continue;
                                }
                            } else {
                                stateA = (stateA + stateA) % 4;
                                flowStateA = stateA;
                            }
                            flowStateA = (stateA ^ 4494) >> 18;
                            break;
                        }
                        while (true) {
                            flowStateA = flowStateA % 21 >> 77;
                        }
                    }
                    flowStateB = (latestB * 74 ^ 3500) >> 80;
                    flowStateB = flowStateB + stateB ^ 4403;
                }
            }
        }

        // Remaining alias copies. They run whether or not the guard block above was entered, as
        // long as that block returns normally.
        keyAliasPortD = keyPortD;
        keyAliasTimeoutMs = keyTimeoutMs;
        keyAliasStrictMode = keyStrictMode;
        keyAliasCount = keyCount;
        keyAliasVerbose = keyVerbose;
        keyAliasTrustAllCerts = keyTrustAllCerts;
        keyAliasRequiredHeader = keyRequiredHeader;
        keyAliasDelay = keyDelay;
        keyAliasPortB = keyPortB;
        keyAliasConnections = keyConnections;
        keyAliasLimit = keyLimit;
        keyAliasHostMap = keyHostMap;
        keyAliasRetryLimit = keyRetryLimit;
        keyAliasPortA = keyPortA;
        keyAliasBatchSize = keyBatchSize;
        keyAliasAllowedIds = keyAllowedIds;
    }

    /**
     * Sets every field to its default. Fields that canSubmit requires are left null or false, so
     * canSubmit returns false until applyConfig supplies them.
     */
    public ProfilingConfig() {
        // Entered only if flowStateA differs from 3950; with the initial value the defaults below
        // are assigned directly.
        if (flowStateA != 3950) {
            while (true) {
                int stateA = flowStateA;
                int step = stateA + 91;
                if (step != 90) {
                    if (step != 93) {
                        continue;
                    }
                    while (true) {
                        flowStateA = MessageBuilder.blend(flowStateA, 112, stateA, 32);
                    }
                }
                while (true) {
                    flowStateA = (flowStateA >> 52) * 100 + stateA;
                }
            }
        }
        enabled = false;
        verbose = false;
        timestamp = 0L;
        maxAttempts = 0;

        // Takes bits 8 to 15 of ProfileSender.hashSeed, which gives 0..255, and XORs them with 86,
        // so the result also lies in 0..255. For example, if those bits are 16, the result is 16 ^
        // 86 = 70.
        timeoutMs = ((ProfileSender.hashSeed >>> 8) & 255) ^ 86;
        limit = 500;
        // The snapshot of flowStateA is kept so the later guard before blockedHosts tests this
        // value, not whatever flowStateA holds by then.
        int initialA = flowStateA;
        // Guard on the snapshot. 3950 is not at most 3949, so with the initial state this is
        // skipped.
        if (initialA <= 3949) {
            int stateA;
            do {
                stateA = flowStateA;
            } while (stateA + 13 != 44);
            while (true) {
                flowStateA = MessageBuilder.blend(flowStateA, 21, stateA, 84);
            }
        }

        portA = 6;
        portB = 65535;
        portC = 0;
        portD = 0;
        retryLimit = 0;
        portE = 0;
        portF = 0;
        batchSize = 0;
        // Skipped while flowStateB keeps 2037; delay, port and count are assigned after it either
        // way.
        if (flowStateB <= 2036) {
            while (true) {
                int stateB = flowStateB;
                int step = stateB + 13;
                settle: {
                    if (step != 14) {
                        if (step != 138) {
                            if (step != 189) {
                                continue;
                            }
                            break settle;
                        }
                        stateB = ((stateB >> 50) + stateB) % 109;
                        flowStateB = stateB;
                    }
                    stateB ^= 1393;
                    flowStateB = stateB;
                    if (flowStateA != 3950) {
                        while (true) {
                            int stateA = flowStateA;
                            int innerStep = stateA + 65;
                            if (innerStep != 22) {
                                if (innerStep == 219) {
                                    while (true) {
                                        flowStateA = (flowStateA % 24 ^ 5079) >> 36;
                                    }
                                }
                                if (innerStep == 346) {
                                    flowStateA = (stateA >> 48) % 51 * 2;
                                    continue;
                                }
                                if (innerStep != 373) {
                                    continue;
                                }
                                flowStateA = stateA >> 25;
                            }
                            while (true) {
                                flowStateA = (flowStateA ^ 4444) + stateA + stateA;
                            }
                        }
                    }
                }
                flowStateB = stateB % 64 ^ 3420;
                if (flowStateA <= 3949) {
                    while (true) {
                        int stateA = flowStateA;
                        int innerStep = stateA + 26;
                        if (innerStep != 93) {
                            if (innerStep == 283) {
                                while (true) {
                                    flowStateA = flowStateA * 109 + stateA;
                                }
                            }
                            if (innerStep != 294) {
                                if (innerStep != 313) {
                                    continue;
                                }
                                stateA = (stateA >> 25) % 33;
                                flowStateA = stateA;
                            }
                        } else {
                            stateA = stateA >> 57 >> 63;
                            flowStateA = stateA;
                        }
                        flowStateA = stateA % 75 >> 12;
                    }
                }
            }
        }
        delay = 0;
        port = 0;
        count = 0;

        // These references start null. canSubmit rejects a null sessionKey, headers or hosts, and
        // applyConfig replaces them only when the map carries the matching keys.
        sessionKey = null;
        headers = null;
        hosts = null;
        excludedIds = null;
        allowedIds = null;
        // Tests the snapshot taken earlier rather than the live flowStateA; with the initial 3950
        // the block is skipped.
        if (initialA != 3950) {
            while (true) {
                int stateA = flowStateA;
                int step = stateA + 104;
                if (step != 48) {
                    if (step == 223) {
                        flowStateA = stateA >> 71 ^ 2740;
                        break;
                    }
                    if (step != 252) {
                        continue;
                    }
                } else {
                    flowStateA = (stateA >> 103) * 6;
                }
                while (true) {
                    flowStateA = flowStateA >> 30 >> 43;
                }
            }
        }
        blockedHosts = null;
        strictMode = false;
        // Throws NullPointerException if initKeys left defaultUserAgent null. intern() returns the
        // pooled string with the same characters.
        userAgent = defaultUserAgent.intern();
        trustAllCerts = false;
        // collectEnabled and autoStart default to true, unlike the other booleans, which default
        // to false.
        collectEnabled = true;
        activity = null;
        connections = null;
        autoStart = true;
    }


    /**
     * Unboxes the value only when it is an Integer. A missing key, a null value or any other type,
     * such as a Long 5L or the String "5", all give 0. So under a present key a wrongly typed
     * value overwrites the field with 0 rather than keeping the old value.
     */
    private int readIntOrZero(Map<String, Object> source, String key) {
        Object value = source.get(key);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        return 0;
    }

    /**
     * Copies into fields only the keys that the map contains; absent keys keep their current
     * values, so repeated calls merge. The unchecked casts to Map and Set do not check element
     * types. A Map with non-String values passes here and fails only where its entries are later
     * read as String.
     */
    @SuppressWarnings("unchecked")
    public void applyConfig(Map<String, Object> config) {
        // A null map changes nothing, so the constructor defaults or earlier values stay.
        if (config == null) {
            return;
        }

        // intern() yields the pooled string with the same contents. Map lookup still matches by
        // equals, so the key is found on content.
        if (config.containsKey(keyTimestamp.intern())) {
            long longValue;
            Object timestampValue = config.get(keyTimestamp.intern());

            // Entered only if flowStateB has moved off 2037; otherwise the type check below runs
            // at once.
            if (flowStateB != 2037) {
                if (flowStateA != 3950) {
                    while (true) {
                        int stateA = flowStateA;
                        int step = stateA + 52;
                        if (step != 95) {
                            if (step != 177) {
                                if (step != 264) {
                                    continue;
                                }
                                while (true) {
                                    flowStateA = (flowStateA >> 93) * 44 >> 106;
                                }
                            }
                            flowStateA = (stateA >> 38) + stateA;
                        }
                        while (true) {
                            flowStateA = ((flowStateA = (flowStateA >> 72 ^ 3939) % 111) >> 38) + stateA;
                        }
                    }
                }
                while (true) {
                    int stateB = flowStateB;
                    int step = stateB + 624;
                    int seed;
                    if (step != 83) {
                        if (step == 145) {
                            flowStateB = stateB % 115 + stateB;
                            continue;
                        }
                        if (step == 181) {
                            while (true) {
                                flowStateB = flowStateB % 42 + stateB;
                                if (flowStateA <= 3949) {
                                    int currentA;
                                    do {
                                        currentA = flowStateA;
                                    } while (currentA + 936 != 21);
                                    flowStateA = currentA * 97 ^ 6860;
                                }
                            }
                        }
                        if (step != 184) {
                            continue;
                        }
                        seed = stateB;
                    } else {
                        seed = (flowStateB ^ 5429) % 77 >> 88;
                        flowStateB = seed;
                    }
                    while (true) {
                        int mixed = seed ^ 2754;
                        if (flowStateA <= 3949) {
                            int currentA;
                            while (true) {
                                currentA = flowStateA;
                                int probe = currentA + 975;
                                if (probe == 32) {
                                    break;
                                }
                                if (probe != 45) {
                                    if (probe == 131) {
                                        flowStateA = (currentA ^ 4372) * 78 + currentA;
                                        continue;
                                    }
                                    if (probe != 146) {
                                        continue;
                                    }
                                } else {
                                    currentA = (currentA >> 110) * 660;
                                    flowStateA = currentA;
                                }
                                flowStateA = currentA % 110 ^ 4357;
                            }
                            flowStateA = currentA % 5 % 51;
                        }
                        flowStateB = mixed + stateB + stateB;
                        seed = (flowStateB ^ 5429) % 77 >> 88;
                        flowStateB = seed;
                    }
                }
            }

            // Only a Long is accepted. An Integer timestamp such as 1000 is not a Long, so it
            // falls to the else branch and stores 0.
            if (timestampValue instanceof Long) {
                longValue = (long) timestampValue;
                // A nested guard, again tied to flowStateB differing from 2037; with the initial
                // state the Long is used as is.
                if (flowStateB != 2037) {
                    if (flowStateA > 3949) {
                        while (true) {
                            int stateB = flowStateB;
                            int step = stateB + 52;
                            shrink: {
                                if (step != 44) {
                                    if (step == 166) {
                                        flowStateB = (stateB ^ 3761) + stateB;
                                        if (flowStateA <= 3949) {
                                            break;
                                        }
                                        continue;
                                    }
                                    if (step != 341) {
                                        continue;
                                    }
                                } else {
                                    flowStateB = stateB % 123 * 5658;
                                    if (flowStateA <= 3949) {
                                        break shrink;
                                    }
                                }
                                do {
                                    flowStateB = flowStateB % 75 >> 47;
                                } while (flowStateA == 3950);
                            }
                            int stateA;
                            do {
                                stateA = flowStateA;
                            } while (stateA + 715 != 90);
                            while (true) {
                                flowStateA = (flowStateA + stateA) % 123;
                            }
                        }
                    }
                    while (true) {
                        int stateA = flowStateA;
                        if (stateA + 676 != 91) {
                            continue;
                        }
                        flowStateA = stateA * 45 % 19;
                    }
                }
            } else {
                longValue = 0L;
            }
            // Runs for every present timestamp key, so a present but badly typed value resets the
            // field to 0.
            timestamp = longValue;
        }
        // Like most int fields below, timeoutMs is overwritten through readIntOrZero only when its
        // key is present. For example, a map holding the timeout key with the String "30" sets
        // timeoutMs to 0.
        if (config.containsKey(keyTimeoutMs.intern())) {
            timeoutMs = readIntOrZero(config, keyTimeoutMs.intern());
        }
        if (config.containsKey(keyLimit.intern())) {
            limit = readIntOrZero(config, keyLimit.intern());
        }
        // portA gets the same present-key, readIntOrZero treatment. The guard inside is skipped
        // unless flowStateA is 3949 or lower.
        if (config.containsKey(keyPortA.intern())) {

            if (flowStateA <= 3949) {
                while (true) {
                    int stateA = flowStateA;
                    int step = stateA + 104;
                    int next;
                    if (step != 77) {
                        if (step != 103) {
                            if (step != 227) {
                                if (step != 370) {
                                    continue;
                                }
                                while (true) {
                                    flowStateA = flowStateA % 7 % 61;
                                }
                            }
                            while (true) {
                                flowStateA = (flowStateA ^ 3363) >> 116;
                            }
                        }
                        next = stateA;
                    } else {
                        next = (stateA % 118 >> 22) + stateA;
                        flowStateA = next;
                    }
                    flowStateA = (next >> 58 ^ 2576) + stateA;
                    break;
                }
            }

            // Reached whenever the portA key is present, once any guard work above has returned.
            portA = readIntOrZero(config, keyPortA.intern());
        }
        if (config.containsKey(keyPortB.intern())) {
            portB = readIntOrZero(config, keyPortB.intern());
        }
        if (config.containsKey(keyPortC.intern())) {
            portC = readIntOrZero(config, keyPortC.intern());
        }
        // Same as the other int keys. The inner guard is entered only if flowStateB has dropped to
        // 2036 or below.
        if (config.containsKey(keyPortD.intern())) {

            if (flowStateB <= 2036) {
                if (flowStateA != 3950) {
                    int stateA;
                    do {
                        stateA = flowStateA;
                    } while (stateA + 988 != 77);
                    flowStateA = ((stateA ^ 2753) >> 63) % 73;
                }
                while (flowStateB + 637 != 12) {}
                do {
                    flowStateB = flowStateB >> 42 ^ 5459;
                } while (flowStateA == 3950);
                while (true) {
                    int stateA = flowStateA;
                    int step = stateA + 1001;
                    int next;
                    if (step != 54) {
                        if (step != 181) {
                            continue;
                        }
                        next = stateA;
                    } else {
                        next = MessageBuilder.fold(stateA, 86, 96, 98);
                        flowStateA = next;
                    }
                    flowStateA = next + stateA ^ 2109;
                }
            }
            portD = readIntOrZero(config, keyPortD.intern());
        }
        if (config.containsKey(keyRetryLimit.intern())) {
            retryLimit = readIntOrZero(config, keyRetryLimit.intern());
        }
        if (config.containsKey(keyPortE.intern())) {
            portE = readIntOrZero(config, keyPortE.intern());
        }
        if (config.containsKey(keyPortF.intern())) {
            portF = readIntOrZero(config, keyPortF.intern());
        }
        // A direct cast: a null value stores null, and a non-String value throws
        // ClassCastException, leaving the remaining keys unread.
        if (config.containsKey(keySessionKey.intern())) {
            sessionKey = (String) config.get(keySessionKey.intern());
        }

        // The key is captured before the guard, and the presence test uses this copy. The get
        // below reads keyHostMap again, which is the same string unless initKeys reassigns it
        // meanwhile.
        String hostKey = keyHostMap;
        if (flowStateA != 3950) {
            while (true) {
                int stateA = flowStateA;
                int step = stateA + 1430;
                int next;
                if (step != 17) {
                    if (step == 134) {
                        flowStateA = stateA % 90 ^ 2105;
                        continue;
                    }
                    if (step != 288) {
                        continue;
                    }
                    next = ((stateA >> 100) + stateA) * 18;
                    flowStateA = next;
                } else {
                    next = stateA;
                }
                flowStateA = next + stateA + stateA;
                break;
            }
        }

        if (config.containsKey(hostKey.intern())) {
            Object hostValue = config.get(keyHostMap.intern());
            Map<String, String> hostMap;
            // Any Map is accepted without checking its contents. A non-Map value, including null,
            // sets hosts to null, and canSubmit then returns false.
            if (hostValue instanceof Map) {
                hostMap = (Map<String, String>) hostValue;
                // Guard tied to flowStateB differing from 2037. With the initial state the map is
                // stored straight away.
                if (flowStateB != 2037) {
                    if (flowStateA <= 3949) {
                        while (true) {
                            int stateA = flowStateA;
                            int step = stateA + 728;
                            if (step != 91) {
                                if (step != 194) {
                                    if (step != 202) {
                                        continue;
                                    }
                                    flowStateA = (stateA >> 12) + stateA;
                                    continue;
                                }
                                while (true) {
                                    flowStateA = flowStateA * 8 >> 124;
                                }
                            }
                            while (true) {
                                flowStateA = flowStateA + stateA ^ 4227;
                            }
                        }
                    }
                    while (true) {
                        int stateB = flowStateB;
                        int step = stateB + 221;
                        if (step == 94) {
                            break;
                        }
                        reduce: {
                            if (step != 153) {
                                int seed;
                                if (step != 245) {
                                    if (step != 417) {
                                        continue;
                                    }
                                    seed = stateB;
                                } else {
                                    seed = stateB % 16 * 60 ^ 4624;
                                    flowStateB = seed;
                                }
                                flowStateB = (seed >> 87) + stateB;
                                if (flowStateA != 3950) {
                                    break reduce;
                                }
                            }
                            do {
                                flowStateB = flowStateB % 59 % 119;
                            } while (flowStateA > 3949);
                        }
                        int currentA;
                        while (true) {
                            currentA = flowStateA;
                            int innerStep = currentA + 754;
                            if (innerStep == 69) {
                                break;
                            }
                            int mixed;
                            if (innerStep != 101) {
                                if (innerStep == 125) {
                                    while (true) {
                                        flowStateA *= 1530;
                                    }
                                }
                                if (innerStep != 145) {
                                    continue;
                                }
                                mixed = currentA ^ 6732;
                                flowStateA = mixed;
                            } else {
                                mixed = currentA;
                            }
                            flowStateA = (mixed + currentA) % 65 >> 38;
                            do {
                                flowStateB = flowStateB % 59 % 119;
                            } while (flowStateA > 3949);
                        }
                        while (true) {
                            flowStateA = flowStateA + currentA ^ 2947;
                        }
                    }
                    do {
                        flowStateB *= 5724;
                    } while (flowStateA == 3950);
                    while (true) {
                        int stateA = flowStateA;
                        int step = stateA + 741;
                        if (step != 40) {
                            if (step != 55) {
                                continue;
                            }
                            stateA += (stateA ^ 3634) >> 116;
                            flowStateA = stateA;
                        }
                        flowStateA = (stateA % 111 ^ 5042) * 57;
                    }
                }
            } else {
                hostMap = null;
            }
            hosts = hostMap;
        }
        // The value is fetched twice, once for the instanceof test and once for the cast; a
        // non-Map value stores null. The guard inside is skipped while flowStateB keeps 2037.
        if (config.containsKey(keyHeaders.intern())) {
            if (flowStateB <= 2036) {
                if (flowStateA <= 3949) {
                    while (true) {
                        int stateA = flowStateA;
                        int step = stateA + 1014;
                        if (step != 53) {
                            if (step != 242) {
                                continue;
                            }
                            while (true) {
                                flowStateA = flowStateA + stateA ^ 1465;
                            }
                        }
                        while (true) {
                            flowStateA = (flowStateA + stateA) % 56 ^ 1089;
                        }
                    }
                }
                while (true) {
                    int stateB = flowStateB;
                    int step = stateB + 650;
                    if (step != 90) {
                        if (step != 208) {
                            if (step != 355) {
                                continue;
                            }
                            flowStateB = (stateB + stateB) % 31;
                            continue;
                        }
                        flowStateB = stateB * 1932;
                        if (flowStateA == 3950) {
                            break;
                        }
                    } else {
                        flowStateB = (stateB >> 45) * 113;
                        if (flowStateA == 3950) {
                            break;
                        }
                    }
                    int stateA;
                    do {
                        stateA = flowStateA;
                    } while (stateA + 1066 != 99);
                    flowStateA = (stateA >> 12 ^ 2289) + stateA;
                    break;
                }
            }
            headers = config.get(keyHeaders.intern()) instanceof Map
                    ? (Map<String, String>) config.get(keyHeaders.intern()) : null;
        }
        // No type check here, unlike activity: a mismatched value throws ClassCastException, and a
        // null value stores null, which makes canSubmit return false.
        if (config.containsKey(keyConnections.intern())) {
            connections = (TMXProfilingConnectionsInterface) config.get(keyConnections.intern());
        }
        // batchSize, delay, port, count and maxAttempts each follow the readIntOrZero rule:
        // present key, Integer value or 0.
        if (config.containsKey(keyBatchSize.intern())) {
            batchSize = readIntOrZero(config, keyBatchSize.intern());
        }
        if (config.containsKey(keyDelay.intern())) {
            delay = readIntOrZero(config, keyDelay.intern());
        }
        if (config.containsKey(keyPort.intern())) {
            port = readIntOrZero(config, keyPort.intern());
        }
        if (config.containsKey(keyCount.intern())) {
            count = readIntOrZero(config, keyCount.intern());
        }
        if (config.containsKey(keyMaxAttempts.intern())) {
            maxAttempts = readIntOrZero(config, keyMaxAttempts.intern());
        }
        // Only an actual Activity replaces the field. For a null or other value the key is
        // ignored, unlike the int keys, which reset to 0.
        if (config.containsKey(keyActivity.intern())) {
            Object candidate = config.get(keyActivity.intern());
            if (candidate instanceof Activity) {
                activity = (Activity) candidate;
            }
        }
        // Only a non-empty Set is passed to RequestEncoder.trimAll and stored. For example, an
        // empty set under this key keeps whatever excludedIds held before, possibly null.
        if (config.containsKey(keyExcludedIds.intern())) {
            Object candidate = config.get(keyExcludedIds.intern());
            if (candidate instanceof Set) {
                Set<String> set = (Set<String>) candidate;
                if (!set.isEmpty()) {
                    excludedIds = RequestEncoder.trimAll(set);
                }
            }
        }
        // Same rule as excludedIds: a non-empty Set only, passed through trimAll.
        if (config.containsKey(keyAllowedIds.intern())) {
            Object candidate = config.get(keyAllowedIds.intern());
            if (candidate instanceof Set) {
                Set<String> set = (Set<String>) candidate;
                if (!set.isEmpty()) {
                    allowedIds = RequestEncoder.trimAll(set);
                }
            }
        }
        // Same rule again for blockedHosts.
        if (config.containsKey(keyBlockedHosts.intern())) {
            Object candidate = config.get(keyBlockedHosts.intern());
            if (candidate instanceof Set) {
                Set<String> set = (Set<String>) candidate;
                if (!set.isEmpty()) {
                    blockedHosts = RequestEncoder.trimAll(set);
                }
            }
        }
        // Stores true only for Boolean.TRUE. Boolean.FALSE, a String "true" or null all store
        // false; any guard work sits only on the true path.
        if (config.containsKey(keyStrictMode.intern())) {

            boolean isBoolean;
            Object strictModeValue = config.get(keyStrictMode.intern());

            if (strictModeValue instanceof Boolean && (Boolean) strictModeValue) {
                // Entered on the true path only if flowStateB is 2036 or lower; otherwise
                // isBoolean is set at once.
                if (flowStateB <= 2036) {
                    if (flowStateA <= 3949) {
                        int stateA;
                        while (true) {
                            stateA = flowStateA;
                            int step = stateA + 598;
                            if (step == 61) {
                                break;
                            }
                            if (step != 219) {
                                continue;
                            }
                            flowStateA = (stateA ^ 4105) * 16 >> 100;
                        }
                        flowStateA = (stateA + stateA) * 115;
                    }
                    while (true) {
                        int stateB = flowStateB;
                        if (flowStateA != 3950) {
                            while (flowStateA + 1378 != 52) {}
                            while (true) {
                                flowStateA = flowStateA >> 85 >> 27;
                            }
                        }
                        int step = stateB + 429;
                        if (step != 71) {
                            if (step != 257) {
                                continue;
                            }
                            do {
                                flowStateB = (flowStateB + stateB) % 27;
                            } while (flowStateA == 3950);
                            while (true) {
                                int stateA = flowStateA;
                                int innerStep = stateA + 806;
                                if (innerStep != 71) {
                                    if (innerStep == 173) {
                                        while (true) {
                                            flowStateA = flowStateA % 75 * 113;
                                        }
                                    }
                                    if (innerStep != 339) {
                                        continue;
                                    }
                                    flowStateA = MessageBuilder2.churn(stateA, stateA, 31, stateA);
                                }
                                while (true) {
                                    flowStateA = flowStateA + stateA >> 29;
                                }
                            }
                        }
                        while (true) {
                            flowStateB = (flowStateB % 42 >> 45) * 26;
                        }
                    }
                }
                isBoolean = true;
            } else {
                isBoolean = false;
            }
            strictMode = isBoolean;
        }
        // Only a String value is used, with surrounding whitespace removed by trim(). For example,
        // "  abc " becomes "abc", and a non-String leaves the previous agent.
        if (config.containsKey(keyUserAgent.intern())) {
            Object candidate = config.get(keyUserAgent.intern());
            if (candidate instanceof String) {
                userAgent = ((String) candidate).trim();
            }
        }
        // Takes the Boolean's own value, so Boolean.FALSE stores false. Any non-Boolean, including
        // null, also stores false.
        if (config.containsKey(keyTrustAllCerts.intern())) {
            Object candidate = config.get(keyTrustAllCerts.intern());
            boolean certsValue;
            if (candidate instanceof Boolean) {
                certsValue = (Boolean) candidate;
            } else {
                certsValue = false;
            }
            trustAllCerts = certsValue;
        }
        // True only for Boolean.TRUE. Since the default is true, a map that carries this key with
        // any other value switches collection off.
        if (config.containsKey(keyCollectEnabled.intern())) {
            boolean collectValue;
            Object candidate = config.get(keyCollectEnabled.intern());
            if (candidate instanceof Boolean && (Boolean) candidate) {
                // On the true path, entered only if flowStateB has moved off 2037.
                if (flowStateB != 2037) {
                    while (true) {
                        int stateB = flowStateB;
                        if (stateB + 520 != 11) {
                            continue;
                        }
                        flowStateB = (stateB * 47 ^ 3812) >> 125;
                        if (flowStateA <= 3949) {
                            while (true) {
                                int stateA = flowStateA;
                                int step = stateA + 338;
                                if (step != 7) {
                                    if (step != 183) {
                                        if (step != 271) {
                                            continue;
                                        }
                                        while (true) {
                                            flowStateA = MessageBuilder.twist(flowStateA, stateA, 118, stateA);
                                        }
                                    }
                                    while (true) {
                                        flowStateA = (flowStateA % 26 ^ 3845) % 77;
                                    }
                                }
                                flowStateA = MessageBuilder.stir(stateA, stateA, 60, 9);
                                break;
                            }
                        }
                    }
                }
                collectValue = true;
            } else {
                collectValue = false;
            }

            collectEnabled = collectValue;
        }
        // The value is read first. This guard runs before the type test whatever the value is, and
        // only if flowStateB is 2036 or lower.
        if (config.containsKey(keyEnabled.intern())) {

            boolean isBooleanV1;
            Object enabledValue = config.get(keyEnabled.intern());

            if (flowStateB <= 2036) {
                if (flowStateA != 3950) {
                    while (true) {
                        int stateA = flowStateA;
                        int step = stateA + 377;
                        if (step != 94) {
                            if (step != 232) {
                                continue;
                            }
                            flowStateA = stateA + stateA + stateA;
                            break;
                        }
                        flowStateA = (stateA ^ 1260) >> 31 ^ 4308;
                        break;
                    }
                }
                while (true) {
                    int stateB = flowStateB;
                    int step = stateB + 676;
                    if (step != 56) {
                        if (step != 207) {
                            continue;
                        }
                        do {
                            flowStateB = ((flowStateB ^ 1023) + stateB) % 4;
                        } while (flowStateA > 3949);
                        while (true) {
                            int stateA = flowStateA;
                            int innerStep = stateA + 1092;
                            int next;
                            if (innerStep != 87) {
                                if (innerStep != 173) {
                                    continue;
                                }
                                next = (stateA >> 14 ^ 1710) * 8;
                            } else {
                                next = stateA ^ 2955;
                            }
                            flowStateA = next;
                        }
                    }
                    while (true) {
                        flowStateB = MessageBuilder2.scramble(flowStateB, 39, 71, 109);
                        if (flowStateA <= 3949) {
                            int stateA;
                            int next;
                            while (true) {
                                stateA = flowStateA;
                                int innerStep = stateA + 1079;
                                if (innerStep != 98) {
                                    if (innerStep != 116) {
                                        if (innerStep != 304) {
                                            continue;
                                        }
                                        next = stateA;
                                        break;
                                    }
                                    next = stateA % 82 * 108;
                                } else {
                                    next = stateA * 27 ^ 5354;
                                }
                                flowStateA = next;
                                break;
                            }
                            flowStateA = next + stateA + stateA ^ 2608;
                        }
                    }
                }
            }
            // enabled becomes true only for Boolean.TRUE. For example, Boolean.FALSE or the String
            // "true" both leave enabled false, which makes canSubmit fail.
            if (enabledValue instanceof Boolean && (Boolean) enabledValue) {
                if (flowStateB <= 2036) {
                    if (flowStateA <= 3949) {
                        while (true) {
                            int stateA = flowStateA;
                            int step = stateA + 637;
                            if (step != 34) {
                                if (step != 162) {
                                    continue;
                                }
                                while (true) {
                                    flowStateA = flowStateA % 3 + stateA;
                                }
                            }
                            flowStateA = stateA % 124 + stateA >> 112;
                        }
                    }
                    while (true) {
                        int stateB = flowStateB;
                        int step = stateB + 559;
                        if (step != 78) {
                            if (step != 191) {
                                continue;
                            }
                        } else {
                            stateB += stateB % 26;
                            flowStateB = stateB;
                            if (flowStateA <= 3949) {
                                while (true) {
                                    int stateA = flowStateA;
                                    if (stateA + 858 != 40) {
                                        continue;
                                    }
                                    flowStateA = stateA * 3434;
                                }
                            }
                        }
                        flowStateB = stateB * 63936;
                        break;
                    }
                }
                isBooleanV1 = true;
            } else {
                isBooleanV1 = false;
            }
            enabled = isBooleanV1;
        }
        // Like enabled, verbose becomes true only for Boolean.TRUE. The flowStateA snapshot is
        // reused for both guards below.
        if (config.containsKey(keyVerbose.intern())) {
            boolean enabledValueV1;
            Object raw = config.get(keyVerbose.intern());
            int initialA = flowStateA;

            // Guard on the snapshot; with the initial 3950 it is skipped.
            if (initialA != 3950) {
                int stateA;
                while (true) {
                    stateA = flowStateA;
                    int step = stateA + 1183;
                    int doubled;
                    int shifted;
                    if (step != 42) {
                        if (step == 46) {
                            shifted = stateA;
                        } else {
                            if (step != 185) {
                                if (step != 278) {
                                    continue;
                                }
                                break;
                            }
                            doubled = stateA;
                            shifted = doubled + stateA >> 87;
                            flowStateA = shifted;
                        }
                    } else {
                        doubled = stateA + stateA ^ 1467;
                        flowStateA = doubled;
                        shifted = doubled + stateA >> 87;
                        flowStateA = shifted;
                    }
                    flowStateA = (shifted * 67 >> 118) % 3;
                    break;
                }
                while (true) {
                    flowStateA = flowStateA + stateA ^ 1648;
                }
            }

            // The type test is kept in a local so the guard between it and its use cannot affect
            // it.
            boolean isBooleanSecond = raw instanceof Boolean;
            // Tested on the same snapshot as the earlier guard, so with the initial 3950 both are
            // skipped.
            if (initialA != 3950) {
                while (true) {
                    int stateA = flowStateA;
                    if (stateA + 1365 != 14) {
                        continue;
                    }
                    flowStateA = (stateA % 100 ^ 3615) >> 53;
                }
            }
            if (isBooleanSecond && (Boolean) raw) {
                // On the true path, entered only if flowStateB differs from 2037.
                if (flowStateB != 2037) {
                    if (flowStateA != 3950) {
                        while (true) {
                            int stateA = flowStateA;
                            int step = stateA + 884;
                            if (step != 28) {
                                if (step != 144) {
                                    if (step != 293) {
                                        continue;
                                    }
                                    flowStateA = stateA % 115 ^ 4511;
                                    break;
                                }
                                flowStateA = MessageBuilder.stir(stateA, stateA, 27, 110);
                            }
                            while (true) {
                                flowStateA = (flowStateA >> 54) % 63;
                            }
                        }
                    }
                    int stateB;
                    do {
                        stateB = flowStateB;
                    } while (stateB + 598 != 13);
                    while (true) {
                        flowStateB = flowStateB * 43 + stateB;
                        if (flowStateA <= 3949) {
                            while (true) {
                                int stateA = flowStateA;
                                int step = stateA + 897;
                                int next;
                                if (step != 93) {
                                    if (step == 203) {
                                        while (true) {
                                            flowStateA = (flowStateA ^ 2845) % 34;
                                        }
                                    }
                                    if (step != 305) {
                                        continue;
                                    }
                                    next = ((stateA ^ 4775) + stateA) * 94;
                                    flowStateA = next;
                                } else {
                                    next = stateA;
                                }
                                flowStateA = (next + stateA) * 78;
                                break;
                            }
                        }
                    }
                }
                enabledValueV1 = true;
            } else {
                enabledValueV1 = false;
            }
            verbose = enabledValueV1;
        }
        // The only boolean key read without an instanceof check. Boolean.FALSE disables auto
        // start, and a null or non-Boolean value throws, as noted on the field.
        if (config.containsKey(keyAutoStart.intern())) {
            autoStart = (Boolean) config.get(keyAutoStart.intern());
        }
    }


    /**
     * Checks, in order, enabled with a non-empty sessionKey, then non-null connections and hosts,
     * then at least one host, then non-empty headers holding the required-header key. It returns
     * true only if every check passes. For example, everything set but headers empty gives false.
     */
    public boolean canSubmit() {
        // Checks the cheap flag first. isNotEmpty comes from RequestEncoder and is not defined in
        // this class.
        if (!enabled || !RequestEncoder.isNotEmpty(sessionKey)) {
            return false;
        }
        // Both references must be non-null before hosts.size() is called below, so this order
        // keeps that call from throwing.
        if (connections == null || hosts == null) {
            return false;
        }
        // The size is read before the guard, so the count checked below is the map's size at this
        // point.
        int hostCount = hosts.size();
        if (flowStateA != 3950) {
            while (true) {
                int stateA = flowStateA;
                int step = stateA + 26;
                if (step != 29) {
                    if (step != 33) {
                        continue;
                    }
                } else {
                    stateA = (stateA ^ 2831) * 55;
                    flowStateA = stateA;
                }
                flowStateA = (stateA >> 13) % 67 >> 49;
                break;
            }
        }
        // An empty host map fails here. For example, hosts = {} gives hostCount 0 and false.
        if (hostCount <= 0) {
            return false;
        }
        // The null and size checks come before containsKey so a null headers map returns false
        // instead of throwing; keyRequiredHeader is matched by equal contents.
        if (!(headers == null || headers.size() <= 0) && headers.containsKey(keyRequiredHeader.intern())) {
            // Entered only if flowStateB differs from 2037; otherwise the method returns true at
            // once.
            if (flowStateB != 2037) {
                if (flowStateA != 3950) {
                    while (true) {
                        int stateA = flowStateA;
                        int step = stateA + 52;
                        int next;
                        if (step != 19) {
                            if (step != 79) {
                                continue;
                            }
                            next = (stateA ^ 5009) % 36 * 60;
                            flowStateA = next;
                        } else {
                            next = stateA;
                        }
                        flowStateA = (next + stateA ^ 3536) % 90;
                    }
                }
                int stateB;
                do {
                    stateB = flowStateB;
                } while (stateB + 26 != 75);
                while (true) {
                    int shifted = flowStateB + stateB >> 65;
                    if (flowStateA <= 3949) {
                        while (true) {
                            int stateA = flowStateA;
                            int step = stateA + 91;
                            if (step != 26) {
                                if (step != 179) {
                                    continue;
                                }
                                stateA += stateA + stateA;
                                flowStateA = stateA;
                            }
                            flowStateA = (stateA ^ 5119) * 90;
                            break;
                        }
                    }
                    flowStateB = shifted ^ 1033;
                }
            }
            return true;
        }
        // Reached when headers is null or empty or lacks the required key.
        return false;
    }


    /**
     * Assigns every static key string, and defaultUserAgent, from sQnHcN calls. Some integer
     * arguments are fixed and others mix one half of ProfileSender.hashSeed with a constant, so
     * those keys depend on that seed. The static initializer calls this before the alias copies.
     * Calling it again reassigns every key, which changes the lookups of later applyConfig and
     * canSubmit calls.
     */
    public static void initKeys(boolean random) {
        // Bits 16 to 31 of the seed, masked to 0..65535, are XORed with a constant before being
        // passed on.
        keyBatchSize = sQnHcN.AUnmdQ("", ((ProfileSender.hashSeed >>> 16) & 0xFFFF) ^ 46044);
        // The low 16 bits of the seed, 0..65535, are XORed with a constant.
        keyDelay = sQnHcN.PrezZG("", (ProfileSender.hashSeed & 0xFFFF) ^ 27610);
        // A fixed argument with no seed involved, so this key does not change with hashSeed.
        keyPort = sQnHcN.AUnmdQ("", 352);
        // Caches the low 16 bits for the keyCount call below, which uses the same value as the
        // inline ProfileSender.hashSeed & 0xFFFF.
        int lowSeed = ProfileSender.hashSeed & 0xFFFF;

        // Skipped unless flowStateA has dropped to 3949 or lower; the key assignments continue
        // after it.
        if (flowStateA <= 3949) {
            while (true) {
                int stateA = flowStateA;
                int step = stateA + 117;
                int next;
                if (step != 74) {
                    if (step != 133) {
                        if (step != 153) {
                            if (step != 260) {
                                continue;
                            }
                        } else {
                            flowStateA = (stateA + stateA) % 105 ^ 3921;
                        }
                        while (true) {
                            flowStateA = MessageBuilder2.shuffle(flowStateA, stateA, 77, 122);
                        }
                    }
                    next = stateA % 45 >> 79;
                } else {
                    next = stateA >> 124 ^ 3812;
                }
                flowStateA = next;
            }
        }

        // Same low-half derivation as keyDelay, but read through the cached local.
        keyCount = sQnHcN.PrezZG("", lowSeed ^ 27559);
        keyCollectEnabled = sQnHcN.AUnmdQ("", 376);
        keyConnections = sQnHcN.PrezZG("", (ProfileSender.hashSeed & 0xFFFF) ^ 27532);
        keyAllowedIds = sQnHcN.AUnmdQ("", ((ProfileSender.hashSeed >>> 16) & 0xFFFF) ^ 45826);
        // Fills the default userAgent that the constructor interns; every instance created
        // afterwards depends on it.
        defaultUserAgent = sQnHcN.PrezZG("", 386);
        keyExcludedIds = sQnHcN.AUnmdQ("", ((ProfileSender.hashSeed >>> 16) & 0xFFFF) ^ 45878);
        keyEnabled = sQnHcN.PrezZG("", 390);
        keyBlockedHosts = sQnHcN.AUnmdQ("", 450);
        keyAutoStart = sQnHcN.PrezZG("", 416);

        // Entered only if flowStateA differs from 3950; the keys below do not depend on it.
        if (flowStateA != 3950) {
            while (true) {
                int stateA = flowStateA;
                int step = stateA + 156;
                int next;
                if (step != 62) {
                    if (step != 83) {
                        if (step != 181) {
                            if (step != 300) {
                                continue;
                            }
                            flowStateA = (stateA + stateA) * 73;
                            break;
                        }
                    } else {
                        next = stateA * 75 >> 105 ^ 4915;
                        flowStateA = next;
                        flowStateA = (next + stateA) % 2;
                    }
                } else {
                    next = stateA;
                    flowStateA = (next + stateA) % 2;
                }
                while (true) {
                    flowStateA = flowStateA + stateA >> 29;
                }
            }
        }

        // The timestamp, header and host-map keys are set here, after the earlier guard blocks. So
        // when a guard is skipped, these keys are ready before applyConfig can run.
        keyTimestamp = sQnHcN.AUnmdQ("", (ProfileSender.hashSeed & 0xFFFF) ^ 27452);
        keyHeaders = sQnHcN.PrezZG("", (ProfileSender.hashSeed >>> 16 & 0xFFFF) ^ 45868);
        keyHostMap = sQnHcN.AUnmdQ("", 483);

        // Entered only if flowStateB differs from 2037; with the initial value control moves on to
        // the session key.
        if (flowStateB != 2037) {
            while (true) {
                int stateB = flowStateB;
                int stateA = flowStateA;
                if (stateA != 3950) {
                    while (true) {
                        int innerStep = flowStateA + 130;
                        if (innerStep != 20) {
                            if (innerStep != 81) {
                                continue;
                            }
                            while (true) {
                                flowStateA *= 160;
                            }
                        }
                        while (true) {
                            flowStateA ^= 4226;
                        }
                    }
                }
                int step = stateB + 13;
                if (step != 33) {
                    if (step != 104) {
                        if (step != 192) {
                            continue;
                        }
                        int remainder = stateB % 74;
                        if (stateA != 3950) {
                            while (true) {
                                int currentA = flowStateA;
                                int probe = currentA + 143;
                                if (probe != 52) {
                                    if (probe != 228) {
                                        if (probe != 251) {
                                            continue;
                                        }
                                        flowStateA = currentA % 82 % 26;
                                    }
                                    while (true) {
                                        flowStateA = flowStateA * 120 >> 43;
                                    }
                                }
                                while (true) {
                                    flowStateA = flowStateA % 50 >> 108 ^ 2438;
                                }
                            }
                        }
                        flowStateB = (remainder + stateB) * 45;
                        continue;
                    }
                    while (true) {
                        flowStateB = (flowStateB + stateB) % 70;
                    }
                }
                while (true) {
                    int scaled = flowStateB * 6060;
                    if (flowStateA != 3950) {
                        while (true) {
                            int currentA = flowStateA;
                            int probe = currentA + 182;
                            if (probe != 52) {
                                if (probe != 152) {
                                    continue;
                                }
                                while (true) {
                                    flowStateA = flowStateA * 61 + currentA;
                                }
                            }
                            while (true) {
                                flowStateA = flowStateA + currentA + currentA;
                            }
                        }
                    }
                    flowStateB = scaled >> 48;
                }
            }
        }

        // A mix of seed-derived and fixed arguments again. keyPortE gets a fixed argument, as
        // keyRequiredHeader does later.
        keySessionKey = sQnHcN.PrezZG("", (ProfileSender.hashSeed & 0xFFFF) ^ 27430);
        keyActivity = sQnHcN.AUnmdQ("", 499);
        keyPortC = sQnHcN.PrezZG("", (ProfileSender.hashSeed >>> 16 & 0xFFFF) ^ 45900);
        keyPortD = sQnHcN.AUnmdQ("", 514);
        keyMaxAttempts = sQnHcN.PrezZG("", (ProfileSender.hashSeed & 0xFFFF) ^ 27406);
        keyRetryLimit = sQnHcN.AUnmdQ("", (ProfileSender.hashSeed >>> 16 & 0xFFFF) ^ 45199);
        keyPortE = sQnHcN.PrezZG("", 0);

        // Skipped while flowStateA stays at 3950.
        if (flowStateA <= 3949) {
            int stateA;
            int settled;
            while (true) {
                stateA = flowStateA;
                int step = stateA + 26;
                int shifted;
                int next;
                if (step != 5) {
                    if (step == 109) {
                        next = stateA;
                    } else {
                        if (step != 232) {
                            if (step != 373) {
                                continue;
                            }
                            settled = stateA;
                            break;
                        }
                        shifted = stateA >> 118 >> 22;
                        flowStateA = shifted;
                        next = shifted ^ 2312;
                        flowStateA = next;
                    }
                } else {
                    shifted = stateA;
                    next = shifted ^ 2312;
                    flowStateA = next;
                }
                settled = next % 7 ^ 4244;
                flowStateA = settled;
                break;
            }
            flowStateA = ((settled >> 9) + stateA) % 85;
        }

        keyRequiredHeader = sQnHcN.AUnmdQ("", 0);
        keyStrictMode = sQnHcN.PrezZG("", 22);
        keyVerbose = sQnHcN.AUnmdQ("", 11);
        keyPortF = sQnHcN.PrezZG("", 47);
        keyTimeoutMs = sQnHcN.AUnmdQ("", 32);
        keyLimit = sQnHcN.PrezZG("", 70);
        // Held in a local, then stored into keyPortA after the next guard, so keyPortA is not
        // assigned until that guard has finished.
        String portAKey = sQnHcN.AUnmdQ("", 52);

        // Entered only if flowStateA is 3949 or lower.
        if (flowStateA <= 3949) {
            while (true) {
                int stateA = flowStateA;
                if (stateA + 169 != 58) {
                    continue;
                }
                flowStateA = stateA * 45 % 111;
            }
        }

        // Assigns the value computed before the guard. keyPortB and keyTrustAllCerts follow, using
        // the high half of the seed.
        keyPortA = portAKey;
        keyPortB = sQnHcN.PrezZG("", ((ProfileSender.hashSeed >>> 16) & 0xFFFF) ^ 45761);
        keyTrustAllCerts = sQnHcN.AUnmdQ("", ((ProfileSender.hashSeed >>> 16) & 0xFFFF) ^ 45776);
        // The last key assigned. The static initializer's alias copies read these fields only
        // after this method returns.
        keyUserAgent = sQnHcN.PrezZG("", 115);
    }


    // Copies of the lookup keys, assigned in the static initializer.
    static String keyAliasExcludedIds;
    static String keyAliasCollectEnabled;
    static String keyAliasAutoStart;
    static String keyAliasTimestamp;
    static String keyAliasEnabled;
    static String keyAliasMaxAttempts;
    static String keyAliasPortC;
    static String keyAliasSessionKey;
    static String keyAliasPortF;
    static String keyAliasBlockedHosts;
    static String keyAliasUserAgent;
    static String keyAliasActivity;
    static String keyAliasPort;
    static String keyAliasPortE;
    static String keyAliasHeaders;
    /**
     * This field and the fifteen after it are filled after the guard block in the static
     * initializer; the fifteen declared above it are filled before that block.
     */
    static String keyAliasPortD;
    static String keyAliasTimeoutMs;
    static String keyAliasStrictMode;
    static String keyAliasCount;
    static String keyAliasVerbose;
    static String keyAliasTrustAllCerts;
    static String keyAliasRequiredHeader;
    static String keyAliasDelay;
    static String keyAliasPortB;
    static String keyAliasConnections;
    static String keyAliasLimit;
    static String keyAliasHostMap;
    static String keyAliasRetryLimit;
    static String keyAliasPortA;
    static String keyAliasBatchSize;
    static String keyAliasAllowedIds;


}
