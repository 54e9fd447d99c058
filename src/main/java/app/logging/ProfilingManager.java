package app.logging;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.tortazo.threatmetrix.PktVZm;
import com.tortazo.threatmetrix.TMXConfig;
import com.tortazo.threatmetrix.TMXModuleInitializerInterface;
import com.tortazo.threatmetrix.TMXModuleMetadataProviderInterface;
import com.tortazo.threatmetrix.TMXProfilingConnectionsInterface;
import com.tortazo.threatmetrix.TMXScanEndNotifier;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

/**
 * Loads the profiling modules through {@link ServiceLoader} and dispatches calls to them.
 */
public class ProfilingManager {
    /**
     * Every static String field in this block starts as null and gets its value from initStrings,
     * which the static initializer calls before it fills the maps. Fields used as map keys, module
     * keys, class names and log messages are all assigned there.
     */
    static String deviceStorageKey;
    /**
     * Listed in classToModuleKey and reportKeyFor but not accepted by isModuleOfType,
     * isKnownModule or createModule, so getModule returns null for it and getModuleStatuses writes
     * statusEnabled under its report name first.
     */
    static String sdkKey;
    /**
     * One of the four module keys accepted by isKnownModule and createModule; the AttributesModule
     * stored under it is what getModuleAttributes and refreshAttributes reach, and its bit in
     * loadedFlags is 8.
     */
    static String attributesModuleKey;
    static String msgServiceIterationFailed;
    /**
     * Status word stored by initModules for unknown keys, modules that fail to load and modules
     * whose initialize call returns false.
     */
    static String statusFailed;
    static String msgScanRejected;
    static String msgAuthenticateUnavailable;
    /**
     * Status key written by recordConnectionsStatus and copied early in getModuleStatuses;
     * isKnownModule rejects it, so no module is ever stored under it in modules.
     */
    static String connectionsKey;
    static String limitKey;
    // Bit reported in the loaded flags for each module key.
    static final long ATTRIBUTES_MODULE_FLAG = 8L;
    static String hardwareDescriptorKey;
    static String timestampKey;
    static String scopeKey;
    static String sourceKey;
    /**
     * Report name that reportKeyFor returns for sdkKey, index 0 in its result chain.
     */
    static String sdkReportName;
    static String modeKey;
    static String customKey;
    static String msgScanModuleMissing;
    /**
     * Class name mapped to scanModuleKey in classToModuleKey, so a scan provider with a rejected
     * version has that version stored under the scan key.
     */
    static String scanClassName;
    static String optionFlagKey;
    static String endpointKey;
    static String hardwareIdentifierKey;
    static String tenantKey;
    static String coreModuleReportName;
    static String verbosityKey;
    static String msgServiceLoadFailed;
    /**
     * Module key whose hash must equal -96285750 for the switches in this class to reach the core
     * case; the CoreModule stored under it is returned by getCoreModule.
     */
    static String coreModuleKey;
    static String coreModuleClassName;
    static String msgScanOptionsMissing;
    static String msgOpenUnavailable;
    static String msgShowUnavailable;
    static String msgInitializerFound;
    static String msgVerifyUnavailable;
    static String serverKey;
    static String profileKey;
    /**
     * Module key whose hash must equal -1951042291 for the switches to reach the activity case;
     * every activity method here looks up the module through this key.
     */
    static String activityModuleKey;
    static String msgNoInitializers;
    /**
     * Status word stored by initModules after a module initializes; getModuleStatuses treats an
     * entry with this word as a request to ask the live module for isActive instead of reporting
     * the word.
     */
    static String statusLoaded;
    // Opaque state values mutated by the control-flow guards.
    public static int flowToken = 8937;
    static String msgResetUnavailable;
    static String sdkClassName;
    static String channelKey;
    static String deviceKey;
    static String attributesClassName;
    static String retryKey;
    static String regionKey;
    /**
     * Starts at 3054, the value of 0xbee, while flowToken starts at 8937, the value of 0x22e9. As
     * long as both keep these values, every test of the form flowGuard <= 3053, (flowGuard ^
     * 0xbee) != 0, flowToken <= 8936 or (flowToken ^ 0x22e9) != 0 is false, so the blocks behind
     * those tests are skipped; within this class, only code inside such blocks assigns either
     * field.
     */
    public static int flowGuard = 3054;
    static String originKey;
    static String msgVersionMismatch;
    static String msgRegisterUnavailable;
    static String msgModuleInitFailed;
    /**
     * Module key whose hash must equal 1026190327 for the switches to reach the scan case;
     * startScan and runScanQuery look up the ScanModule through it.
     */
    static String scanModuleKey;
    static String targetKey;
    static String activityReportName;
    static String scanReportName;
    static String intervalKey;
    /**
     * Bit 1 of loadedFlags for the core module; the static initializer puts the same value into
     * moduleFlags as the literal 1L rather than reading this constant.
     */
    private static final long CORE_MODULE_FLAG = 1L;
    static String attributesReportName;
    /**
     * Required version that collectCompatible passes as the first argument of isVersionCompatible
     * for every provider.
     */
    static String sdkVersion;
    static String msgToggleUnavailable;
    static String connectionsReportName;
    static String hardwareSignatureKey;
    static String connectionsClassName;
    static String priorityKey;
    static String sessionKey;
    /**
     * Word reported for the SDK entry, for an active loaded module and for a connections provider
     * of the expected class.
     */
    static String statusEnabled;
    /**
     * Word reported for a loaded module that is enabled but not active, and for a connections
     * provider that is null or of another class.
     */
    static String statusDisabled;
    static String platformKey;
    static String localeKey;
    static String activityClassName;
    static String strategyKey;
    static String accountKey;
    static String osVersionKey;
    /**
     * Bit for the scan module; for example, core and scan both initialized give loadedFlags 1 | 4
     * = 5.
     */
    static final long SCAN_MODULE_FLAG = 4L;
    static String organizationKey;
    /**
     * Bit for the activity module; with all four modules initialized loadedFlags is 1 | 2 | 4 | 8
     * = 15.
     */
    private static final long ACTIVITY_MODULE_FLAG = 2L;
    /**
     * This and the private fields after it are copied in the static initializer right after
     * initStrings, so each holds the same value as the package-level field it was read from.
     */
    private static String scanClass;
    private static String enabledStatus;
    private static String requiredVersion;
    private static String activityClass;
    private static String sdkClass;
    private static String loadedStatus;
    private static String emptyValue;
    private static String disabledStatus;
    private static String attributesClass;
    private static String connectionsClass;
    private static String coreModuleClass;
    private static String failedStatus;
    /**
     * Tag passed to every Logger call in this class, including calls made on the worker thread of
     * loadServices and on the scan thread of startScan.
     */
    static String logTag;
    /**
     * Maps each of the four module keys to its bit; initModules ORs the bit into loadedFlags and,
     * only for keys found here, marks the module initialized, enabled and loaded.
     */
    private static final Map<String, Long> moduleFlags;
    /**
     * Shared by all instances and written from several places: loadServices stores a failure word
     * under a service interface name, collectCompatible stores a rejected version under a module
     * key, initModules stores loaded or failed words, and recordConnectionsStatus stores enabled
     * or disabled under connectionsKey. A later write to the same key replaces the earlier one,
     * and the loadServices write happens on its worker thread.
     */
    static final Map<String, String> moduleStatus;
    /**
     * Maps implementation class names to their keys so collectCompatible can store a rejected
     * version under the right key; a provider whose class name is not listed is logged but leaves
     * no status.
     */
    static final Map<String, String> classToModuleKey;
    /**
     * Bitmask of moduleFlags values for the modules that initialized in the latest initModules
     * call; reset to 0 just before that loop and returned by getLoadedFlags.
     */
    private long loadedFlags;
    /**
     * Registry filled by initModules. As a TreeMap it is visited in ascending key order by
     * initModules, cancelAll, collectModuleNames and isAnyModuleBusy. Nothing in this class
     * removes an entry, and the first module stored for a key is kept.
     */
    private final Map<String, ProfilingModule> modules = new TreeMap<>();

    static {
        // Has to run first: the copies below, the map keys and the hash-based lookups in
        // reportKeyFor, isModuleOfType and the other key switches all read the strings that
        // initStrings assigns.
        initStrings(false);
        scanClass = scanClassName;
        enabledStatus = statusEnabled;
        requiredVersion = sdkVersion;
        activityClass = activityClassName;
        sdkClass = sdkClassName;
        loadedStatus = statusLoaded;
        emptyValue = "";
        disabledStatus = statusDisabled;
        attributesClass = attributesClassName;
        connectionsClass = connectionsClassName;
        coreModuleClass = coreModuleClassName;
        failedStatus = statusFailed;
        logTag = Logger.tagFor(ProfilingManager.class);
        moduleFlags = new HashMap<>();
        moduleStatus = new HashMap<>();
        classToModuleKey = new HashMap<>();
        // Keys map to bits 1, 2, 4 and 8. Interning yields the canonical String instance, but
        // HashMap lookups match by equals, so a key with the same characters finds the entry
        // whether or not it is interned.
        moduleFlags.put(coreModuleKey.intern(), 1L);
        moduleFlags.put(activityModuleKey.intern(), 2L);
        moduleFlags.put(scanModuleKey.intern(), 4L);
        moduleFlags.put(attributesModuleKey.intern(), 8L);
        // Six implementation class names map to their keys, including the sdk and connections
        // names, which have no moduleFlags bit but can still receive a rejected-version status.
        classToModuleKey.put(sdkClassName, sdkKey.intern());
        classToModuleKey.put(connectionsClassName, connectionsKey.intern());
        classToModuleKey.put(coreModuleClassName, coreModuleKey.intern());
        classToModuleKey.put(activityClassName, activityModuleKey.intern());
        classToModuleKey.put(scanClassName, scanModuleKey.intern());
        classToModuleKey.put(attributesClassName, attributesModuleKey.intern());
    }

    // Maps a module key to the name used in the status report.
    public static String reportKeyFor(String s) {
        // i ends as an index from 0 to 5 for the six recognised keys, or -1 when the hash or the
        // text does not match; the chain after the labelled blocks turns that index into a report
        // name, so the labels only decide which assignment to i survives.
        int i;
        l1: {
            l2: {
                l3: {
                    // Dispatches on fixed hash constants while the keys come from initStrings at
                    // run time, so a case is reached only when the generated key hashes to its
                    // constant; a key hashing elsewhere goes to default. Each case still calls
                    // equals, so another string with the same hash yields -1 too. A null argument
                    // throws NullPointerException at hashCode.
                    switch (s.hashCode()) {
                        case -1951042291:
                            {
                                // Activity key: while flowGuard is 3054 the loop below is skipped
                                // and guard keeps 3054, so (guard ^ 0xbee) is 0 and a match takes
                                // the second assignment, i = 3, leaving through l1.
                                boolean equals = s.equals(activityModuleKey.intern());
                                int guard = ProfilingManager.flowGuard;
                                if (guard <= 3053) {
                                    int guard1;
                                    while (true) {
                                        guard1 = ProfilingManager.flowGuard;
                                        int i1 = guard1 + 130;
                                        if (i1 == 5) {
                                            break;
                                        }
                                        if (i1 == 142) {
                                            guard1 = (guard1 + guard1) % 2;
                                            ProfilingManager.flowGuard = guard1;
                                            break;
                                        }
                                    }
                                    guard = (guard1 >> 25 ^ 0x466) % 87;
                                    ProfilingManager.flowGuard = guard;
                                }
                                if (equals) {
                                    if ((guard ^ 0xbee) != 0) {
                                        i = 3;
                                        break l3;
                                    }
                                    i = 3;
                                    break l1;
                                }
                                break l2;
                            }
                        // Attributes key yields index 5; the flowGuard block before that
                        // assignment is skipped while flowGuard is above 3053.
                        case -1393351993:
                            if (s.equals(attributesModuleKey.intern())) {
                                if (ProfilingManager.flowGuard <= 3053) {
                                    int guard;
                                    do {
                                        guard = ProfilingManager.flowGuard;
                                    } while (guard + 169 != 47);
                                    ProfilingManager.flowGuard = guard * 58 + guard ^ 0x10e3;
                                }
                                i = 5;
                                break l1;
                            }
                            break l2;
                        // SDK key yields index 0 while flowToken is above 8936; at 8936 or lower
                        // the bare break leaves the switch and enters the loop after it instead of
                        // setting i.
                        case -457744524:
                            if (s.equals(sdkKey.intern())) {
                                if (ProfilingManager.flowToken <= 8936) {
                                    if (ProfilingManager.flowGuard <= 3053) {
                                        while (true) {
                                            int guard = ProfilingManager.flowGuard;
                                            if (guard + 104 != 57) {
                                                continue;
                                            }
                                            ProfilingManager.flowGuard = (guard + guard) * 87 >> 75;
                                        }
                                    }
                                    break;
                                }
                                i = 0;
                                break l1;
                            }
                            break l2;
                        // Core key yields index 2. While flowToken is above 8936 the large block
                        // below is skipped, and while flowGuard is above 3053 a match leaves
                        // through l1 rather than l3.
                        case -96285750:
                            {
                                boolean equals = s.equals(coreModuleKey.intern());
                                if (ProfilingManager.flowToken <= 8936) {
                                    while (true) {
                                        int token = ProfilingManager.flowToken;
                                        int i1 = token + 195;
                                        if (i1 != 63) {
                                            if (i1 != 257) {
                                                if (i1 != 274) {
                                                    if (i1 != 443) {
                                                        continue;
                                                    }
                                                    while (true) {
                                                        ProfilingManager.flowToken = (ProfilingManager.flowToken + token) * 99 ^ 0x1302;
                                                    }
                                                }
                                                ProfilingManager.flowToken = (token % 23 ^ 0xb6a) % 108;
                                                if (ProfilingManager.flowGuard <= 3053) {
                                                    while (true) {
                                                        int guard = ProfilingManager.flowGuard;
                                                        int i2 = guard + 260;
                                                        int i3;
                                                        if (i2 != 87) {
                                                            int i4;
                                                            if (i2 != 211) {
                                                                if (i2 == 357) {
                                                                    while (true) {
                                                                        ProfilingManager.flowGuard = (ProfilingManager.flowGuard % 40 >> 76) * 55;
                                                                    }
                                                                }
                                                                if (i2 != 516) {
                                                                    continue;
                                                                }
                                                                i4 = guard;
                                                            } else {
                                                                i4 = (guard ^ 0x89a) % 77;
                                                                ProfilingManager.flowGuard = i4;
                                                            }
                                                            i3 = (i4 >> 26) + guard;
                                                            ProfilingManager.flowGuard = i3;
                                                        } else {
                                                            i3 = guard;
                                                        }
                                                        ProfilingManager.flowGuard = (i3 + guard) * 83;
                                                        break;
                                                    }
                                                }
                                            }
                                            int i2 = ProfilingManager.flowToken * 120;
                                            if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
                                                int guard;
                                                int i3;
                                                while (true) {
                                                    guard = ProfilingManager.flowGuard;
                                                    int i4 = guard + 299;
                                                    if (i4 != 49) {
                                                        if (i4 == 229) {
                                                            i3 = guard;
                                                            break;
                                                        }
                                                        if (i4 == 268) {
                                                            while (true) {
                                                                ProfilingManager.flowGuard = ProfilingManager.flowGuard % 5 % 54;
                                                            }
                                                        }
                                                        if (i4 != 430) {
                                                            continue;
                                                        }
                                                        i3 = guard + guard >> 86;
                                                    } else {
                                                        i3 = ProfilingManager.flowGuard % 50 % 60;
                                                    }
                                                    ProfilingManager.flowGuard = i3;
                                                    break;
                                                }
                                                while (true) {
                                                    ProfilingManager.flowGuard = i3 + guard >> 30;
                                                    i3 = ProfilingManager.flowGuard % 50 % 60;
                                                    ProfilingManager.flowGuard = i3;
                                                }
                                            }
                                            ProfilingManager.flowToken = i2 >> 46 ^ 0xade;
                                            break;
                                        }
                                        ProfilingManager.flowToken = token ^ 0x1e15;
                                        if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
                                            int guard;
                                            while (true) {
                                                guard = ProfilingManager.flowGuard;
                                                int i2 = guard + 234;
                                                if (i2 == 77) {
                                                    break;
                                                }
                                                if (i2 != 169) {
                                                    if (i2 != 194) {
                                                        continue;
                                                    }
                                                    while (true) {
                                                        ProfilingManager.flowGuard = (ProfilingManager.flowGuard % 99 >> 38) % 98;
                                                    }
                                                }
                                                ProfilingManager.flowGuard = guard * 107 + guard >> 81;
                                            }
                                            ProfilingManager.flowGuard = (guard + guard) * 31;
                                        }
                                    }
                                }
                                if (equals) {
                                    if (ProfilingManager.flowGuard <= 3053) {
                                        i = 2;
                                        break l3;
                                    }
                                    i = 2;
                                    break l1;
                                }
                                break l2;
                            }
                        // Connections key has no flowGuard or flowToken test and maps directly to
                        // index 1.
                        case -16047894:
                            if (s.equals(connectionsKey.intern())) {
                                i = 1;
                                break l1;
                            }
                            break l2;
                        // Scan key: guard and token are read once. With guard at 3054 and token
                        // above 8936 both blocks below are skipped and a match reaches i = 4
                        // through l1.
                        case 1026190327:
                            {
                                boolean equals = s.equals(scanModuleKey.intern());
                                int token = ProfilingManager.flowToken;
                                int guard = ProfilingManager.flowGuard;
                                if ((guard ^ 0xbee) != 0) {
                                    while (true) {
                                        int guard1 = ProfilingManager.flowGuard;
                                        int i1 = guard1 + 494;
                                        if (i1 != 10) {
                                            if (i1 != 59) {
                                                continue;
                                            }
                                            ProfilingManager.flowGuard = MessageBuilder2.rotate(guard1, guard1, 34, 31);
                                        }
                                        while (true) {
                                            ProfilingManager.flowGuard = ProfilingManager.flowGuard % 29 + guard1;
                                        }
                                    }
                                }
                                if (token <= 8936) {
                                    if ((guard ^ 0xbee) != 0) {
                                        while (true) {
                                            int guard1 = ProfilingManager.flowGuard;
                                            int i1 = guard1 + 156;
                                            if (i1 != 58) {
                                                if (i1 != 236) {
                                                    if (i1 != 319) {
                                                        continue;
                                                    }
                                                    ProfilingManager.flowGuard = (guard1 + guard1) * 8;
                                                    continue;
                                                }
                                                ProfilingManager.flowGuard = guard1 % 58 * 90;
                                                break;
                                            }
                                            while (true) {
                                                ProfilingManager.flowGuard = (ProfilingManager.flowGuard >> 122) * 83;
                                            }
                                        }
                                    }
                                    int token1;
                                    while (true) {
                                        token1 = ProfilingManager.flowToken;
                                        if (ProfilingManager.flowGuard <= 3053) {
                                            while (true) {
                                                int guard1 = ProfilingManager.flowGuard;
                                                int i1 = guard1 + 520;
                                                if (i1 == 12) {
                                                    break;
                                                }
                                                int i2;
                                                if (i1 != 170) {
                                                    if (i1 != 194) {
                                                        continue;
                                                    }
                                                    i2 = MessageBuilder2.twist(guard1, 3, guard1, 106);
                                                } else {
                                                    i2 = (guard1 ^ 0x10ef) * 110 >> 95;
                                                }
                                                ProfilingManager.flowGuard = i2;
                                            }
                                            while (true) {
                                                ProfilingManager.flowGuard >>= 19;
                                            }
                                        }
                                        int i1 = token1 + 221;
                                        if (i1 == 77) {
                                            break;
                                        }
                                        if (i1 != 107) {
                                            if (i1 != 174) {
                                                continue;
                                            }
                                            while (true) {
                                                ProfilingManager.flowToken = (ProfilingManager.flowToken + token1) % 27;
                                            }
                                        }
                                        ProfilingManager.flowToken = (token1 ^ 0x11c4) >> 52;
                                    }
                                    while (true) {
                                        ProfilingManager.flowToken = ((ProfilingManager.flowToken >> 61) + token1) * 18;
                                    }
                                }
                                if (equals) {
                                    if (token <= 8936) {
                                        break;
                                    }
                                    i = 4;
                                    break l1;
                                }
                                break l2;
                            }
                        // Any hash without a case leaves through l2, which sets i to -1 and leads
                        // to a null result.
                        default:
                            break l2;
                    }
                    // Reached only when a case leaves the switch with a plain break, which the sdk
                    // and scan cases do only when flowToken is 8936 or lower.
                    while (true) {
                        int token = ProfilingManager.flowToken;
                        int i1 = token + 13;
                        if (i1 != 61) {
                            int i2;
                            if (i1 != 252) {
                                if (i1 != 260) {
                                    continue;
                                }
                                i2 = token;
                            } else {
                                i2 = token + token >> 104;
                                ProfilingManager.flowToken = i2;
                                if (ProfilingManager.flowGuard <= 3053) {
                                    while (true) {
                                        int guard = ProfilingManager.flowGuard;
                                        int i3 = guard + 208;
                                        if (i3 != 22) {
                                            if (i3 != 44) {
                                                continue;
                                            }
                                        } else {
                                            ProfilingManager.flowGuard = (guard >> 54) % 22;
                                        }
                                        while (true) {
                                            ProfilingManager.flowGuard = MessageBuilder2.merge(ProfilingManager.flowGuard, guard, guard, 28);
                                        }
                                    }
                                }
                            }
                            int i3 = i2 * 75;
                            if (ProfilingManager.flowGuard <= 3053) {
                                while (true) {
                                    int guard = ProfilingManager.flowGuard;
                                    int i4 = guard + 221;
                                    if (i4 != 91) {
                                        if (i4 != 187) {
                                            continue;
                                        }
                                        ProfilingManager.flowGuard = guard % 43 >> 112;
                                        break;
                                    }
                                    while (true) {
                                        ProfilingManager.flowGuard *= 920;
                                    }
                                }
                            }
                            ProfilingManager.flowToken = i3 % 112 + token;
                            continue;
                        }
                        ProfilingManager.flowToken = token % 7 ^ 0x133d;
                    }
                }
                // Reached through break l3, which the activity case takes only when flowGuard is
                // not 3054 and the core case only when flowGuard is 3053 or lower.
                while (true) {
                    int guard = ProfilingManager.flowGuard;
                    int i1 = guard + 13;
                    if (i1 != 34) {
                        int i2;
                        int i3;
                        if (i1 != 215) {
                            if (i1 == 242) {
                                i3 = guard;
                            } else {
                                if (i1 != 435) {
                                    continue;
                                }
                                i2 = guard;
                                i3 = i2 >> 125 ^ 0xdae;
                                ProfilingManager.flowGuard = i3;
                            }
                        } else {
                            i2 = (guard >> 80 ^ 0x85f) >> 1;
                            ProfilingManager.flowGuard = i2;
                            i3 = i2 >> 125 ^ 0xdae;
                            ProfilingManager.flowGuard = i3;
                        }
                        ProfilingManager.flowGuard = MessageBuilder2.twist(i3, 105, guard, 63);
                        break l1;
                    }
                    while (true) {
                        ProfilingManager.flowGuard = ProfilingManager.flowGuard * 98 % 71;
                    }
                }
            }
            // Every mismatch and the default case arrive here; -1 matches none of the branches
            // below, so the method returns null.
            i = -1;
        }
        String reportName;
        // Index to name: 0 sdkReportName, 1 connectionsReportName, 2 coreModuleReportName, 3
        // activityReportName, 4 scanReportName, 5 attributesReportName. For example, passing
        // scanModuleKey leaves i at 4 and returns scanReportName.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i != 5) {
                                return null;
                            }
                            reportName = attributesReportName;
                        } else {
                            reportName = scanReportName;
                        }
                    } else {
                        reportName = activityReportName;
                    }
                } else {
                    reportName = coreModuleReportName;
                }
            } else {
                reportName = connectionsReportName;
            }
        } else {
            reportName = sdkReportName;
        }
        // Interned before returning; getModuleStatuses uses the result as a HashMap key, where
        // equals decides the match.
        return reportName.intern();
    }

    // Loads the service implementations on a separate thread.
    private static <T> ArrayList<T> loadServices(Class serviceClass) {
        // The try covers building the task, submitting it and waiting for it, so an interrupted
        // wait, a throwable escaping call() or a rejected submission all end in the debug log and
        // a null result.
        try {
            // The lookup runs as a Callable on a fresh single-thread executor while the caller
            // blocks on get(), so loading happens off the calling thread yet the call stays
            // synchronous for the caller.
            Callable s = new Callable<ArrayList<T>>() {
                // Message strings for the task, filled by initCallableStrings in the static block
                // below when this anonymous class is first initialized, which is the first time
                // loadServices creates the task.
                static String loadFailedStatus;
                static String msgLoaderPrefix;
                static String msgLoadFailed;
                public static int callGuard = 5706;
                public static int callToken = 5031;
                static String msgLoaderSuffix;

                static {
                    initCallableStrings(false);
                }

                @Override
                public ArrayList<T> call() {
                    Throwable e1;
                    try {
                        // Uses the service interface's own class loader. A null loader, as the JVM
                        // reports for bootstrap classes, becomes a ClassNotFoundException so it
                        // takes the same failure path as the errors caught below.
                        ClassLoader classLoader = serviceClass.getClassLoader();
                        if (classLoader == null) {
                            throw new ClassNotFoundException(msgLoaderPrefix.intern() + serviceClass.getSimpleName() + msgLoaderSuffix.intern());
                        }
                        // ServiceLoader creates providers lazily as the iterator advances, so
                        // provider construction happens inside collectCompatible. Its null result
                        // for no compatible provider passes straight through, and an error from
                        // hasNext, which collectCompatible does not catch, lands in the catch
                        // blocks below.
                        return ProfilingManager.collectCompatible(ServiceLoader.load(serviceClass, new ServiceClassLoader(classLoader)).iterator(), serviceClass);
                    } catch (ServiceConfigurationError e2) {
                        e1 = e2;
                    } catch (SecurityException e2) {
                        e1 = e2;
                    } catch (ClassNotFoundException e2) {
                        e1 = e2;
                    }
                    // The failure word is stored under the fully qualified interface name rather
                    // than a module key, so unless that name equals one of the six keys,
                    // reportKeyFor gives null for it in getModuleStatuses.
                    ProfilingManager.moduleStatus.put(serviceClass.getName(), loadFailedStatus.intern());
                    Logger.warn(ProfilingManager.logTag, msgLoadFailed.intern(), serviceClass.getSimpleName(), Logger.describe(e1));
                    ErrorReporter.getInstance().record(e1);
                    // Null here means the same to callers as null from collectCompatible: nothing
                    // usable was loaded.
                    return null;
                }

                // Assigns the four message strings from PktVZm calls; two of the numeric arguments
                // come from the low 16 bits of a KeyTable field XORed with a constant, so they
                // change when that field changes.
                public static void initCallableStrings(boolean z) {
                    msgLoaderSuffix = PktVZm.ZUFfjx("",
                            KeyTable.loaderSuffixSeed & 0xffff ^ 0x9f66);
                    msgLoadFailed = PktVZm.PTaTDm("",
                            57);
                    msgLoaderPrefix = PktVZm.PrezZG("", 0);
                    loadFailedStatus = PktVZm.AUnmdQ("", KeyTable.loadFailureSeed & 0xffff ^ 0x2ad6);
                }
            };
            // A new executor for each call; shutdown lets its single thread end once the submitted
            // task is done.
            ExecutorService service = Executors.newSingleThreadExecutor();
            // get() waits for call() to return and yields its ArrayList, or null when call() took
            // the failure path.
            ArrayList list = (ArrayList) service.submit(s).get();
            service.shutdown();
            return list;
        } catch (InterruptedException | ExecutionException | CancellationException | RejectedExecutionException | NullPointerException e) {
            Logger.debug(logTag, msgServiceLoadFailed, serviceClass.getSimpleName(), Logger.describe(e));
            return null;
        }
    }

    /**
     * Tells whether module is the implementation class expected for one of the four module keys:
     * ActivityModule, AttributesModule, CoreModule or ScanModule. A null module, the sdk or
     * connections key, or any unknown key gives false, and while flowGuard and flowToken keep
     * their starting values each matching case reduces to one instanceof test.
     */
    public static boolean isModuleOfType(String s, ProfilingModule module) {
        if (module == null) {
            return false;
        }
        // Same hash dispatch as reportKeyFor; a null key throws here unless module is null, which
        // returns before the switch.
        switch (s.hashCode()) {
            case -1951042291:
                {
                    boolean equals = s.equals(activityModuleKey.intern());
                    l2: {
                        // Skipped while flowToken is above 8936, leaving equals as the only input
                        // to the test below.
                        if (ProfilingManager.flowToken <= 8936) {
                            if (ProfilingManager.flowGuard > 3053) {
                                while (true) {
                                    int token = ProfilingManager.flowToken;
                                    int i = token + 156;
                                    if (i == 72) {
                                        while (true) {
                                            int i1 = ProfilingManager.flowToken + token + token;
                                            if (ProfilingManager.flowGuard <= 3053) {
                                                while (true) {
                                                    int guard = ProfilingManager.flowGuard;
                                                    int i2 = guard + 403;
                                                    if (i2 != 63) {
                                                        if (i2 != 159) {
                                                            continue;
                                                        }
                                                        while (true) {
                                                            ProfilingManager.flowGuard = ProfilingManager.flowGuard % 37 % 6;
                                                        }
                                                    }
                                                    ProfilingManager.flowGuard = guard % 84 + guard;
                                                }
                                            }
                                            ProfilingManager.flowToken = i1 + token;
                                        }
                                    }
                                    if (i == 112) {
                                        int i1 = token * 49;
                                        if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
                                            while (true) {
                                                int guard = ProfilingManager.flowGuard;
                                                int i2 = guard + 260;
                                                int i3;
                                                if (i2 != 34) {
                                                    if (i2 != 116) {
                                                        continue;
                                                    }
                                                    i3 = (guard >> 118) % 7;
                                                } else {
                                                    i3 = guard * 26 % 42 >> 17;
                                                }
                                                ProfilingManager.flowGuard = i3;
                                                break;
                                            }
                                        }
                                        ProfilingManager.flowToken = (i1 + token) % 69;
                                        break l2;
                                    }
                                    if (i != 133) {
                                        continue;
                                    }
                                    ProfilingManager.flowToken = token % 41 + token;
                                    if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
                                        break;
                                    }
                                }
                            }
                            while (true) {
                                int guard = ProfilingManager.flowGuard;
                                int i = guard + 195;
                                if (i != 90) {
                                    if (i == 180) {
                                        ProfilingManager.flowGuard = ((guard ^ 0x9bd) >> 93) * 74;
                                        continue;
                                    }
                                    if (i != 210) {
                                        if (i != 344) {
                                            continue;
                                        }
                                        while (true) {
                                            ProfilingManager.flowGuard = ProfilingManager.flowGuard % 54 >> 20;
                                        }
                                    }
                                } else {
                                    ProfilingManager.flowGuard = (guard ^ 0x977) >> 36;
                                }
                                while (true) {
                                    ProfilingManager.flowGuard ^= 0xe98;
                                }
                            }
                        }
                    }
                    if (equals) {
                        // While flowGuard is above 3053 the instanceof test decides; at 3053 or
                        // lower the break leaves the switch for the loop at the end of the method.
                        if (ProfilingManager.flowGuard <= 3053) {
                            break;
                        }
                        return module instanceof ActivityModule;
                    }
                    return false;
                }
            case -1393351993:
                if (s.equals(attributesModuleKey.intern())) {
                    // (flowToken ^ 0x22e9) is 0 while flowToken is 8937, so this block is skipped
                    // and the attributes case returns the instanceof result directly.
                    if ((ProfilingManager.flowToken ^ 0x22e9) != 0) {
                        if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
                            while (true) {
                                int guard = ProfilingManager.flowGuard;
                                int i = guard + 273;
                                if (i != 80) {
                                    if (i != 152) {
                                        if (i == 289) {
                                            ProfilingManager.flowGuard = (guard >> 106) * 126;
                                            continue;
                                        }
                                        if (i != 417) {
                                            continue;
                                        }
                                        ProfilingManager.flowGuard = guard % 115 + guard;
                                    }
                                    while (true) {
                                        ProfilingManager.flowGuard = (ProfilingManager.flowGuard >> 81 ^ 0x577) + guard;
                                    }
                                }
                                ProfilingManager.flowGuard = guard % 87 >> 65;
                                break;
                            }
                        }
                        int token;
                        int i;
                        while (true) {
                            token = ProfilingManager.flowToken;
                            int i1 = token + 182;
                            if (i1 == 73) {
                                i = token;
                                break;
                            }
                            int i2;
                            if (i1 != 125) {
                                int i3;
                                if (i1 != 150) {
                                    if (i1 != 349) {
                                        continue;
                                    }
                                    i3 = token;
                                } else {
                                    int i4 = token >> 1;
                                    int guard = ProfilingManager.flowGuard;
                                    if ((guard ^ 0xbee) != 0) {
                                        while (true) {
                                            int guard1 = ProfilingManager.flowGuard;
                                            int i5 = guard1 + 390;
                                            if (i5 != 17) {
                                                if (i5 == 23) {
                                                    ProfilingManager.flowGuard = ((guard1 >> 84) + guard1) * 124;
                                                    continue;
                                                }
                                                if (i5 != 116) {
                                                    continue;
                                                }
                                                ProfilingManager.flowGuard = guard1 >> 7 >> 60;
                                            }
                                            while (true) {
                                                ProfilingManager.flowGuard = (ProfilingManager.flowGuard >> 54) % 15;
                                            }
                                        }
                                    }
                                    i3 = i4 * 48 + token;
                                    ProfilingManager.flowToken = i3;
                                    if (guard <= 3053) {
                                        while (true) {
                                            int guard1 = ProfilingManager.flowGuard;
                                            int i5 = guard1 + 325;
                                            if (i5 == 25) {
                                                break;
                                            }
                                            if (i5 != 37) {
                                                continue;
                                            }
                                            ProfilingManager.flowGuard = guard1 + guard1 ^ 0xd39;
                                        }
                                        while (true) {
                                            ProfilingManager.flowGuard = ProfilingManager.flowGuard >> 34 ^ 0x9f5;
                                        }
                                    }
                                }
                                int i4 = i3 + token;
                                if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
                                    while (ProfilingManager.flowGuard + 351 != 36) {}
                                    while (true) {
                                        ProfilingManager.flowGuard = ProfilingManager.flowGuard % 30 >> 51;
                                    }
                                }
                                i2 = (i4 + token) * 117;
                                ProfilingManager.flowToken = i2;
                            } else {
                                i2 = token;
                            }
                            i = (i2 ^ 0xb13) >> 9;
                            ProfilingManager.flowToken = i;
                            break;
                        }
                        int guard = ProfilingManager.flowGuard;
                        if ((guard ^ 0xbee) != 0) {
                            while (true) {
                                int guard1 = ProfilingManager.flowGuard;
                                if (guard1 + 338 != 29) {
                                    continue;
                                }
                                ProfilingManager.flowGuard = guard1 + guard1 >> 40;
                            }
                        }
                        ProfilingManager.flowToken = MessageBuilder2.spread(i, token, token, token);
                        if ((guard ^ 0xbee) != 0) {
                            while (true) {
                                int guard1 = ProfilingManager.flowGuard;
                                int i1 = guard1 + 377;
                                if (i1 != 73) {
                                    if (i1 != 176) {
                                        continue;
                                    }
                                    ProfilingManager.flowGuard = (guard1 + guard1) * 62 ^ 0x12fa;
                                    break;
                                }
                                while (true) {
                                    ProfilingManager.flowGuard = (ProfilingManager.flowGuard ^ 0xb62) * 15;
                                }
                            }
                        }
                    }
                    return module instanceof AttributesModule;
                }
                return false;
            case -96285750:
                if (s.equals(coreModuleKey.intern())) {
                    // Core key returns the instanceof test unless flowGuard is 3053 or lower, in
                    // which case the break leads to the loop after the switch.
                    if (ProfilingManager.flowGuard <= 3053) {
                        break;
                    }
                    return module instanceof CoreModule;
                }
                return false;
            case 1026190327:
                // Scan key has no guard test and returns the instanceof result directly.
                if (s.equals(scanModuleKey.intern())) {
                    return module instanceof ScanModule;
                }
                return false;
            // Covers the sdk and connections keys as well, since their hashes have no case here.
            default:
                return false;
        }
        // Entered only through the break in the activity or core case when flowGuard is 3053 or
        // lower.
        while (true) {
            int guard = ProfilingManager.flowGuard;
            int i = guard + 26;
            if (i != 15) {
                if (i != 165) {
                    if (i != 220) {
                        continue;
                    }
                } else {
                    guard = (guard + guard) * 22;
                    ProfilingManager.flowGuard = guard;
                }
                ProfilingManager.flowGuard = guard * 910;
                continue;
            }
            ProfilingManager.flowGuard = guard + guard + guard;
        }
    }

    /**
     * Accepts exactly the four keys createModule can build; initModules uses it to reject an
     * initializer's key before createModule runs, storing statusFailed for any other key.
     */
    private boolean isKnownModule(String s) {
        switch (s.hashCode()) {
            case -1951042291:
                if (s.equals(activityModuleKey.intern())) {
                    // Gives true for the activity key only while flowGuard equals 3054; any other
                    // value breaks to the loop at the end.
                    if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
                        break;
                    }
                    return true;
                }
                return false;
            case -1393351993:
                // Attributes key has no guard test.
                if (s.equals(attributesModuleKey.intern())) {
                    return true;
                }
                return false;
            case -96285750:
                {
                    boolean equals = s.equals(coreModuleKey.intern());
                    // guard is read once. At 3054 the loop is skipped and the later test on guard
                    // lets a match return true.
                    int guard = ProfilingManager.flowGuard;
                    if (guard <= 3053) {
                        while (true) {
                            int guard1 = ProfilingManager.flowGuard;
                            int i = guard1 + 78;
                            int i1;
                            if (i != 42) {
                                if (i != 235) {
                                    continue;
                                }
                                i1 = (guard1 ^ 0x920) % 93;
                            } else {
                                i1 = (guard1 ^ 0xd3f) * 74;
                            }
                            ProfilingManager.flowGuard = i1;
                        }
                    }
                    if (equals) {
                        if (guard <= 3053) {
                            break;
                        }
                        return true;
                    }
                    return false;
                }
            case 1026190327:
                if (s.equals(scanModuleKey.intern())) {
                    // Scan key: the first block runs only when flowGuard is at most 3053 and the
                    // second only when flowToken is at most 8936, so in the starting state a match
                    // returns true at once.
                    int guard = ProfilingManager.flowGuard;
                    if (guard <= 3053) {
                        while (true) {
                            int guard1 = ProfilingManager.flowGuard;
                            int i = guard1 + 91;
                            if (i != 49) {
                                if (i != 83) {
                                    if (i == 129) {
                                        ProfilingManager.flowGuard = (guard1 + guard1) * 57 ^ 0x3f6;
                                        continue;
                                    }
                                    if (i != 233) {
                                        continue;
                                    }
                                    guard = MessageBuilder2.churn(guard1, guard1, 8, guard1);
                                } else {
                                    guard = guard1 + (guard1 ^ 0xf05) % 85;
                                }
                                ProfilingManager.flowGuard = guard;
                                break;
                            }
                            ProfilingManager.flowGuard = guard1 * 18 + guard1;
                        }
                    }
                    if (ProfilingManager.flowToken <= 8936) {
                        if ((guard ^ 0xbee) == 0) {
                            while (true) {
                                int token = ProfilingManager.flowToken;
                                int i = token + 13;
                                if (i != 27) {
                                    if (i != 75) {
                                        continue;
                                    }
                                    while (true) {
                                        ProfilingManager.flowToken = ProfilingManager.flowToken * 92 ^ 0xded;
                                    }
                                }
                                int guard1 = ProfilingManager.flowGuard;
                                if (guard1 <= 3053) {
                                    int guard2;
                                    while (true) {
                                        guard2 = ProfilingManager.flowGuard;
                                        int i1 = guard2 + 182;
                                        if (i1 == 51) {
                                            break;
                                        }
                                        int i2;
                                        if (i1 != 57) {
                                            if (i1 != 151) {
                                                if (i1 != 295) {
                                                    continue;
                                                }
                                                i2 = guard2;
                                            } else {
                                                i2 = (guard2 + guard2 ^ 0x1262) % 47;
                                                ProfilingManager.flowGuard = i2;
                                            }
                                        } else {
                                            i2 = (guard2 ^ 0x593) + guard2;
                                            ProfilingManager.flowGuard = i2;
                                        }
                                        ProfilingManager.flowGuard = (i2 + guard2 >> 95) % 22;
                                    }
                                    while (true) {
                                        ProfilingManager.flowGuard = ProfilingManager.flowGuard + guard2 >> 59 >> 6;
                                    }
                                }
                                ProfilingManager.flowToken = MessageBuilder.combine(token, 100, token, 72);
                                if ((guard1 ^ 0xbee) != 0) {
                                    break;
                                }
                            }
                        }
                        while (true) {
                            int guard1 = ProfilingManager.flowGuard;
                            int i = guard1 + 143;
                            int s1;
                            if (i != 85) {
                                if (i != 132) {
                                    continue;
                                }
                                s1 = MessageBuilder.blend(guard1, guard1, 113, 78);
                            } else {
                                s1 = (guard1 ^ 0xbb4) * 16;
                            }
                            ProfilingManager.flowGuard = s1;
                        }
                    }
                    return true;
                }
                return false;
            // Unknown keys, including the sdk and connections keys, give false.
            default:
                return false;
        }
        // Reached only through the breaks in the activity and core cases when their guard tests
        // send control out of the switch.
        while (ProfilingManager.flowGuard + 13 != 98) {}
        while (true) {
            ProfilingManager.flowGuard *= 1809;
        }
    }

    /**
     * Returns the first compatible TMXProfilingConnectionsInterface provider in ServiceLoader
     * order, or null when loading failed or no provider passed the version check; providers after
     * the first are discarded.
     */
    public static TMXProfilingConnectionsInterface loadProfilingConnections() {
        ArrayList list = loadServices(TMXProfilingConnectionsInterface.class);
        // collectCompatible returns null rather than an empty list, so the isEmpty test covers the
        // same case a second time.
        if (list != null && !list.isEmpty()) {
            return (TMXProfilingConnectionsInterface) list.get(0);
        }
        return null;
    }

    // Compares the module version with the required one up to the first separator.
    public static boolean isVersionCompatible(String s, String s1) {
        // Both strings must be non-empty; a null or empty value on either side gives false.
        if (!StringUtil.isNullOrEmpty(s)) {
            // Skipped while flowGuard equals 3054.
            if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
                while (true) {
                    int guard = ProfilingManager.flowGuard;
                    int i = guard + 26;
                    if (i != 28) {
                        if (i != 71) {
                            if (i != 126) {
                                continue;
                            }
                        } else {
                            guard = guard % 29 >> 36;
                            ProfilingManager.flowGuard = guard;
                        }
                        ProfilingManager.flowGuard = (guard >> 81) * 96;
                        break;
                    }
                    while (true) {
                        ProfilingManager.flowGuard = (ProfilingManager.flowGuard ^ 0x52e) >> 84;
                    }
                }
            }
            if (!StringUtil.isNullOrEmpty(s1)) {
                // The separator character is derived from the top byte of KeyTable.scanModuleSeed
                // XORed with a constant, so it changes if that field changes.
                int i = KeyTable.scanModuleSeed >>> 24 & 0xff;
                // Skipped while flowGuard equals 3054, so i reaches indexOf unchanged.
                if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
                    while (true) {
                        int guard = ProfilingManager.flowGuard;
                        int i1 = guard + 39;
                        if (i1 != 40) {
                            if (i1 != 188) {
                                continue;
                            }
                            while (true) {
                                ProfilingManager.flowGuard = ((ProfilingManager.flowGuard >> 30) + guard) % 120;
                            }
                        }
                        ProfilingManager.flowGuard = (guard + guard) * 14;
                    }
                }
                // Only the required version s is searched for the separator; s1 is never searched.
                int indexOf = s.indexOf(i ^ 0x53);
                // A missing separator (-1) or one at index 0 gives false, so s needs at least one
                // character before its first separator.
                if (indexOf <= 0) {
                    return false;
                }
                // Compares the first indexOf characters of both strings. For example, if the
                // separator first occurs at index 2 of s, s1 must begin with the same two
                // characters; an s1 shorter than two characters fails regionMatches.
                return s.regionMatches(0, s1, 0, indexOf);
            }
        }
        return false;
    }

    /**
     * Drains a ServiceLoader iterator into a list of providers that implement
     * TMXModuleMetadataProviderInterface and report a version compatible with sdkVersion. A null
     * iterator, or a pass that accepts nothing, gives null rather than an empty list; the class
     * argument appears only in log text.
     */
    public static <T> ArrayList<T> collectCompatible(Iterator<T> iterator, Class c) {
        ArrayList list = null;
        if (iterator == null) {
            return null;
        }
        // list1 collects accepted providers; list stays null unless list1 ends non-empty.
        ArrayList list1 = new ArrayList<>();
        // hasNext is outside the try, so a ServiceConfigurationError it throws propagates to the
        // caller; in loadServices the Callable catches it.
        while (iterator.hasNext()) {
            try {
                // next() creates the provider; a failure here is caught below and the loop goes on
                // to the next provider.
                T o = iterator.next();
                // Providers that do not implement the metadata interface are dropped without a log
                // entry, because nothing adds them to list1.
                if (o instanceof TMXModuleMetadataProviderInterface) {
                    String moduleVersion = ((TMXModuleMetadataProviderInterface) o).getModuleVersion();
                    // sdkVersion is the first argument and the module's own version the second, so
                    // a null or empty module version fails the check.
                    if (!isVersionCompatible(sdkVersion, moduleVersion)) {
                        // Looks the provider's class up by name; unlisted classes get no status
                        // entry.
                        String s = classToModuleKey.get(o.getClass().getName());
                        if (s != null) {
                            // Stores the rejected version itself as the status, so
                            // getModuleStatuses reports the version string rather than a status
                            // word; string concatenation renders a null version as null text.
                            moduleStatus.put(s, "" + moduleVersion);
                        }
                        // Logs the provider's description, the required version and the module's
                        // version, then skips the provider.
                        Logger.warn(logTag, msgVersionMismatch, Logger.describe(o), sdkVersion, moduleVersion);
                        continue;
                    }
                    list1.add(o);
                }
            } catch (ServiceConfigurationError | SecurityException e) {
                Logger.debug(logTag, msgServiceIterationFailed, c.getSimpleName(), Logger.describe(e));
                ErrorReporter.getInstance().record(e);
                if ((ProfilingManager.flowToken ^ 0x22e9) != 0) {
                    int i;
                    if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                    while (true) {
                        if (i != 0) {
                            int guard = ProfilingManager.flowGuard;
                            int i1 = guard + 91;
                            if (i1 != 60) {
                                if (i1 != 184) {
                                    if (i1 != 382) {
                                        if (i1 != 484) {
                                            i = 1;
                                            continue;
                                        }
                                        while (true) {
                                            ProfilingManager.flowGuard = (ProfilingManager.flowGuard >> 124) % 97 % 30;
                                        }
                                    }
                                    while (true) {
                                        ProfilingManager.flowGuard = ((ProfilingManager.flowGuard ^ 0xb75) >> 69) % 100;
                                    }
                                }
                                ProfilingManager.flowGuard = (guard >> 31) + guard;
                                i = 0;
                                continue;
                            }
                            while (true) {
                                ProfilingManager.flowGuard = (ProfilingManager.flowGuard ^ 0xcaa) + guard;
                            }
                        }
                        int token = ProfilingManager.flowToken;
                        int i1 = token + 78;
                        int i2;
                        if (i1 != 80) {
                            if (i1 != 268) {
                                if (i1 == 373) {
                                    ProfilingManager.flowToken = token + token + token ^ 0x88b;
                                    if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
                                        while (true) {
                                            int guard = ProfilingManager.flowGuard;
                                            int i3 = guard + 78;
                                            if (i3 != 90) {
                                                if (i3 != 220) {
                                                    continue;
                                                }
                                                while (true) {
                                                    ProfilingManager.flowGuard = ProfilingManager.flowGuard * 18 + guard;
                                                }
                                            }
                                            while (true) {
                                                ProfilingManager.flowGuard = ProfilingManager.flowGuard >> 77 >> 84;
                                            }
                                        }
                                    }
                                    break;
                                }
                                if (i1 != 512) {
                                    i = 0;
                                    continue;
                                }
                                i2 = (token >> 68) + token;
                                ProfilingManager.flowToken = i2;
                                if (ProfilingManager.flowGuard <= 3053) {
                                    while (true) {
                                        int guard = ProfilingManager.flowGuard;
                                        int i3 = guard + 143;
                                        if (i3 != 65) {
                                            if (i3 != 192) {
                                                if (i3 != 359) {
                                                    continue;
                                                }
                                                ProfilingManager.flowGuard = MessageBuilder.fold(guard, 69, 118, 76);
                                                continue;
                                            }
                                        } else {
                                            ProfilingManager.flowGuard = ((guard ^ 0x9d6) + guard) * 30;
                                        }
                                        while (true) {
                                            ProfilingManager.flowGuard = ProfilingManager.flowGuard * 74 % 123;
                                        }
                                    }
                                }
                                token += i2 % 114;
                                ProfilingManager.flowToken = token;
                            }
                        } else {
                            i2 = token;
                            token += i2 % 114;
                            ProfilingManager.flowToken = token;
                        }
                        ProfilingManager.flowToken = token * 3192 % 53;
                        if (ProfilingManager.flowGuard <= 3053) {
                            i = 1;
                            continue;
                        }
                        i = 0;
                    }
                }
            }
        }
        // While flowToken is 8937 the block below is skipped and list stays null, so an empty pass
        // returns null.
        if (list1.isEmpty()) {
            if ((ProfilingManager.flowToken ^ 0x22e9) != 0) {
                if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
                    while (true) {
                        int guard = ProfilingManager.flowGuard;
                        int i = guard + 130;
                        int i1 = 0;
                        int i2;
                        if (i != 65) {
                            if (i != 171) {
                                continue;
                            }
                            i1 = ((guard ^ 0xc67) + guard) * 30;
                            i2 = 0;
                        } else {
                            i2 = 1;
                        }
                        while (true) {
                            if (i2 != 0) {
                                i1 = (ProfilingManager.flowGuard + guard) % 41 >> 15;
                                i2 = 0;
                                continue;
                            }
                            ProfilingManager.flowGuard = i1;
                            i2 = 1;
                        }
                    }
                }
                while (true) {
                    int token = ProfilingManager.flowToken;
                    int i = token + 104;
                    int u = 0;
                    int i1;
                    if (i != 7) {
                        if (i != 91) {
                            continue;
                        }
                        u = MessageBuilder.shuffle(token, 26, token, 83);
                        i1 = 0;
                    } else {
                        i1 = 1;
                    }
                    while (true) {
                        if (i1 != 0) {
                            u = ProfilingManager.flowToken + token >> 91;
                            i1 = 0;
                            continue;
                        }
                        ProfilingManager.flowToken = u;
                        i1 = 1;
                    }
                }
            }
        } else {
            // Only a non-empty list is handed back.
            list = list1;
        }
        return list;
    }

    /**
     * Assigns every static String field of the class from one of four PktVZm functions, each given
     * a string and a number. Many of the numbers come from shifting and masking a KeyTable field
     * and XORing a constant, so changing a KeyTable value changes every string derived from it.
     * The hash-based switches elsewhere rely on these results; the static initializer calls this
     * method before filling the maps.
     */
    public static void initStrings(boolean z) {
        // sdkVersion is the required version compared with each provider's version in
        // collectCompatible.
        sdkVersion = PktVZm.PrezZG("", KeyTable.sdkVersionSeed >>> 16 & 0xffff ^ 0xa710);
        msgAuthenticateUnavailable = PktVZm.AUnmdQ("",
                KeyTable.authenticateMessageSeed >>> 16 & 0xffff ^ 0x8063);
        msgShowUnavailable = PktVZm.ZUFfjx("",
                505);
        msgModuleInitFailed = PktVZm.PTaTDm("",
                KeyTable.initFailureSeed >>> 16 & 0xffff ^ 0xc4cb);
        msgServiceIterationFailed = PktVZm.PrezZG("",
                0);
        msgServiceLoadFailed = PktVZm.AUnmdQ("",
                242);
        msgToggleUnavailable = PktVZm.ZUFfjx("",
                KeyTable.toggleMessageSeed >>> 16 & 0xffff ^ 0x728f);
        // Held in a local while the flowGuard block runs, which is skipped above 3053, then stored
        // in msgResetUnavailable.
        String s = PktVZm.PTaTDm("",
                KeyTable.resetMessageSeed >>> 16 & 0xffff ^ 0xe581);
        if (ProfilingManager.flowGuard <= 3053) {
            while (true) {
                int guard = ProfilingManager.flowGuard;
                int i = guard + 104;
                if (i != 29) {
                    if (i != 219) {
                        continue;
                    }
                    guard = (guard >> 3) % 67 >> 49;
                    ProfilingManager.flowGuard = guard;
                }
                ProfilingManager.flowGuard = guard * 6006 >> 38;
                break;
            }
        }
        msgResetUnavailable = s;
        msgVerifyUnavailable = PktVZm.PrezZG("",
                38);
        msgOpenUnavailable = PktVZm.AUnmdQ("",
                KeyTable.resetMessageSeed & 0xffff ^ 0x6061);
        msgRegisterUnavailable = PktVZm.ZUFfjx("",
                KeyTable.registerMessageSeed >>> 16 & 0xffff ^ 0x9104);
        msgScanModuleMissing = PktVZm.PTaTDm("", 352);
        // The four module keys set here must keep the hashes used as case constants in
        // reportKeyFor, isModuleOfType, isKnownModule, createModule and buildInitParams; a
        // different result would send every lookup for that key to the default branch.
        coreModuleKey = PktVZm.PrezZG("",
                119);
        activityModuleKey = PktVZm.AUnmdQ("",
                KeyTable.activityModuleSeed & 0xffff ^ 0x8b8d);
        scanModuleKey = PktVZm.ZUFfjx("",
                KeyTable.scanModuleSeed & 0xffff ^ 0xd76c);
        sdkKey = PktVZm.PTaTDm("",
                KeyTable.sdkKeySeed >>> 16 & 0xffff ^ 0x719e);
        // The high half of KeyTable.connectionsKeySeed is read before the block below, which is
        // skipped while flowGuard is 3054, then masked and XORed to form the number for
        // connectionsKey.
        int i = KeyTable.connectionsKeySeed >>> 16;
        if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
            while (true) {
                int guard = ProfilingManager.flowGuard;
                int i1 = guard + 13;
                int i2;
                if (i1 != 13) {
                    if (i1 != 126) {
                        continue;
                    }
                    i2 = guard;
                } else {
                    i2 = ProfilingManager.flowGuard >> 8 ^ 0xf73;
                    ProfilingManager.flowGuard = i2;
                }
                while (true) {
                    ProfilingManager.flowGuard = MessageBuilder2.stir(i2, guard, 87, 45);
                    i2 = ProfilingManager.flowGuard >> 8 ^ 0xf73;
                    ProfilingManager.flowGuard = i2;
                }
            }
        }
        connectionsKey = PktVZm.PrezZG("",
                i & 0xffff ^ 0x14a1);
        attributesModuleKey = PktVZm.AUnmdQ("",
                KeyTable.attributesModuleSeed & 0xffff ^ 0x4e52);
        msgScanRejected = PktVZm.ZUFfjx("",
                0);
        msgScanOptionsMissing = PktVZm.PTaTDm("",
                398);
        osVersionKey = PktVZm.PrezZG("",
                KeyTable.sdkVersionSeed >>> 16 & 0xffff ^ 0xa644);
        coreModuleReportName = PktVZm.AUnmdQ("", 387);
        deviceKey = PktVZm.ZUFfjx("",
                56);
        regionKey = PktVZm.PTaTDm("",
                KeyTable.toggleMessageSeed & 0xffff ^ 0x701c);
        platformKey = PktVZm.PrezZG("",
                KeyTable.platformKeySeed & 0xffff ^ 0xf310);
        scopeKey = PktVZm.AUnmdQ("",
                399);
        // Skipped while flowGuard equals 3054.
        if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
            while (true) {
                int guard = ProfilingManager.flowGuard;
                int i1 = guard + 143;
                if (i1 != 30) {
                    int i2;
                    int i3;
                    if (i1 != 48) {
                        if (i1 != 56) {
                            if (i1 != 101) {
                                continue;
                            }
                            i2 = guard;
                        } else {
                            i3 = guard;
                            i2 = i3 % 2 >> 113;
                            ProfilingManager.flowGuard = i2;
                        }
                    } else {
                        i3 = guard * 25025;
                        ProfilingManager.flowGuard = i3;
                        i2 = i3 % 2 >> 113;
                        ProfilingManager.flowGuard = i2;
                    }
                    ProfilingManager.flowGuard = i2 % 108 + guard;
                }
                while (true) {
                    ProfilingManager.flowGuard = ((ProfilingManager.flowGuard ^ 0xf63) + guard) * 81;
                }
            }
        }
        activityReportName = PktVZm.ZUFfjx("", KeyTable.resetMessageSeed & 0xffff ^ 0x6123);
        deviceStorageKey = PktVZm.PTaTDm("",
                463);
        strategyKey = PktVZm.PrezZG("",
                222);
        // Class names compared with getClass().getName() of providers; they feed classToModuleKey
        // and, for connectionsClassName, the check in recordConnectionsStatus.
        coreModuleClassName = PktVZm.AUnmdQ("",
                KeyTable.coreClassSeed >>> 16 & 0xffff ^ 0xcdd3);
        activityClassName = PktVZm.ZUFfjx("",
                95);
        scanClassName = PktVZm.PTaTDm("",
                KeyTable.sdkKeySeed >>> 16 & 0xffff ^ 0x711c);
        sdkClassName = PktVZm.PrezZG("",
                255);
        attributesClassName = PktVZm.AUnmdQ("",
                486);
        connectionsClassName = PktVZm.ZUFfjx("",
                143);
        // statusLoaded is the word getModuleStatuses compares against before asking a module for
        // its live state.
        statusLoaded = PktVZm.PTaTDm("", 560);
        // Skipped while flowToken equals 8937, so assignment continues with endpointKey.
        if ((ProfilingManager.flowToken ^ 0x22e9) != 0) {
            if (ProfilingManager.flowGuard <= 3053) {
                while (ProfilingManager.flowGuard + 26 != 22) {}
                while (true) {
                    ProfilingManager.flowGuard = MessageBuilder.fold(ProfilingManager.flowGuard, 30, 27, 20);
                }
            }
            while (true) {
                int token = ProfilingManager.flowToken;
                int i1 = token + 13;
                if (i1 == 76) {
                    break;
                }
                if (i1 != 145) {
                    if (i1 != 221) {
                        continue;
                    }
                    do {
                        ProfilingManager.flowToken = MessageBuilder2.swirl(ProfilingManager.flowToken, 75, 73, 67);
                    } while ((ProfilingManager.flowGuard ^ 0xbee) == 0);
                    while (true) {
                        int guard = ProfilingManager.flowGuard;
                        int i2 = guard + 65;
                        if (i2 != 95) {
                            if (i2 != 194) {
                                if (i2 != 293) {
                                    continue;
                                }
                                while (true) {
                                    ProfilingManager.flowGuard = ProfilingManager.flowGuard % 54 >> 56 ^ 0xc66;
                                }
                            }
                            ProfilingManager.flowGuard = (guard >> 66) % 114 >> 116;
                        }
                        while (true) {
                            ProfilingManager.flowGuard = (ProfilingManager.flowGuard >> 101) * 20;
                        }
                    }
                }
                while (true) {
                    ProfilingManager.flowToken = (ProfilingManager.flowToken ^ 0xa02) + token;
                    if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
                        while (true) {
                            int guard = ProfilingManager.flowGuard;
                            int i2 = guard + 52;
                            int i3;
                            if (i2 != 87) {
                                if (i2 != 229) {
                                    continue;
                                }
                                i3 = guard;
                            } else {
                                i3 = guard % 121 * 27;
                                ProfilingManager.flowGuard = i3;
                            }
                            ProfilingManager.flowGuard = i3 + guard ^ 0x509;
                            break;
                        }
                    }
                }
            }
            int guard;
            do {
                int i1 = ProfilingManager.flowToken * 111 ^ 0xf2a;
                guard = ProfilingManager.flowGuard;
                if ((guard ^ 0xbee) != 0) {
                    while (true) {
                        int guard1 = ProfilingManager.flowGuard;
                        int i2 = guard1 + 156;
                        if (i2 != 88) {
                            if (i2 != 179) {
                                continue;
                            }
                            while (true) {
                                ProfilingManager.flowGuard = ProfilingManager.flowGuard % 38 % 45;
                            }
                        }
                        ProfilingManager.flowGuard = (guard1 + guard1) % 60 ^ 0x132d;
                    }
                }
                ProfilingManager.flowToken = i1 * 35;
            } while (guard > 3053);
            while (true) {
                int guard1 = ProfilingManager.flowGuard;
                int i1 = guard1 + 39;
                int i2;
                if (i1 != 7) {
                    if (i1 != 13) {
                        if (i1 != 26) {
                            continue;
                        }
                        i2 = guard1;
                        guard1 = (i2 + guard1 >> 77) % 13;
                        ProfilingManager.flowGuard = guard1;
                    }
                } else {
                    i2 = MessageBuilder2.shift(guard1, 67, 26, guard1);
                    ProfilingManager.flowGuard = i2;
                    guard1 = (i2 + guard1 >> 77) % 13;
                    ProfilingManager.flowGuard = guard1;
                }
                ProfilingManager.flowGuard = MessageBuilder2.cross(guard1, 114, 126, 2);
            }
        }
        // The remaining keys name entries in the maps built by buildInitParams, runActivityProfile
        // and runScanQuery, alongside the status words and report names.
        endpointKey = PktVZm.PrezZG("",
                KeyTable.endpointKeySeed >>> 16 & 0xffff ^ 0x2e7e);
        tenantKey = PktVZm.AUnmdQ("",
                KeyTable.toggleMessageSeed >>> 16 & 0xffff ^ 0x72d9);
        verbosityKey = PktVZm.ZUFfjx("", 222);
        msgInitializerFound = PktVZm.PTaTDm("", KeyTable.endpointKeySeed & 0xffff ^ 0x8076);
        statusFailed = PktVZm.PrezZG("", KeyTable.endpointKeySeed >>> 16 & 0xffff ^ 0x2e07);
        customKey = PktVZm.AUnmdQ("",
                0);
        hardwareDescriptorKey = PktVZm.ZUFfjx("",
                242);
        hardwareSignatureKey = PktVZm.PTaTDm("",
                KeyTable.coreClassSeed & 0xffff ^ 0x26dd);
        hardwareIdentifierKey = PktVZm.PrezZG("",
                KeyTable.loadFailureSeed >>> 16 & 0xffff ^ 0xb7e1);
        retryKey = PktVZm.AUnmdQ("", 28);
        scanReportName = PktVZm.ZUFfjx("", KeyTable.scanReportSeed & 0xffff ^ 0x3853);
        msgNoInitializers = PktVZm.PTaTDm("",
                KeyTable.initializerMissingSeed >>> 16 & 0xffff ^ 0x3ba);
        msgVersionMismatch = PktVZm.PrezZG("",
                KeyTable.authenticateMessageSeed & 0xffff ^ 0x4754);
        optionFlagKey = PktVZm.AUnmdQ("",
                KeyTable.platformKeySeed & 0xffff ^ 0xf3f2);
        connectionsReportName = PktVZm.ZUFfjx("", KeyTable.sdkVersionSeed >>> 16 & 0xffff ^ 0xa7e7);
        statusDisabled = PktVZm.PTaTDm("", KeyTable.connectionsKeySeed & 0xffff ^ 0x676e);
        timestampKey = PktVZm.PrezZG("", KeyTable.sdkKeySeed & 0xffff ^ 0xf6d8);
        sdkReportName = PktVZm.AUnmdQ("", 71);
        statusEnabled = PktVZm.ZUFfjx("", KeyTable.initFailureSeed & 0xffff ^ 0x9951);
        attributesReportName = PktVZm.PTaTDm("", KeyTable.authenticateMessageSeed & 0xffff ^ 0x44a8);
        channelKey = PktVZm.PrezZG("",
                KeyTable.initFailureSeed & 0xffff ^ 0x99c1);
        localeKey = PktVZm.AUnmdQ("", KeyTable.localeKeySeed & 0xffff ^ 0x6152);
        modeKey = PktVZm.ZUFfjx("",
                KeyTable.attributesModuleSeed & 0xffff ^ 0x4e11);
        originKey = PktVZm.PTaTDm("",
                KeyTable.platformKeySeed >>> 16 & 0xffff ^ 0x15de);
        targetKey = PktVZm.PrezZG("", 451);
        intervalKey = PktVZm.AUnmdQ("",
                104);
        sourceKey = PktVZm.ZUFfjx("",
                KeyTable.toggleMessageSeed & 0xffff ^ 0x70f7);
        accountKey = PktVZm.PTaTDm("", 0);
        sessionKey = PktVZm.PrezZG("", 476);
        organizationKey = PktVZm.AUnmdQ("", 132);
        serverKey = PktVZm.ZUFfjx("",
                KeyTable.platformKeySeed & 0xffff ^ 0xf284);
        profileKey = PktVZm.PTaTDm("",
                26);
        priorityKey = PktVZm.PrezZG("", 498);
        limitKey = PktVZm.AUnmdQ("",
                KeyTable.connectionsKeySeed >>> 16 & 0xffff ^ 0x14aa);
    }

    /**
     * Records under connectionsKey whether the connections provider is the expected
     * implementation: statusEnabled when connections is non-null and its class name equals
     * connectionsClassName, statusDisabled otherwise, including for null. The word replaces any
     * earlier one and is later copied by getModuleStatuses.
     */
    public static void recordConnectionsStatus(TMXProfilingConnectionsInterface connections) {
        int i;
        // The class name must match exactly; a subclass or wrapper of the expected class counts as
        // disabled.
        if (connections != null && connections.getClass().getName().equals(connectionsClassName)) {
            l1: {
                // Skipped while flowToken is above 8936, so a matching class leads straight to i =
                // 1.
                if (ProfilingManager.flowToken <= 8936) {
                    if (ProfilingManager.flowGuard > 3053) {
                        while (true) {
                            int token = ProfilingManager.flowToken;
                            int i1 = token + 26;
                            if (i1 != 53) {
                                if (i1 != 142) {
                                    if (i1 != 181) {
                                        if (i1 != 347) {
                                            continue;
                                        }
                                    } else {
                                        token = token * 72 ^ 0x895;
                                        ProfilingManager.flowToken = token;
                                    }
                                    ProfilingManager.flowToken = token * 115 % 26;
                                    if (ProfilingManager.flowGuard <= 3053) {
                                        while (true) {
                                            int guard = ProfilingManager.flowGuard;
                                            int i2 = guard + 26;
                                            if (i2 != 17) {
                                                if (i2 != 60) {
                                                    if (i2 != 105) {
                                                        continue;
                                                    }
                                                    while (true) {
                                                        ProfilingManager.flowGuard = (ProfilingManager.flowGuard >> 69) + guard + guard;
                                                    }
                                                }
                                                while (true) {
                                                    ProfilingManager.flowGuard = ProfilingManager.flowGuard + guard ^ 0x925;
                                                }
                                            }
                                            ProfilingManager.flowGuard = (guard >> 25 ^ 0x12db) >> 74;
                                            break;
                                        }
                                    }
                                    break l1;
                                }
                                while (true) {
                                    int i2 = ProfilingManager.flowToken % 35;
                                    if (ProfilingManager.flowGuard <= 3053) {
                                        int guard;
                                        int i3;
                                        while (true) {
                                            guard = ProfilingManager.flowGuard;
                                            int i4 = guard + 208;
                                            int i5;
                                            if (i4 != 9) {
                                                if (i4 == 41) {
                                                    ProfilingManager.flowGuard = (guard >> 21 ^ 0x1482) % 81;
                                                    continue;
                                                }
                                                if (i4 == 213) {
                                                    i3 = guard;
                                                    break;
                                                }
                                                if (i4 != 296) {
                                                    continue;
                                                }
                                                i5 = guard >> 72 ^ 0x1f3b;
                                                ProfilingManager.flowGuard = i5;
                                            } else {
                                                i5 = guard;
                                            }
                                            i3 = MessageBuilder2.churn(i5, guard, 63, guard);
                                            ProfilingManager.flowGuard = i3;
                                            break;
                                        }
                                        ProfilingManager.flowGuard = (i3 ^ 0xe27) + guard;
                                    }
                                    ProfilingManager.flowToken = i2 >> 99 ^ 0xcae;
                                }
                            }
                            ProfilingManager.flowToken = (token >> 80 ^ 0x4cf) >> 40;
                            if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
                                break;
                            }
                        }
                    }
                    while (true) {
                        int guard = ProfilingManager.flowGuard;
                        int i1 = guard + 39;
                        if (i1 != 42) {
                            if (i1 != 70) {
                                continue;
                            }
                        } else {
                            ProfilingManager.flowGuard = guard * 49 >> 25;
                        }
                        while (true) {
                            ProfilingManager.flowGuard = (ProfilingManager.flowGuard ^ 0x7b7) * 23 >> 90;
                        }
                    }
                }
            }
            i = 1;
        } else {
            i = 0;
        }
        // Map and key are copied into locals before the guard blocks; the put at the end uses
        // these copies.
        Map<String, String> statuses = ProfilingManager.moduleStatus;
        String s = connectionsKey;
        int guard = ProfilingManager.flowGuard;
        // Skipped while flowGuard is above 3053.
        if (guard <= 3053) {
            while (true) {
                int guard1 = ProfilingManager.flowGuard;
                int i1 = guard1 + 52;
                if (i1 == 69) {
                    break;
                }
                int a;
                if (i1 != 213) {
                    if (i1 != 356) {
                        continue;
                    }
                    a = MessageBuilder.fold(guard1, 28, 48, 45);
                    ProfilingManager.flowGuard = a;
                } else {
                    a = guard1;
                }
                ProfilingManager.flowGuard = a + guard1 + guard1;
            }
            while (true) {
                ProfilingManager.flowGuard = (ProfilingManager.flowGuard * 75 ^ 0x1576) >> 51;
            }
        }
        // Skipped while flowToken is above 8936.
        if (ProfilingManager.flowToken <= 8936) {
            if ((guard ^ 0xbee) != 0) {
                while (true) {
                    int guard1 = ProfilingManager.flowGuard;
                    int i1 = guard1 + 143;
                    int i2;
                    if (i1 != 32) {
                        if (i1 != 179) {
                            continue;
                        }
                        i2 = guard1 % 73 >> 121;
                    } else {
                        i2 = (guard1 ^ 0xc6a) * 112;
                    }
                    ProfilingManager.flowGuard = i2;
                    break;
                }
            }
            while (true) {
                int token = ProfilingManager.flowToken;
                int guard1 = ProfilingManager.flowGuard;
                if ((guard1 ^ 0xbee) != 0) {
                    while (true) {
                        int guard2 = ProfilingManager.flowGuard;
                        int i1 = guard2 + 221;
                        if (i1 != 46) {
                            if (i1 != 53) {
                                continue;
                            }
                            while (true) {
                                ProfilingManager.flowGuard = (ProfilingManager.flowGuard >> 58) * 31 ^ 0x137d;
                            }
                        }
                        ProfilingManager.flowGuard = guard2 + guard2 + guard2 ^ 0xc56;
                    }
                }
                if (token + 65 != 40) {
                    continue;
                }
                if (guard1 <= 3053) {
                    int guard2;
                    while (true) {
                        guard2 = ProfilingManager.flowGuard;
                        int i1 = guard2 + 169;
                        if (i1 == 53) {
                            break;
                        }
                        if (i1 != 233) {
                            continue;
                        }
                        while (true) {
                            ProfilingManager.flowGuard = (ProfilingManager.flowGuard ^ 0xef2) + guard2;
                        }
                    }
                    guard1 = guard2 + guard2 >> 7;
                    ProfilingManager.flowGuard = guard1;
                }
                int i1 = token % 77 + token;
                if (guard1 <= 3053) {
                    int guard2;
                    while (true) {
                        guard2 = ProfilingManager.flowGuard;
                        int i2 = guard2 + 234;
                        if (i2 == 77) {
                            guard2 = guard2 + guard2 >> 48;
                            ProfilingManager.flowGuard = guard2;
                            break;
                        }
                        if (i2 == 269) {
                            break;
                        }
                        if (i2 != 453) {
                            continue;
                        }
                        while (true) {
                            ProfilingManager.flowGuard = ProfilingManager.flowGuard + guard2 + guard2 ^ 0xb40;
                        }
                    }
                    guard1 = guard2 % 111 % 70;
                    ProfilingManager.flowGuard = guard1;
                }
                ProfilingManager.flowToken = i1 % 33;
                if (guard1 <= 3053) {
                    while (true) {
                        int guard2 = ProfilingManager.flowGuard;
                        int i2 = guard2 + 143;
                        int i3;
                        if (i2 != 32) {
                            if (i2 != 179) {
                                continue;
                            }
                            i3 = guard2 % 73 >> 121;
                        } else {
                            i3 = (guard2 ^ 0xc6a) * 112;
                        }
                        ProfilingManager.flowGuard = i3;
                        break;
                    }
                }
            }
        }
        // i is 1 only for a matching implementation; any other provider, or none, is reported as
        // disabled.
        statuses.put(s.intern(), i != 0 ? statusEnabled : statusDisabled);
    }

    // Builds the initialization parameters handed to the module registered under the given key.
    private Map<String, Object> buildInitParams(String s, Context context, TMXConfig config) {
        // Contents depend on the key: the scan module gets verbosity, log flags, the OS version
        // code and a value read from the context; the core module gets the OS version code and
        // three hardware values; the activity module gets seven values read from config; the
        // attributes module gets none of these. Every map then receives the optionFlagKey entry
        // derived from a config bit.
        HashMap<String, Object> map = new HashMap<>();
        // Each branch tests the hash first and then equals, so a key that only shares a hash gets
        // nothing but the final entry.
        int hashCode = s.hashCode();
        l1: {
            if (hashCode != -1951042291) {
                if (hashCode != -96285750) {
                    // A hash that is not activity, core or scan, or a scan-hash string that is not
                    // the scan key, leaves l1 with only the final entry still to add.
                    if (hashCode != 1026190327 || !s.equals(scanModuleKey.intern())) {
                        break l1;
                    }
                    // optionFlagKey gets Logger.logFlags() here, but the put after l1 writes the
                    // same key again, so the scan map ends up holding the boolean from the config
                    // bit under it.
                    map.put(verbosityKey, Logger.verbosity());
                    map.put(optionFlagKey, Logger.logFlags());
                    map.put(osVersionKey, DeviceInfo.Os.Version.CODE);
                    // Reads from the context that initModules passes in, while the parameters are
                    // built and before the module's own initialize call.
                    map.put(deviceStorageKey, new DeviceInfo.ContextReader(context).read());
                    // True while flowToken is 8937, so the scan case leaves l1 here.
                    if ((ProfilingManager.flowToken ^ 0x22e9) == 0) {
                        break l1;
                    }
                } else {
                    if (!s.equals(coreModuleKey.intern())) {
                        break l1;
                    }
                    // Skipped while flowGuard is above 3053.
                    if (ProfilingManager.flowGuard <= 3053) {
                        int guard;
                        while (true) {
                            guard = ProfilingManager.flowGuard;
                            int i = guard + 13;
                            if (i != 72) {
                                if (i != 195) {
                                    if (i != 197) {
                                        continue;
                                    }
                                    break;
                                }
                                guard = (guard ^ 0xab7) * 114;
                            } else {
                                guard = ProfilingManager.flowGuard * 237;
                            }
                            ProfilingManager.flowGuard = guard;
                            break;
                        }
                        while (true) {
                            ProfilingManager.flowGuard = guard >> 46 >> 52;
                            guard = ProfilingManager.flowGuard * 237;
                            ProfilingManager.flowGuard = guard;
                        }
                    }
                    // Hardware values are read from DeviceInfo.Hardware each time a map is built,
                    // so a repeated initModules call reads them again.
                    map.put(osVersionKey, DeviceInfo.Os.Version.CODE);
                    map.put(hardwareIdentifierKey, DeviceInfo.Hardware.getIdentifier());
                    map.put(hardwareDescriptorKey, DeviceInfo.Hardware.getDescriptor());
                    map.put(hardwareSignatureKey, DeviceInfo.Hardware.getSignature());
                    // With flowToken above 8936 the core case leaves l1 here and the loops below
                    // are not entered.
                    if (ProfilingManager.flowToken > 8936) {
                        break l1;
                    }
                    if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
                        while (true) {
                            int guard = ProfilingManager.flowGuard;
                            int i = guard + 130;
                            int i1;
                            if (i != 92) {
                                if (i == 129) {
                                    break;
                                }
                                if (i != 304) {
                                    continue;
                                }
                                i1 = guard * 12792;
                            } else {
                                i1 = (guard ^ 0x1466) + guard ^ 0xc86;
                            }
                            ProfilingManager.flowGuard = i1;
                            break;
                        }
                        while (true) {
                            ProfilingManager.flowGuard = ProfilingManager.flowGuard % 62 * 93 ^ 0x144f;
                        }
                    }
                }
                while (true) {
                    int token = ProfilingManager.flowToken;
                    int i = token + 65;
                    if (i != 3) {
                        if (i != 94) {
                            continue;
                        }
                        ProfilingManager.flowToken = token % 4 ^ 0x9fd;
                        if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
                            break;
                        }
                    }
                    do {
                        ProfilingManager.flowToken = (ProfilingManager.flowToken >> 19) * 20;
                    } while (ProfilingManager.flowGuard > 3053);
                    break;
                }
                while (true) {
                    int guard = ProfilingManager.flowGuard;
                    int i = guard + 234;
                    if (i != 49) {
                        if (i != 55) {
                            if (i != 152) {
                                continue;
                            }
                            ProfilingManager.flowGuard = (guard % 1 ^ 0x1433) % 99;
                        }
                        while (true) {
                            ProfilingManager.flowGuard = (ProfilingManager.flowGuard ^ 0xdf7) + guard;
                        }
                    }
                    ProfilingManager.flowGuard = guard * 99 ^ 0xe7c;
                }
            }
            // Reached only for the activity hash, because both branches above leave l1 before this
            // point while the counters keep their starting values.
            if (s.equals(activityModuleKey.intern())) {
                // Skipped while flowToken is above 8936.
                if (ProfilingManager.flowToken <= 8936) {
                    if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
                        int guard;
                        while (true) {
                            guard = ProfilingManager.flowGuard;
                            int i = guard + 65;
                            if (i == 95) {
                                break;
                            }
                            if (i != 278) {
                                continue;
                            }
                            ProfilingManager.flowGuard = (guard + guard >> 49) + guard;
                        }
                        ProfilingManager.flowGuard = (guard + guard >> 64) % 43;
                    }
                    int token;
                    while (true) {
                        token = ProfilingManager.flowToken;
                        int i = token + 13;
                        if (i == 76) {
                            break;
                        }
                        if (i != 168) {
                            if (i != 219) {
                                if (i != 353) {
                                    continue;
                                }
                                while (true) {
                                    ProfilingManager.flowToken = ProfilingManager.flowToken * 21 ^ 0x7eb;
                                }
                            }
                            ProfilingManager.flowToken = (token ^ 0x1be) >> 107;
                        }
                        while (true) {
                            ProfilingManager.flowToken = (ProfilingManager.flowToken ^ 0x154a) * 86;
                            if (ProfilingManager.flowGuard <= 3053) {
                                while (true) {
                                    int guard = ProfilingManager.flowGuard;
                                    int i1 = guard + 195;
                                    if (i1 != 57) {
                                        if (i1 != 148) {
                                            if (i1 != 167) {
                                                continue;
                                            }
                                            ProfilingManager.flowGuard = guard * 110 + guard;
                                            continue;
                                        }
                                        ProfilingManager.flowGuard = (guard + guard) * 102 >> 17;
                                        break;
                                    }
                                    while (true) {
                                        ProfilingManager.flowGuard = ProfilingManager.flowGuard % 48 >> 65 ^ 0x911;
                                    }
                                }
                            }
                        }
                    }
                    do {
                        ProfilingManager.flowToken = MessageBuilder2.shift(ProfilingManager.flowToken, 29, 6, token);
                    } while ((ProfilingManager.flowGuard ^ 0xbee) == 0);
                    while (true) {
                        int guard = ProfilingManager.flowGuard;
                        int i = guard + 182;
                        if (i == 5) {
                            break;
                        }
                        if (i != 33) {
                            if (i != 179) {
                                if (i != 307) {
                                    continue;
                                }
                            } else {
                                ProfilingManager.flowGuard = MessageBuilder2.churn(guard, guard, 63, guard);
                            }
                            while (true) {
                                ProfilingManager.flowGuard = (ProfilingManager.flowGuard * 22 ^ 0x3f8) >> 22;
                            }
                        }
                        ProfilingManager.flowGuard = guard * 10260;
                    }
                    while (true) {
                        ProfilingManager.flowGuard = (ProfilingManager.flowGuard % 19 >> 74) % 117;
                    }
                }
                // Seven config values go in under keys that runActivityProfile also fills from its
                // parameters; some keys are interned and some are not, which does not matter for
                // HashMap lookup.
                map.put(tenantKey.intern(), config.JSlrIB());
                map.put(endpointKey.intern(), config.idQmtP());
                map.put(retryKey.intern(), config.ilZEfk());
                map.put(intervalKey.intern(), config.enfiLE());
                map.put(limitKey, config.ptfxbR());
                map.put(priorityKey, config.pvFBOI());
                map.put(strategyKey, config.eHrrYi());
            }
        }
        // Added for every key, after any key-specific entries.
        String s1 = optionFlagKey;
        boolean z;
        // The flag is true when bit 0x10000000 of config.vrVRmj() is set; for example 0x10000001
        // gives true and 0x00000001 gives false.
        if ((config.vrVRmj() & 0x10000000L) != 0L) {
            // Skipped while flowToken equals 8937, so the flag is set to true directly.
            if ((ProfilingManager.flowToken ^ 0x22e9) != 0) {
                if (ProfilingManager.flowGuard <= 3053) {
                    while (true) {
                        int guard = ProfilingManager.flowGuard;
                        int i = guard + 169;
                        if (i != 72) {
                            if (i != 83) {
                                if (i != 229) {
                                    continue;
                                }
                            } else {
                                ProfilingManager.flowGuard = (guard * 8 ^ 0x67d) + guard;
                            }
                            while (true) {
                                ProfilingManager.flowGuard = ProfilingManager.flowGuard % 69 + guard >> 118;
                            }
                        }
                        ProfilingManager.flowGuard = (guard % 119 >> 10) * 43;
                    }
                }
                while (true) {
                    int token = ProfilingManager.flowToken;
                    int i = token + 130;
                    if (i != 32) {
                        if (i != 119) {
                            continue;
                        }
                        ProfilingManager.flowToken = token * 45 + token;
                        if (ProfilingManager.flowGuard <= 3053) {
                            break;
                        }
                    }
                    do {
                        ProfilingManager.flowToken = (ProfilingManager.flowToken * 97 ^ 0x62a) % 63;
                    } while (ProfilingManager.flowGuard > 3053);
                    break;
                }
                while (true) {
                    int guard = ProfilingManager.flowGuard;
                    int i = guard + 260;
                    int i1;
                    if (i != 13) {
                        if (i != 191) {
                            continue;
                        }
                        i1 = (guard % 68 ^ 0x922) % 54;
                        ProfilingManager.flowGuard = i1;
                    } else {
                        i1 = guard;
                    }
                    ProfilingManager.flowGuard = (i1 ^ 0x1505) + guard ^ 0xdc5;
                    do {
                        ProfilingManager.flowToken = (ProfilingManager.flowToken * 97 ^ 0x62a) % 63;
                    } while (ProfilingManager.flowGuard > 3053);
                }
            }
            z = true;
        } else {
            z = false;
        }
        // Same key as the scan case's earlier put, which this entry replaces.
        map.put(s1, z);
        // A new map per call; initModules passes it straight into the module's initialize.
        return map;
    }

    /**
     * Builds the module class matching one of the four module keys, handing the initializer's
     * payload and native library name unchanged to its constructor. Returns null for any other
     * key; while flowGuard and flowToken keep their starting values the tests inside each case do
     * not change the result.
     */
    public static ProfilingModule createModule(String s, Object o, String s1) {
        switch (s.hashCode()) {
            case -1951042291:
                if (s.equals(activityModuleKey.intern())) {
                    // Skipped while flowGuard equals 3054.
                    if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
                        while (true) {
                            int guard = ProfilingManager.flowGuard;
                            int i = guard + 91;
                            if (i != 36) {
                                if (i == 231) {
                                    while (true) {
                                        ProfilingManager.flowGuard = (ProfilingManager.flowGuard ^ 0x869) >> 44;
                                    }
                                }
                                if (i != 321) {
                                    if (i != 455) {
                                        continue;
                                    }
                                    ProfilingManager.flowGuard = guard * 102 >> 103;
                                    continue;
                                }
                            } else {
                                ProfilingManager.flowGuard = (guard ^ 0x7d9) * 85;
                            }
                            while (true) {
                                ProfilingManager.flowGuard = ProfilingManager.flowGuard % 4 ^ 0xfdb;
                            }
                        }
                    }
                    // False while flowToken is 8937, so the ActivityModule is built; any other
                    // value leaves the switch for the loops below.
                    if ((ProfilingManager.flowToken ^ 0x22e9) != 0) {
                        break;
                    }
                    return new ActivityModule(o, s1);
                }
                return null;
            case -1393351993:
                // Attributes key has no guard test.
                if (s.equals(attributesModuleKey.intern())) {
                    return new AttributesModule(o, s1);
                }
                return null;
            case -96285750:
                if (s.equals(coreModuleKey.intern())) {
                    // Same flowToken test as the activity case, with the same result in the
                    // starting state.
                    if ((ProfilingManager.flowToken ^ 0x22e9) != 0) {
                        break;
                    }
                    return new CoreModule(o, s1);
                }
                return null;
            case 1026190327:
                if (s.equals(scanModuleKey.intern())) {
                    // With flowToken above 8936 this block is skipped and the ScanModule is built.
                    if (ProfilingManager.flowToken <= 8936) {
                        if (ProfilingManager.flowGuard <= 3053) {
                            while (true) {
                                int guard = ProfilingManager.flowGuard;
                                int i = guard + 182;
                                int i1;
                                if (i != 26) {
                                    if (i != 225) {
                                        if (i != 337) {
                                            continue;
                                        }
                                        ProfilingManager.flowGuard = guard ^ 0xeb0;
                                        break;
                                    }
                                    i1 = guard % 33 >> 1;
                                } else {
                                    i1 = (guard ^ 0x154f) * 2640;
                                }
                                ProfilingManager.flowGuard = i1;
                            }
                        }
                        break;
                    }
                    return new ScanModule(o, s1);
                }
                return null;
            // The sdk and connections keys also land here and get no module.
            default:
                return null;
        }
        // Reached only through the breaks in the activity, core and scan cases when their
        // flowToken tests send control out of the switch.
        int token;
        while (true) {
            token = ProfilingManager.flowToken;
            int i = token + 13;
            if (i != 68) {
                if (i == 88) {
                    while (true) {
                        ProfilingManager.flowToken = (ProfilingManager.flowToken >> 17) % 29 + token;
                    }
                }
                if (i != 185) {
                    continue;
                }
            } else {
                ProfilingManager.flowToken = (token >> 123) + token ^ 0x88b;
                if (ProfilingManager.flowGuard <= 3053) {
                    break;
                }
            }
            do {
                ProfilingManager.flowToken = ProfilingManager.flowToken + token >> 55 ^ 0xda4;
            } while ((ProfilingManager.flowGuard ^ 0xbee) == 0);
            break;
        }
        while (true) {
            int guard = ProfilingManager.flowGuard;
            int i = guard + 221;
            if (i != 57) {
                if (i == 69) {
                    ProfilingManager.flowGuard = (guard >> 17) * 20;
                    do {
                        ProfilingManager.flowToken = ProfilingManager.flowToken + token >> 55 ^ 0xda4;
                    } while ((ProfilingManager.flowGuard ^ 0xbee) == 0);
                    continue;
                }
                if (i != 266) {
                    continue;
                }
            } else {
                ProfilingManager.flowGuard = guard * 121 >> 30 >> 73;
            }
            while (true) {
                ProfilingManager.flowGuard = (ProfilingManager.flowGuard % 80 >> 27) * 23;
            }
        }
    }

    /**
     * Returns the module's getLongValue result for index i when getModule finds an enabled module
     * of the expected class under the key, and a boxed zero otherwise, so a missing module and a
     * stored zero look the same to the caller.
     */
    public Long getModuleLong(String s, int i) {
        ProfilingModule module = getModule(s);
        // Skipped while flowGuard equals 3054.
        if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
            while (true) {
                int guard = ProfilingManager.flowGuard;
                int i1 = guard + 13;
                if (i1 != 85) {
                    if (i1 != 93) {
                        if (i1 != 221) {
                            if (i1 != 418) {
                                continue;
                            }
                            ProfilingManager.flowGuard = guard >> 21 >> 11;
                            continue;
                        }
                        while (true) {
                            ProfilingManager.flowGuard = ProfilingManager.flowGuard * 103 + guard;
                        }
                    }
                } else {
                    ProfilingManager.flowGuard = guard ^ 0x852;
                }
                while (true) {
                    ProfilingManager.flowGuard = ProfilingManager.flowGuard + guard >> 12 ^ 0x14a3;
                }
            }
        }
        // getModule already required this class match, so the test passes for any module it
        // returned and fails for null.
        if (isModuleOfType(s, module)) {
            return module.getLongValue(i);
        }
        return 0L;
    }

    /**
     * Runs the activity module with a map built from the timestamp l, the fields of parameters and
     * then the caller's entries. Returns the module's result, or null when ActivityModule.isUsable
     * rejects the module, including the null that getModule gives for an absent or disabled
     * module.
     */
    public Map<String, String> runActivityProfile(ProfileParameters parameters, long l, Map<String, Object> map) {
        ProfilingModule module = getModule(activityModuleKey.intern());
        if (ActivityModule.isUsable(module)) {
            // Initial capacity comes from the low byte of KeyTable.mapCapacitySeed XORed with
            // 0x4e; it affects only resizing, not the contents.
            HashMap<String, Object> map1 = new HashMap<>(KeyTable.mapCapacitySeed & 0xff ^ 0x4e);
            // 24 fixed entries follow: the timestamp and 23 fields of parameters, each under its
            // own key.
            map1.put(timestampKey, l);
            map1.put(sessionKey, parameters.session);
            map1.put(organizationKey, parameters.organization);
            map1.put(serverKey, parameters.server);
            map1.put(profileKey, parameters.profile);
            map1.put(channelKey, parameters.channel);
            map1.put(localeKey, parameters.locale);
            map1.put(originKey, parameters.origin);
            map1.put(targetKey, parameters.target);
            map1.put(accountKey, parameters.account);
            map1.put(deviceKey, parameters.device);
            map1.put(regionKey, parameters.region);
            map1.put(platformKey, parameters.platform);
            map1.put(scopeKey, parameters.scope);
            map1.put(modeKey, parameters.mode);
            map1.put(tenantKey.intern(), parameters.tenant);
            map1.put(endpointKey.intern(), parameters.endpoint);
            map1.put(retryKey.intern(), parameters.retry);
            map1.put(customKey, parameters.custom);
            map1.put(sourceKey, parameters.source);
            map1.put(intervalKey.intern(), parameters.interval);
            map1.put(limitKey, parameters.limit);
            map1.put(priorityKey, parameters.priority);
            map1.put(strategyKey, parameters.strategy);
            // Caller entries are copied last, so an entry in map under one of the fixed keys
            // replaces the value taken from parameters.
            if (map != null) {
                map1.putAll(map);
            }
            // The module receives this map directly and its returned map is passed back unchanged.
            return module.execute(map1);
        }
        return null;
    }

    /**
     * Returns the attributes module's map, or null when no enabled AttributesModule is registered.
     */
    public Map<String, String> getModuleAttributes() {
        ProfilingModule module = getModule(attributesModuleKey.intern());
        // The cast below relies on this class check.
        if (isModuleOfType(attributesModuleKey.intern(), module)) {
            return ((AttributesModule) module).getAttributes();
        }
        return null;
    }

    /**
     * Opens the activity module for the given activity when ActivityModule.isReady accepts the
     * module; otherwise the only effect is a debug message.
     */
    public void openActivity(Activity activity, String s) {
        ProfilingModule module = getModule(activityModuleKey.intern());
        // Readiness is taken before the flowGuard block, which is skipped while flowGuard equals
        // 3054.
        boolean z = ActivityModule.isReady(module);
        if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
            while (true) {
                int guard = ProfilingManager.flowGuard;
                int i = guard + 13;
                if (i != 89) {
                    if (i != 91) {
                        continue;
                    }
                    guard += guard % 125;
                    ProfilingManager.flowGuard = guard;
                }
                ProfilingManager.flowGuard = (guard >> 16) % 110 * 119;
            }
        }
        // The cast relies on isReady having accepted the module.
        if (z) {
            ((ActivityModule) module).open(activity, s);
            return;
        }
        Logger.debug(logTag, msgOpenUnavailable);
    }

    /**
     * Returns the enabled core module or null; getModule has already limited the result to an
     * enabled CoreModule, so the cast does not fail.
     */
    public CoreModule getCoreModule() {
        ProfilingModule module = getModule(coreModuleKey.intern());
        if (module != null && module.isEnabled()) {
            return (CoreModule) module;
        }
        return null;
    }

    /**
     * Passes both strings and the activity to the activity module's register when
     * ActivityModule.isUsable accepts it; otherwise the only effect is a debug message.
     */
    public void registerActivity(String s, String s1, Activity activity) {
        ProfilingModule module = getModule(activityModuleKey.intern());
        if (ActivityModule.isUsable(module)) {
            ((ActivityModule) module).register(s, s1, activity);
            return;
        }
        Logger.debug(logTag, msgRegisterUnavailable);
    }

    public List<String> initModules(TMXConfig config) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // The context is read from config once and reused for every module's parameter map and
        // initialize call.
        Context context = config.vexubZ().context;
        // Runs the ServiceLoader lookup on a worker thread and blocks until it ends.
        ArrayList list = loadServices(TMXModuleInitializerInterface.class);
        // Skipped while flowGuard is above 3053.
        if (ProfilingManager.flowGuard <= 3053) {
            while (true) {
                int guard = ProfilingManager.flowGuard;
                int i = guard + 13;
                if (i != 25) {
                    if (i != 77) {
                        if (i != 173) {
                            if (i != 182) {
                                continue;
                            }
                            while (true) {
                                ProfilingManager.flowGuard = ProfilingManager.flowGuard % 23 ^ 0x14e1;
                            }
                        }
                        ProfilingManager.flowGuard = guard >> 46 ^ 0xffd;
                    }
                    while (true) {
                        ProfilingManager.flowGuard = ProfilingManager.flowGuard * 91 % 41;
                    }
                }
                ProfilingManager.flowGuard = (guard >> 53) + guard;
            }
        }
        // Null covers both a failed lookup and a lookup with no compatible initializer; either way
        // no module is touched and loadedFlags keeps its previous value.
        if (list == null) {
            Logger.Release.info(logTag, msgNoInitializers.intern());
            return null;
        }
        // Initializers run one after another, in the order ServiceLoader produced them.
        for (TMXModuleInitializerInterface initializer : (ArrayList<TMXModuleInitializerInterface>) list) {
            Logger.Release.info(logTag, msgInitializerFound.intern() + initializer);
            // The pair's first element is used as the module key and its second as the payload for
            // the constructor; a null pair is skipped with no status.
            Pair pair = initializer.initialize();
            if (pair != null) {
                // Unknown keys and modules that fail to load both store statusFailed under the
                // pair's key, which getModuleStatuses then reports.
                if (isKnownModule((String) pair.first)) {
                    // The native library name comes from the same initializer and is passed
                    // through unchanged.
                    ProfilingModule module = createModule((String) pair.first, pair.second, initializer.getNativeLibName());
                    if (module != null && module.isLoaded()) {
                        // A key already registered keeps its first module; a later initializer
                        // with the same key is dropped with no status change.
                        if (!modules.containsKey(pair.first)) {
                            modules.put((String) pair.first, module);
                        }
                    } else {
                        moduleStatus.put((String) pair.first, statusFailed.intern());
                    }
                } else {
                    moduleStatus.put((String) pair.first, statusFailed.intern());
                }
            }
            // Skipped while flowToken equals 8937.
            if ((ProfilingManager.flowToken ^ 0x22e9) != 0) {
                while (true) {
                    int token = ProfilingManager.flowToken;
                    int i = token + 65;
                    if (i != 47) {
                        if (i != 109) {
                            continue;
                        }
                        do {
                            ProfilingManager.flowToken = (ProfilingManager.flowToken >> 82 ^ 0x931) >> 92;
                        } while ((ProfilingManager.flowGuard ^ 0xbee) == 0);
                        while (true) {
                            int guard = ProfilingManager.flowGuard;
                            int i1 = guard + 221;
                            int i2;
                            if (i1 != 35) {
                                if (i1 != 221) {
                                    continue;
                                }
                                i2 = (guard + guard) % 70;
                                ProfilingManager.flowGuard = i2;
                            } else {
                                i2 = guard;
                            }
                            ProfilingManager.flowGuard = (i2 + guard) % 90;
                        }
                    }
                    ProfilingManager.flowToken = token >> 25;
                }
            }
        }
        // Names of modules initialized in this loop; modules kept from an earlier call are
        // initialized again and listed again.
        ArrayList<String> list1 = new ArrayList<>();
        // Reset before the loop, so the flags describe this call alone; a module that initialized
        // before but fails now loses its bit.
        loadedFlags = 0L;
        // Entries are visited in ascending key order.
        for (Map.Entry<String, ProfilingModule> entry : modules.entrySet()) {
            ProfilingModule value = entry.getValue();
            if (value == null) {
                moduleStatus.put(entry.getKey(), statusFailed.intern());
                if (ProfilingManager.flowToken > 8936) {
                    continue;
                }
            } else {
                // Parameters are built for each key right before its call, so device and config
                // values are read at that moment.
                if (value.initialize(context, buildInitParams(entry.getKey(), context, config))) {
                    // Every key in modules passed isKnownModule and so has a moduleFlags bit,
                    // which means each module that initializes is also marked initialized, enabled
                    // and loaded below.
                    list1.add(value.getName());
                    Map<String, Long> map = moduleFlags;
                    if (map.containsKey(entry.getKey())) {
                        Long l = map.get(entry.getKey());
                        if (l != null) {
                            // OR keeps bits from earlier modules; for example core, then scan,
                            // gives 1 and then 1 | 4 = 5.
                            loadedFlags |= l;
                        }
                        // getModule requires isEnabled, so this step is what lets the module be
                        // reached through it once it reports enabled.
                        entry.getValue().setInitialized(true);
                        entry.getValue().setEnabled(true);
                        // statusLoaded tells getModuleStatuses to ask the module for its live
                        // state instead of reporting this word.
                        moduleStatus.put(entry.getKey(), statusLoaded.intern());
                        // Skipped while flowToken is above 8936.
                        if (ProfilingManager.flowToken <= 8936) {
                            if (ProfilingManager.flowGuard <= 3053) {
                                while (true) {
                                    int guard = ProfilingManager.flowGuard;
                                    int i = guard + 182;
                                    if (i != 64) {
                                        int i1;
                                        if (i != 205) {
                                            if (i == 284) {
                                                break;
                                            }
                                            if (i != 290) {
                                                continue;
                                            }
                                            i1 = guard;
                                        } else {
                                            i1 = ProfilingManager.flowGuard * 38 % 49 ^ 0x676;
                                            ProfilingManager.flowGuard = i1;
                                        }
                                        while (true) {
                                            ProfilingManager.flowGuard = (i1 + guard ^ 0xdcb) % 80;
                                            i1 = ProfilingManager.flowGuard * 38 % 49 ^ 0x676;
                                            ProfilingManager.flowGuard = i1;
                                        }
                                    }
                                    ProfilingManager.flowGuard = MessageBuilder2.shift(guard, 67, 101, guard);
                                    break;
                                }
                                while (true) {
                                    ProfilingManager.flowGuard *= 289304;
                                }
                            }
                            while (true) {
                                int token = ProfilingManager.flowToken;
                                int i = token + 130;
                                if (i != 34) {
                                    if (i == 40) {
                                        ProfilingManager.flowToken = token * 275616;
                                        if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
                                            while (true) {
                                                int guard = ProfilingManager.flowGuard;
                                                int i1 = guard + 156;
                                                if (i1 != 10) {
                                                    if (i1 != 73) {
                                                        if (i1 != 102) {
                                                            continue;
                                                        }
                                                        while (true) {
                                                            ProfilingManager.flowGuard = ProfilingManager.flowGuard + guard + guard >> 18;
                                                        }
                                                    }
                                                    while (true) {
                                                        ProfilingManager.flowGuard = (ProfilingManager.flowGuard ^ 0x2c2) % 60;
                                                    }
                                                }
                                                while (true) {
                                                    ProfilingManager.flowGuard = ProfilingManager.flowGuard + guard ^ 0x1694;
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    if (i == 121) {
                                        while (true) {
                                            ProfilingManager.flowToken = ((ProfilingManager.flowToken ^ 0x12d8) + token) % 4;
                                        }
                                    }
                                    if (i != 213) {
                                        continue;
                                    }
                                    ProfilingManager.flowToken = ProfilingManager.flowToken * 31 ^ 0x113a;
                                }
                                while (true) {
                                    ProfilingManager.flowToken = MessageBuilder.combine(ProfilingManager.flowToken, 91, token, 96);
                                    if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
                                        while (true) {
                                            int guard = ProfilingManager.flowGuard;
                                            int i1 = guard + 312;
                                            if (i1 != 18) {
                                                int i2;
                                                if (i1 != 137) {
                                                    if (i1 != 296) {
                                                        if (i1 != 480) {
                                                            continue;
                                                        }
                                                        ProfilingManager.flowGuard = guard + guard ^ 0x1287;
                                                        continue;
                                                    }
                                                    i2 = guard * 86 + guard;
                                                    ProfilingManager.flowGuard = i2;
                                                } else {
                                                    i2 = guard;
                                                }
                                                ProfilingManager.flowGuard = (i2 >> 41) + guard;
                                                break;
                                            }
                                            while (true) {
                                                ProfilingManager.flowGuard = (ProfilingManager.flowGuard + guard) % 65;
                                            }
                                        }
                                    }
                                    ProfilingManager.flowToken = ProfilingManager.flowToken * 31 ^ 0x113a;
                                }
                            }
                        }
                    }
                } else {
                    // A failed module stays in modules but is marked not initialized and failed;
                    // whether getModule returns it then depends on its own isEnabled result.
                    entry.getValue().setInitialized(false);
                    moduleStatus.put(entry.getKey(), statusFailed.intern());
                    Logger.warn(logTag, msgModuleInitFailed.intern(), value.getName());
                }
                // With flowToken above 8936 the loop goes on to the next entry and the block below
                // is not entered.
                if (ProfilingManager.flowToken > 8936) {
                    continue;
                }
            }
            while (true) {
                int token = ProfilingManager.flowToken;
                int i = token + 104;
                if (i != 32) {
                    if (i != 143) {
                        if (i != 269) {
                            continue;
                        }
                        ProfilingManager.flowToken = (token + token ^ 0xa28) >> 84;
                        if (ProfilingManager.flowGuard <= 3053) {
                            while (true) {
                                int guard = ProfilingManager.flowGuard;
                                int i1 = guard + 117;
                                if (i1 != 98) {
                                    if (i1 != 188) {
                                        if (i1 != 342) {
                                            continue;
                                        }
                                        ProfilingManager.flowGuard = (guard >> 15) * 48;
                                        break;
                                    }
                                    ProfilingManager.flowGuard = (guard >> 20) + guard;
                                    break;
                                }
                                while (true) {
                                    ProfilingManager.flowGuard = MessageBuilder.combine(ProfilingManager.flowGuard, 51, guard, 11);
                                }
                            }
                        }
                        break;
                    }
                    ProfilingManager.flowToken = (token % 110 >> 73) % 62;
                    if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
                        int guard;
                        while (true) {
                            guard = ProfilingManager.flowGuard;
                            int i1 = guard + 130;
                            if (i1 == 60) {
                                break;
                            }
                            if (i1 != 111) {
                                continue;
                            }
                            ProfilingManager.flowGuard = guard % 7 ^ 0xdeb;
                        }
                        ProfilingManager.flowGuard = MessageBuilder.blend(guard, guard, 121, 35);
                    }
                    continue;
                }
                do {
                    ProfilingManager.flowToken = (ProfilingManager.flowToken % 119 >> 69) + token;
                } while ((ProfilingManager.flowGuard ^ 0xbee) == 0);
                int guard;
                while (true) {
                    guard = ProfilingManager.flowGuard;
                    int i1 = guard + 234;
                    if (i1 == 6) {
                        break;
                    }
                    if (i1 != 105) {
                        continue;
                    }
                    ProfilingManager.flowGuard = (guard + guard) * 5625;
                }
                while (true) {
                    ProfilingManager.flowGuard = (ProfilingManager.flowGuard >> 109) + guard >> 74;
                }
            }
        }
        // May be empty but is not null once an initializer list was found.
        return list1;
    }

    /**
     * Starts an asynchronous scan on a new thread and returns true once that thread is started, or
     * logs a reason and returns false. It needs an enabled ScanModule and, for stages other than
     * INIT and PROFILE, at least one of bits 0x1000 and 0x2000 in options; scanGate.tryAcquire
     * must then accept. After the scan ends, the scan thread releases the gate and completes
     * endNotifier when it is non-null.
     */
    public boolean startScan(ContextHolder contextHolder, ScanGate scanGate, ProfilingTask.Stage stage, long options, int timeout,
            TMXScanEndNotifier endNotifier) {
        // getModule already filters by class and enabled state; the instanceof test below also
        // rejects its null result.
        ProfilingModule scanModule = getModule(scanModuleKey.intern());
        String s;
        String s1;
        if (!(scanModule instanceof ScanModule)) {
            s = logTag;
            s1 = msgScanModuleMissing;
        } else {
            boolean z;
            // z is true only for the INIT and PROFILE stages; it is passed to tryAcquire and, as
            // profileStage, to the scan.
            if (stage != ProfilingTask.Stage.INIT && stage != ProfilingTask.Stage.PROFILE) {
                z = false;
            } else {
                // Skipped while flowToken equals 8937.
                if ((ProfilingManager.flowToken ^ 0x22e9) != 0) {
                    int token;
                    while (true) {
                        token = ProfilingManager.flowToken;
                        int i1 = token + 52;
                        if (i1 == 36) {
                            break;
                        }
                        if (i1 != 131) {
                            if (i1 != 238) {
                                continue;
                            }
                            ProfilingManager.flowToken = token + token + token ^ 0x4a9;
                            if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
                                int guard;
                                do {
                                    guard = ProfilingManager.flowGuard;
                                } while (guard + 65 != 31);
                                while (true) {
                                    ProfilingManager.flowGuard = MessageBuilder2.shift(ProfilingManager.flowGuard, 14, 35, guard);
                                }
                            }
                            continue;
                        }
                        while (true) {
                            ProfilingManager.flowToken = ProfilingManager.flowToken * 65 % 57;
                        }
                    }
                    do {
                        ProfilingManager.flowToken = (ProfilingManager.flowToken >> 17) + token ^ 0xb95;
                    } while ((ProfilingManager.flowGuard ^ 0xbee) == 0);
                    while (true) {
                        int guard = ProfilingManager.flowGuard;
                        int i1 = guard + 117;
                        int i2;
                        int i3;
                        if (i1 != 90) {
                            if (i1 == 105) {
                                break;
                            }
                            if (i1 == 268) {
                                i3 = guard;
                            } else {
                                if (i1 != 454) {
                                    continue;
                                }
                                i2 = (guard * 39 >> 78) + guard;
                                ProfilingManager.flowGuard = i2;
                                i3 = i2 ^ 0xab;
                                ProfilingManager.flowGuard = i3;
                            }
                        } else {
                            i2 = guard;
                            i3 = i2 ^ 0xab;
                            ProfilingManager.flowGuard = i3;
                        }
                        ProfilingManager.flowGuard = (i3 >> 94) + guard + guard;
                        break;
                    }
                    while (true) {
                        ProfilingManager.flowGuard = (ProfilingManager.flowGuard ^ 0xb9a) >> 126;
                    }
                }
                z = true;
            }
            if (!z) {
                // Both blocks testing guard are skipped while flowGuard equals 3054.
                int guard = ProfilingManager.flowGuard;
                if ((guard ^ 0xbee) != 0) {
                    while (true) {
                        int guard1 = ProfilingManager.flowGuard;
                        if (guard1 + 91 != 92) {
                            continue;
                        }
                        ProfilingManager.flowGuard = guard1 >> 53 ^ 0x78a;
                    }
                }
                // Keeps bits 0x1000 and 0x2000 of options; for example 0x1004 keeps 0x1000 and
                // passes, while 0x0004 gives 0 and the scan is refused.
                long l1 = options & 0x3000L;
                if ((guard ^ 0xbee) != 0) {
                    while (true) {
                        int guard1 = ProfilingManager.flowGuard;
                        if (guard1 + 169 != 29) {
                            continue;
                        }
                        ProfilingManager.flowGuard = MessageBuilder2.churn(guard1, guard1, 121, guard1);
                    }
                }
                if (l1 == 0L) {
                    s = logTag;
                    s1 = msgScanOptionsMissing;
                    Logger.Release.error(s, s1);
                    return false;
                }
            }
            // A refused request falls to the rejection log and returns false without starting a
            // thread.
            if (scanGate.tryAcquire(z)) {
                // The thread uses profileStage, stage, options, timeout, contextHolder, scanGate
                // and endNotifier when it runs; contextHolder.context is read on the scan thread,
                // not here.
                boolean profileStage = z;
                new Thread(new Runnable() {
                    // Message strings for the scan thread, filled by initRunnableStrings when this
                    // anonymous class is first initialized, at the first scan that gets past the
                    // gate.
                    static String msgScanSuffix;
                    public static int runGuard = 1838;
                    static String msgScanFailed;
                    static String msgScanStarting;
                    public static int runToken = 1438;
                    static String msgNotifierFailed;
                    static String msgScanFinishedPrefix;

                    static {
                        initRunnableStrings(false);
                    }

                    {
                        // Instance initializer run on each construction, on the thread calling
                        // startScan; skipped while runGuard is above 1837, which holds for its
                        // starting value 1838.
                        if (runGuard <= 1837) {
                            int i4;
                            do {
                                i4 = runGuard;
                            } while (i4 + 13 != 16);
                            runGuard = (i4 ^ 0xa0c) % 115;
                        }
                    }

                    @Override
                    public void run() {
                        // The label lets the notifier-failure path in the catch block jump to the
                        // loop after the block; the other paths return or rethrow first.
                        l1: {
                            try {
                                // stage.toString() goes into the starting message, and the scan
                                // then runs on this thread with the context held at this moment.
                                Logger.debug(ProfilingManager.logTag, msgScanStarting.intern(), stage.toString());
                                ((ScanModule) scanModule).scan(contextHolder.context, profileStage, options, timeout);
                            } catch (Throwable e) {
                                // The throwable goes to the warning log and to ErrorReporter; if
                                // that handling itself throws, the cleanup below still runs before
                                // the second throwable is rethrown.
                                try {
                                    Logger.Release.warning(ProfilingManager.logTag, msgScanFailed.intern(), e);
                                    ErrorReporter.getInstance().record(e);
                                } catch (Throwable e1) {
                                    // Cleanup repeated on this path, so the gate is released and
                                    // the notifier completed even when reporting the scan failure
                                    // fails.
                                    Logger.Release.error(ProfilingManager.logTag,
                                            MessageBuilder.appendAndBuild(new StringBuilder().append(msgScanFinishedPrefix.intern()).append(stage), msgScanSuffix));
                                    scanGate.release();
                                    TMXScanEndNotifier notifier = endNotifier;
                                    if (notifier != null) {
                                        try {
                                            notifier.complete();
                                        } catch (Throwable e2) {
                                            String s2 = ProfilingManager.logTag;
                                            MessageBuilder.logFailure(msgNotifierFailed, s2, e2, e2);
                                        }
                                    }
                                    // Rethrows the reporting failure, which ends the scan thread
                                    // with that throwable.
                                    throw e1;
                                }
                                // After a reported failure the finished message, gate release and
                                // notifier completion run in the same order as after a normal
                                // scan.
                                Logger.Release.error(ProfilingManager.logTag,
                                        MessageBuilder.appendAndBuild(new StringBuilder().append(msgScanFinishedPrefix.intern()).append(stage), msgScanSuffix));
                                scanGate.release();
                                TMXScanEndNotifier notifier = endNotifier;
                                if (notifier != null) {
                                    try {
                                        notifier.complete();
                                        return;
                                    } catch (Throwable e1) {
                                        String s2 = ProfilingManager.logTag;
                                        MessageBuilder.logFailure(msgNotifierFailed, s2, e1, e1);
                                        // runToken starts at 1438, the value of 0x59e, so this
                                        // test is false and the path returns; it breaks out of l1
                                        // only after runToken has changed.
                                        if ((runToken ^ 0x59e) != 0) {
                                            if ((runGuard ^ 0x72e) != 0) {
                                                while (runGuard + 26 != 27) {}
                                                while (true) {
                                                    runGuard = (runGuard ^ 0x3f0) >> 75;
                                                }
                                            }
                                            break l1;
                                        }
                                        return;
                                    }
                                }
                                return;
                            }
                            // Reached after a scan that returned normally; the finished message
                            // goes to Logger.Release.error on this path as well.
                            Logger.Release.error(ProfilingManager.logTag,
                                    MessageBuilder.appendAndBuild(new StringBuilder().append(msgScanFinishedPrefix.intern()).append(stage), msgScanSuffix));
                            // Release happens before notifier.complete(), so the gate is already
                            // released when the notifier runs.
                            scanGate.release();
                            TMXScanEndNotifier notifier = endNotifier;
                            // A null notifier is allowed and ends the thread here.
                            if (notifier == null) {
                                return;
                            }
                            try {
                                notifier.complete();
                                return;
                            } catch (Throwable e) {
                                String s2 = ProfilingManager.logTag;
                                MessageBuilder.logFailure(msgNotifierFailed, s2, e, e);
                                // A notifier failure is logged and, with runToken above 1437, ends
                                // the thread; it never reaches the caller of startScan.
                                if (runToken > 1437) {
                                    return;
                                }
                            }
                        }
                        // Entered only when runToken is 1437 or lower after a notifier failure, or
                        // through break l1.
                        while (true) {
                            int i = runToken;
                            int i4 = i + 13;
                            int i5;
                            if (i4 != 40) {
                                if (i4 != 208) {
                                    continue;
                                }
                                i5 = (i >> 105) % 42 % 40;
                                runToken = i5;
                            } else {
                                i5 = i;
                            }
                            runToken = (i5 + i) % 117 >> 5;
                        }
                    }

                    // Fills the five message strings from PktVZm calls. notifierSeed is read
                    // before the block in the middle, which is skipped while runToken is above
                    // 1437, and msgNotifierFailed is computed from that copy.
                    public static void initRunnableStrings(boolean z) {
                        msgScanSuffix = PktVZm.AUnmdQ("", 136);
                        msgScanFailed = PktVZm.ZUFfjx("",
                                KeyTable.sdkVersionSeed & 0xffff ^ 0xe852);
                        int notifierSeed = KeyTable.notifierErrorSeed;
                        if (runToken <= 1437) {
                            while (true) {
                                int i = runToken;
                                int i1 = i + 13;
                                if (i1 != 34) {
                                    if (i1 != 129) {
                                        if (i1 != 287) {
                                            continue;
                                        }
                                    } else {
                                        runToken = (i >> 118) % 125;
                                    }
                                    do {
                                        runToken = runToken + i + i;
                                    } while ((runGuard ^ 0x72e) == 0);
                                    while (true) {
                                        int i2 = runGuard;
                                        int i3 = i2 + 78;
                                        if (i3 != 71) {
                                            if (i3 != 244) {
                                                continue;
                                            }
                                        } else {
                                            runGuard = (i2 >> 32) % 20 + i2;
                                        }
                                        while (true) {
                                            runGuard = MessageBuilder.shuffle(runGuard, 6, i2, 3);
                                        }
                                    }
                                }
                                runToken = (i + i) % 51;
                                if (runGuard <= 1837) {
                                    int i2;
                                    while (true) {
                                        i2 = runGuard;
                                        int i3 = i2 + 26;
                                        if (i3 != 28) {
                                            int i4;
                                            if (i3 != 51) {
                                                if (i3 != 196) {
                                                    if (i3 != 275) {
                                                        continue;
                                                    }
                                                    break;
                                                }
                                                i4 = i2 >> 85 ^ 0x1451;
                                            } else {
                                                i4 = i2 * 3968 % 113;
                                            }
                                            runGuard = i4;
                                        }
                                        i2 = runGuard % 117 >> 42;
                                        runGuard = i2;
                                        break;
                                    }
                                    while (true) {
                                        runGuard = (runGuard = (i2 * 81 ^ 0x439) >> 26) * 3968 % 113;
                                        i2 = runGuard % 117 >> 42;
                                        runGuard = i2;
                                    }
                                }
                            }
                        }
                        msgNotifierFailed = PktVZm.PTaTDm("",
                                notifierSeed & 0xffff ^ 0xf696);
                        msgScanFinishedPrefix = PktVZm.PrezZG("", 476);
                        msgScanStarting = PktVZm.AUnmdQ("",
                                152);
                    }
                }).start();
                // True means only that the thread started; the scan's outcome is not reported to
                // this caller.
                return true;
            }
            // The gate refused the request.
            s = logTag;
            s1 = msgScanRejected;
        }
        // Shared exit for a missing scan module and a refused gate, both reported through
        // Logger.Release.error.
        Logger.Release.error(s, s1);
        return false;
    }

    /**
     * Passes the three strings and the activity to the activity module's authenticate when
     * ActivityModule.isUsable accepts it; otherwise the only effect is a debug message.
     */
    public void authenticateActivity(String s, String s1, String s2, Activity activity) {
        ProfilingModule module = getModule(activityModuleKey.intern());
        if (ActivityModule.isUsable(module)) {
            // token is read once; while flowToken is 8937 the block testing it is skipped.
            int token = ProfilingManager.flowToken;
            // Skipped while flowGuard is above 3053, as is the block after the cast.
            if (ProfilingManager.flowGuard <= 3053) {
                while (true) {
                    int guard = ProfilingManager.flowGuard;
                    int i = guard + 143;
                    if (i != 63) {
                        if (i != 175) {
                            int i1;
                            if (i != 365) {
                                if (i != 503) {
                                    continue;
                                }
                                i1 = guard * 2728 ^ 0x41a;
                                ProfilingManager.flowGuard = i1;
                            } else {
                                i1 = guard;
                            }
                            ProfilingManager.flowGuard = ((i1 >> 54) + guard) % 70;
                        }
                    } else {
                        ProfilingManager.flowGuard = (guard ^ 0x19d8) * 101;
                    }
                    while (true) {
                        ProfilingManager.flowGuard = (ProfilingManager.flowGuard * 9 ^ 0xa74) % 88;
                    }
                }
            }
            if (token <= 8936) {
                while (true) {
                    int token1 = ProfilingManager.flowToken;
                    int i = token1 + 26;
                    if (i != 90) {
                        if (i != 222) {
                            if (i != 325) {
                                if (i != 458) {
                                    continue;
                                }
                                while (true) {
                                    int i1 = ProfilingManager.flowToken ^ 0x129a;
                                    int guard = ProfilingManager.flowGuard;
                                    if (guard <= 3053) {
                                        while (true) {
                                            int guard1 = ProfilingManager.flowGuard;
                                            int i2 = guard1 + 130;
                                            if (i2 != 63) {
                                                if (i2 != 219) {
                                                    continue;
                                                }
                                                ProfilingManager.flowGuard = guard1 * 1632;
                                            }
                                            while (true) {
                                                ProfilingManager.flowGuard = MessageBuilder2.weave(ProfilingManager.flowGuard, 42, 100, guard1);
                                            }
                                        }
                                    }
                                    ProfilingManager.flowToken = i1 >> 45 ^ 0xbb5;
                                    if (guard <= 3053) {
                                        int guard1;
                                        do {
                                            guard1 = ProfilingManager.flowGuard;
                                        } while (guard1 + 104 != 71);
                                        ProfilingManager.flowGuard = (guard1 ^ 0x1530) + guard1;
                                    }
                                }
                            }
                            while (true) {
                                ProfilingManager.flowToken = ProfilingManager.flowToken + token1 >> 99 ^ 0x5af;
                                if (ProfilingManager.flowGuard <= 3053) {
                                    int guard;
                                    do {
                                        guard = ProfilingManager.flowGuard;
                                    } while (guard + 91 != 25);
                                    ProfilingManager.flowGuard = guard ^ 0xdc;
                                }
                            }
                        }
                        while (true) {
                            int i1 = ProfilingManager.flowToken ^ 0x12ea;
                            if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
                                while (ProfilingManager.flowGuard + 117 != 98) {}
                                while (true) {
                                    ProfilingManager.flowGuard = (ProfilingManager.flowGuard ^ 0xe54) >> 54 ^ 0x13d5;
                                }
                            }
                            ProfilingManager.flowToken = (i1 >> 99) * 114;
                        }
                    }
                    ProfilingManager.flowToken = (token1 >> 27) % 113 + token1;
                    break;
                }
            }
            ActivityModule activityModule = (ActivityModule) module;
            if (ProfilingManager.flowGuard <= 3053) {
                while (true) {
                    int guard = ProfilingManager.flowGuard;
                    int i = guard + 52;
                    if (i != 26) {
                        if (i != 126) {
                            continue;
                        }
                    } else {
                        ProfilingManager.flowGuard = MessageBuilder2.churn(guard, guard, 11, guard);
                    }
                    while (true) {
                        ProfilingManager.flowGuard = (ProfilingManager.flowGuard + guard >> 47) + guard;
                    }
                }
            }
            // Runs on the caller's thread; an exception from authenticate propagates to the
            // caller.
            activityModule.authenticate(s, s1, s2, activity);
            return;
        }
        Logger.debug(logTag, msgAuthenticateUnavailable);
    }

    /**
     * Shows the activity module for the given activity when ActivityModule.isReady accepts it;
     * otherwise the only effect is a debug message.
     */
    public void showActivity(Activity activity) {
        ProfilingModule module = getModule(activityModuleKey.intern());
        // guard is read once; both blocks that depend on it, and the flowToken block, are skipped
        // in the starting state.
        int guard = ProfilingManager.flowGuard;
        if (guard <= 3053) {
            while (true) {
                int guard1 = ProfilingManager.flowGuard;
                int i = guard1 + 104;
                if (i != 24) {
                    if (i != 211) {
                        if (i != 362) {
                            continue;
                        }
                        guard1 = guard1 * 33 >> 126;
                        ProfilingManager.flowGuard = guard1;
                    }
                } else {
                    guard1 = guard1 % 81 >> 108 >> 124;
                    ProfilingManager.flowGuard = guard1;
                    guard1 = guard1 * 33 >> 126;
                    ProfilingManager.flowGuard = guard1;
                }
                ProfilingManager.flowGuard = (guard1 ^ 0x42f) * 75;
            }
        }
        if (ProfilingManager.flowToken <= 8936) {
            if ((guard ^ 0xbee) != 0) {
                while (true) {
                    int guard1 = ProfilingManager.flowGuard;
                    int i = guard1 + 39;
                    if (i != 63) {
                        if (i == 148) {
                            while (true) {
                                ProfilingManager.flowGuard = ProfilingManager.flowGuard % 78 >> 6;
                            }
                        }
                        int i1;
                        if (i != 187) {
                            if (i != 284) {
                                continue;
                            }
                            i1 = guard1;
                        } else {
                            i1 = guard1 >> 24;
                            ProfilingManager.flowGuard = i1;
                        }
                        ProfilingManager.flowGuard = (i1 + guard1) * 116;
                    }
                    while (true) {
                        ProfilingManager.flowGuard = ProfilingManager.flowGuard * 73 + guard1;
                    }
                }
            }
            while (true) {
                int token = ProfilingManager.flowToken;
                int i = token + 26;
                if (i != 81) {
                    if (i != 151) {
                        continue;
                    }
                    while (true) {
                        int i1 = ProfilingManager.flowToken >> 71;
                        int guard1 = ProfilingManager.flowGuard;
                        if ((guard1 ^ 0xbee) != 0) {
                            int guard2;
                            while (true) {
                                guard2 = ProfilingManager.flowGuard;
                                int i2 = guard2 + 78;
                                if (i2 != 41) {
                                    if (i2 == 127) {
                                        break;
                                    }
                                    if (i2 == 151) {
                                        ProfilingManager.flowGuard = guard2 + guard2 + guard2;
                                        continue;
                                    }
                                    if (i2 != 190) {
                                        continue;
                                    }
                                } else {
                                    guard2 = guard2 + guard2 ^ 0x4a1;
                                    ProfilingManager.flowGuard = guard2;
                                }
                                guard2 = (guard2 % 103 >> 109) * 68;
                                ProfilingManager.flowGuard = guard2;
                                break;
                            }
                            guard1 = guard2 * 6600;
                            ProfilingManager.flowGuard = guard1;
                        }
                        ProfilingManager.flowToken = i1 % 66 * 113;
                        if (guard1 <= 3053) {
                            while (true) {
                                int guard2 = ProfilingManager.flowGuard;
                                int i2 = guard2 + 65;
                                if (i2 != 26) {
                                    if (i2 == 54) {
                                        ProfilingManager.flowGuard = (guard2 ^ 0xbab) % 115 * 38;
                                        break;
                                    }
                                    if (i2 != 112) {
                                        continue;
                                    }
                                } else {
                                    ProfilingManager.flowGuard = (guard2 % 115 >> 53) * 11;
                                }
                                while (true) {
                                    ProfilingManager.flowGuard = MessageBuilder.blend(ProfilingManager.flowGuard, guard2, 95, 41);
                                }
                            }
                        }
                    }
                }
                while (true) {
                    ProfilingManager.flowToken = ProfilingManager.flowToken + token + token;
                }
            }
        }
        // isReady decides here, as in openActivity and toggleActivity, while register,
        // authenticate, verify, reset and runActivityProfile use isUsable.
        if (ActivityModule.isReady(module)) {
            ((ActivityModule) module).show(activity);
            return;
        }
        Logger.debug(logTag, msgShowUnavailable);
    }

    /**
     * Central lookup behind every accessor: returns the module stored under the key only if it has
     * the class expected for that key and reports isEnabled; otherwise null. The sdk and
     * connections keys therefore always give null.
     */
    public ProfilingModule getModule(String s) {
        if (modules.containsKey(s)) {
            // Skipped while flowGuard is above 3053, as is the block after the first get.
            if (ProfilingManager.flowGuard <= 3053) {
                while (true) {
                    int guard = ProfilingManager.flowGuard;
                    if (guard + 39 != 90) {
                        continue;
                    }
                    ProfilingManager.flowGuard = (guard ^ 0x6e7) % 66;
                }
            }
            ProfilingModule module = modules.get(s);
            if (ProfilingManager.flowGuard <= 3053) {
                while (true) {
                    int guard = ProfilingManager.flowGuard;
                    int i = guard + 26;
                    if (i != 81) {
                        if (i != 105) {
                            continue;
                        }
                        while (true) {
                            ProfilingManager.flowGuard = (ProfilingManager.flowGuard + guard) * 1702;
                        }
                    }
                    while (true) {
                        ProfilingManager.flowGuard = ((ProfilingManager.flowGuard ^ 0xd6e) >> 97) % 12;
                    }
                }
            }
            // A disabled module is hidden, so once a module reports not enabled, later lookups for
            // its key return null.
            if (isModuleOfType(s, module) && module.isEnabled()) {
                return modules.get(s);
            }
        }
        // Also reached when the key was never registered.
        return null;
    }

    /**
     * True as soon as one non-null module reports isBusy, whether or not it is enabled; false when
     * none does, including when modules is empty.
     */
    public boolean isAnyModuleBusy() {
        for (Map.Entry<String, ProfilingModule> entry : modules.entrySet()) {
            ProfilingModule value = entry.getValue();
            if (value == null) {
                // (flowGuard ^ 0xbee) is 0 at 3054, so null entries and idle modules continue to
                // the next entry.
                if ((ProfilingManager.flowGuard ^ 0xbee) == 0) {
                    continue;
                }
            } else {
                if (value.isBusy()) {
                    return true;
                }
                if ((ProfilingManager.flowGuard ^ 0xbee) == 0) {
                    continue;
                }
            }
            while (true) {
                int guard = ProfilingManager.flowGuard;
                int i = guard + 39;
                if (i != 44) {
                    if (i == 226) {
                        while (true) {
                            ProfilingManager.flowGuard = ProfilingManager.flowGuard % 105 ^ 0x4b1;
                        }
                    }
                    if (i != 315) {
                        continue;
                    }
                    ProfilingManager.flowGuard = guard * 61 % 48;
                }
                while (true) {
                    ProfilingManager.flowGuard = (ProfilingManager.flowGuard * 50 >> 5) * 77;
                }
            }
        }
        return false;
    }

    /**
     * Calls the activity module's reset when ActivityModule.isUsable accepts it; otherwise the
     * only effect is a debug message.
     */
    public void resetActivity() {
        ProfilingModule module = getModule(activityModuleKey.intern());
        // Skipped while flowToken is above 8936.
        if (ProfilingManager.flowToken <= 8936) {
            while (true) {
                int token = ProfilingManager.flowToken;
                int guard = ProfilingManager.flowGuard;
                if (guard <= 3053) {
                    while (true) {
                        int guard1 = ProfilingManager.flowGuard;
                        if (guard1 + 143 != 40) {
                            continue;
                        }
                        ProfilingManager.flowGuard = guard1 % 52 ^ 0x1550;
                    }
                }
                int i = token + 26;
                if (i != 36) {
                    if (i != 42) {
                        if (i != 101) {
                            if (i != 192) {
                                continue;
                            }
                            ProfilingManager.flowToken = token >> 83 ^ 0xda7;
                            break;
                        }
                        do {
                            ProfilingManager.flowToken = ProfilingManager.flowToken + token ^ 0x9eb;
                        } while (ProfilingManager.flowGuard > 3053);
                        while (ProfilingManager.flowGuard + 78 != 98) {}
                        while (true) {
                            ProfilingManager.flowGuard = (ProfilingManager.flowGuard ^ 0xe35) * 97;
                        }
                    }
                } else {
                    token = (token ^ 0x12af) % 33 >> 121;
                    ProfilingManager.flowToken = token;
                    if (guard <= 3053) {
                        while (true) {
                            int guard1 = ProfilingManager.flowGuard;
                            int i1 = guard1 + 65;
                            if (i1 != 29) {
                                int i2;
                                if (i1 != 143) {
                                    if (i1 != 198) {
                                        continue;
                                    }
                                    i2 = guard1;
                                } else {
                                    i2 = (guard1 ^ 0xbce) * 40;
                                    ProfilingManager.flowGuard = i2;
                                }
                                ProfilingManager.flowGuard = i2 >> 99 ^ 0x9a8;
                            }
                            while (true) {
                                ProfilingManager.flowGuard = (ProfilingManager.flowGuard = ((ProfilingManager.flowGuard = ((ProfilingManager.flowGuard ^ 0x55a) + guard1) % 49) ^ 0xbce)
                                        * 40) >> 99 ^ 0x9a8;
                            }
                        }
                    }
                }
                int i1 = token % 120;
                if ((guard ^ 0xbee) != 0) {
                    while (true) {
                        int guard1 = ProfilingManager.flowGuard;
                        int i2 = guard1 + 117;
                        int i3;
                        if (i2 != 34) {
                            if (i2 != 214) {
                                if (i2 != 265) {
                                    continue;
                                }
                                i3 = guard1 % 66 * 30;
                            } else {
                                i3 = (guard1 >> 64) % 18 >> 53;
                            }
                            ProfilingManager.flowGuard = i3;
                        } else {
                            i3 = guard1;
                        }
                        ProfilingManager.flowGuard = (i3 + guard1) % 39;
                        break;
                    }
                }
                ProfilingManager.flowToken = i1 % 113 >> 84;
            }
        }
        if (ActivityModule.isUsable(module)) {
            ((ActivityModule) module).reset();
            return;
        }
        Logger.debug(logTag, msgResetUnavailable);
    }

    /**
     * Union of collectNames() from every enabled module; the HashSet drops names reported by more
     * than one module, and each call returns a new set.
     */
    public Set<String> collectModuleNames() {
        Set<String> set = new HashSet<>();
        for (Map.Entry<String, ProfilingModule> entry : modules.entrySet()) {
            ProfilingModule value = entry.getValue();
            if (value == null) {
                // A null entry is skipped; the blocks inside are not entered while flowToken is
                // above 8936.
                if (ProfilingManager.flowToken <= 8936) {
                    if (ProfilingManager.flowGuard <= 3053) {
                        while (true) {
                            int guard = ProfilingManager.flowGuard;
                            int i = guard + 52;
                            if (i != 1) {
                                if (i != 132) {
                                    if (i != 166) {
                                        continue;
                                    }
                                    ProfilingManager.flowGuard = guard >> 29;
                                    break;
                                }
                                while (true) {
                                    ProfilingManager.flowGuard = (ProfilingManager.flowGuard * 95 >> 38) + guard;
                                }
                            }
                            while (true) {
                                ProfilingManager.flowGuard = MessageBuilder2.cross(ProfilingManager.flowGuard, 115, 116, 23);
                            }
                        }
                    }
                    while (true) {
                        int token = ProfilingManager.flowToken;
                        int i = token + 39;
                        if (i != 5) {
                            if (i != 167) {
                                if (i != 190) {
                                    continue;
                                }
                                do {
                                    ProfilingManager.flowToken *= 216;
                                } while (ProfilingManager.flowGuard > 3053);
                                while (true) {
                                    int guard = ProfilingManager.flowGuard;
                                    if (guard + 104 != 11) {
                                        continue;
                                    }
                                    ProfilingManager.flowGuard = guard >> 35 ^ 0xfa6;
                                }
                            }
                            ProfilingManager.flowToken = (token >> 37) + token;
                            if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
                                while (true) {
                                    int guard = ProfilingManager.flowGuard;
                                    int i1 = guard + 39;
                                    int i2;
                                    if (i1 != 28) {
                                        if (i1 != 149) {
                                            continue;
                                        }
                                        i2 = guard;
                                    } else {
                                        i2 = guard * 1300 >> 115;
                                        ProfilingManager.flowGuard = i2;
                                    }
                                    ProfilingManager.flowGuard = MessageBuilder.combine(i2, 11, guard, 107);
                                    break;
                                }
                            }
                            break;
                        }
                        do {
                            ProfilingManager.flowToken = ProfilingManager.flowToken % 64 * 99;
                        } while ((ProfilingManager.flowGuard ^ 0xbee) == 0);
                        while (true) {
                            int guard = ProfilingManager.flowGuard;
                            int i1 = guard + 78;
                            if (i1 != 54) {
                                if (i1 != 248) {
                                    if (i1 != 421) {
                                        if (i1 != 583) {
                                            continue;
                                        }
                                        ProfilingManager.flowGuard = MessageBuilder2.knead(guard, 94, 56, 120);
                                        continue;
                                    }
                                    while (true) {
                                        ProfilingManager.flowGuard *= 2425;
                                    }
                                }
                                while (true) {
                                    ProfilingManager.flowGuard = ProfilingManager.flowGuard + guard ^ 0x78f;
                                }
                            }
                            while (true) {
                                ProfilingManager.flowGuard *= 9480;
                            }
                        }
                    }
                }
                continue;
            }
            // Disabled modules add nothing, though they stay registered.
            if (value.isEnabled()) {
                set.addAll(value.collectNames());
            }
        }
        return set;
    }

    /**
     * Calls cancel on every non-null module that reports isEnabled, in key order; disabled modules
     * are left alone.
     */
    public void cancelAll() {
        for (Map.Entry<String, ProfilingModule> entry : modules.entrySet()) {
            ProfilingModule value = entry.getValue();
            if (value != null && value.isEnabled()) {
                value.cancel();
            }
            // Skipped while flowToken is above 8936, so the loop moves straight to the next
            // module.
            if (ProfilingManager.flowToken <= 8936) {
                if (ProfilingManager.flowGuard <= 3053) {
                    while (true) {
                        int guard = ProfilingManager.flowGuard;
                        int i = guard + 52;
                        if (i != 32) {
                            int i1;
                            if (i != 163) {
                                if (i != 331) {
                                    continue;
                                }
                                i1 = (guard + guard >> 42) * 93;
                            } else {
                                i1 = guard >> 27;
                            }
                            ProfilingManager.flowGuard = i1;
                            break;
                        }
                        while (true) {
                            ProfilingManager.flowGuard = (ProfilingManager.flowGuard >> 119) % 94 >> 56;
                        }
                    }
                }
                int token;
                while (true) {
                    token = ProfilingManager.flowToken;
                    int i = token + 39;
                    if (i == 20) {
                        break;
                    }
                    if (i != 155) {
                        if (i != 349) {
                            continue;
                        }
                    } else {
                        int i1 = token * 33;
                        int guard = ProfilingManager.flowGuard;
                        if (guard <= 3053) {
                            int guard1;
                            do {
                                guard1 = ProfilingManager.flowGuard;
                            } while (guard1 + 104 != 55);
                            guard = guard1 * 107 ^ 0x71f;
                            ProfilingManager.flowGuard = guard;
                        }
                        ProfilingManager.flowToken = i1 >> 30 >> 55;
                        if ((guard ^ 0xbee) != 0) {
                            while (true) {
                                int guard1 = ProfilingManager.flowGuard;
                                int i2 = guard1 + 91;
                                if (i2 != 76) {
                                    if (i2 != 203) {
                                        continue;
                                    }
                                    while (true) {
                                        ProfilingManager.flowGuard = (ProfilingManager.flowGuard ^ 0xb7e) * 111 >> 125;
                                    }
                                }
                                while (true) {
                                    ProfilingManager.flowGuard = ProfilingManager.flowGuard + guard1 >> 79;
                                }
                            }
                        }
                    }
                    while (true) {
                        ProfilingManager.flowToken = (ProfilingManager.flowToken + token) % 52;
                    }
                }
                do {
                    ProfilingManager.flowToken = ProfilingManager.flowToken + token ^ 0x1069;
                } while ((ProfilingManager.flowGuard ^ 0xbee) == 0);
                while (true) {
                    int guard = ProfilingManager.flowGuard;
                    if (guard + 65 != 53) {
                        continue;
                    }
                    ProfilingManager.flowGuard = MessageBuilder2.tangle(guard, guard, guard, 106);
                }
            }
        }
    }

    /**
     * Cancels the module under the key when it is registered, enabled, loaded and of the expected
     * class; otherwise nothing happens and nothing is logged.
     */
    public void cancelModule(String s) {
        ProfilingModule module = getModule(s);
        // getModule already checked class and enabled state; isLoaded is the extra requirement
        // here.
        if (module != null && module.isLoaded()) {
            // Skipped while flowGuard is above 3053; the block after the enabled test is skipped
            // while flowGuard equals 3054.
            if (ProfilingManager.flowGuard <= 3053) {
                while (true) {
                    int guard = ProfilingManager.flowGuard;
                    int i = guard + 26;
                    if (i != 2) {
                        if (i != 72) {
                            int i1;
                            if (i != 162) {
                                if (i != 268) {
                                    continue;
                                }
                                i1 = guard;
                            } else {
                                i1 = (guard >> 73) % 28;
                                ProfilingManager.flowGuard = i1;
                            }
                            ProfilingManager.flowGuard = (i1 >> 101) * 38;
                        }
                        while (true) {
                            ProfilingManager.flowGuard = ((ProfilingManager.flowGuard = ((ProfilingManager.flowGuard = ProfilingManager.flowGuard + guard + guard >> 123) >> 73) % 28)
                                    >> 101) * 38;
                        }
                    }
                    ProfilingManager.flowGuard = guard % 113 % 118;
                    break;
                }
            }
            if (module.isEnabled()) {
                if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
                    while (true) {
                        int guard = ProfilingManager.flowGuard;
                        int i = guard + 39;
                        if (i != 89) {
                            if (i != 148) {
                                continue;
                            }
                        } else {
                            guard = guard + guard >> 125 ^ 0xfb9;
                            ProfilingManager.flowGuard = guard;
                        }
                        ProfilingManager.flowGuard = (guard ^ 0x78d) * 8052;
                        break;
                    }
                }
                if (isModuleOfType(s, module)) {
                    module.cancel();
                }
            }
        }
    }

    /**
     * Passes the string, the flag and the activity to the activity module's toggle when
     * ActivityModule.isReady accepts it; otherwise the only effect is a debug message.
     */
    public void toggleActivity(String s, boolean z, Activity activity) {
        ProfilingModule module = getModule(activityModuleKey.intern());
        // Readiness is read before the flowGuard block, which is skipped while flowGuard is above
        // 3053.
        boolean z1 = ActivityModule.isReady(module);
        if (ProfilingManager.flowGuard <= 3053) {
            while (true) {
                int guard = ProfilingManager.flowGuard;
                int i = guard + 13;
                if (i != 54) {
                    if (i != 146) {
                        continue;
                    }
                    ProfilingManager.flowGuard = (guard * 48 ^ 0x1058) + guard;
                    continue;
                }
                ProfilingManager.flowGuard = (guard + guard) * 74;
            }
        }
        if (z1) {
            ((ActivityModule) module).toggle(s, z, activity);
            return;
        }
        Logger.debug(logTag, msgToggleUnavailable);
    }

    /**
     * Runs the scan module with a map holding only the timestamp l under timestampKey and returns
     * its result, or null when no enabled ScanModule is registered.
     */
    public Map<String, String> runScanQuery(long l) {
        ProfilingModule module = getModule(scanModuleKey.intern());
        // Fails for the null that getModule gives, so execute below is called only on a
        // ScanModule.
        if (isModuleOfType(scanModuleKey.intern(), module)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put(timestampKey, l);
            return module.execute(map);
        }
        return null;
    }

    /**
     * Returns the module's getDetails result for any of the four module keys, or null when no
     * enabled module of the expected class is registered under the key.
     */
    public String getModuleDetails(String s) {
        ProfilingModule module = getModule(s);
        // Skipped while flowGuard is above 3053.
        if (ProfilingManager.flowGuard <= 3053) {
            while (true) {
                int guard = ProfilingManager.flowGuard;
                int i = guard + 13;
                if (i != 83) {
                    if (i == 218) {
                        ProfilingManager.flowGuard = guard % 33 >> 61;
                        break;
                    }
                    if (i != 239) {
                        continue;
                    }
                } else {
                    ProfilingManager.flowGuard = (guard >> 36) + guard;
                }
                while (true) {
                    ProfilingManager.flowGuard = ProfilingManager.flowGuard % 50 * 51;
                }
            }
        }
        if (isModuleOfType(s, module)) {
            return module.getDetails();
        }
        return null;
    }

    /**
     * Zero until initModules first reaches its loop; afterwards the OR of moduleFlags bits for the
     * modules that initialized in the latest call, for example 15 when all four did.
     */
    public long getLoadedFlags() {
        return loadedFlags;
    }

    /**
     * Sets the enabled state of the module under the key. getModule returns only modules that
     * already report isEnabled, so this can switch a registered module off, while a call with true
     * for a disabled module finds null and changes nothing.
     */
    public void setModuleEnabled(String s, boolean z) {
        ProfilingModule module = getModule(s);
        if (ProfilingManager.flowGuard <= 3053) {
            while (true) {
                int guard = ProfilingManager.flowGuard;
                int i = guard + 39;
                if (i != 33) {
                    if (i != 168) {
                        continue;
                    }
                    ProfilingManager.flowGuard = guard % 46 + guard;
                    break;
                }
                while (true) {
                    ProfilingManager.flowGuard = (ProfilingManager.flowGuard ^ 0x1497) * 102 % 25;
                }
            }
        }
        // The module must also report isLoaded; the flowGuard blocks around these tests are
        // skipped while flowGuard is above 3053.
        if (module != null && module.isLoaded()) {
            if (ProfilingManager.flowGuard <= 3053) {
                while (ProfilingManager.flowGuard + 26 != 68) {}
                while (true) {
                    ProfilingManager.flowGuard = ProfilingManager.flowGuard % 59 * 100;
                }
            }
            if (module.isEnabled()) {
                boolean z1 = isModuleOfType(s, module);
                if (ProfilingManager.flowGuard <= 3053) {
                    while (ProfilingManager.flowGuard + 52 != 7) {}
                    while (true) {
                        ProfilingManager.flowGuard = ProfilingManager.flowGuard >> 90 ^ 0x1569;
                    }
                }
                // z1 repeats the class check getModule already passed, so the new state is applied
                // to any module that got this far.
                if (z1) {
                    module.setEnabled(z);
                }
            }
        }
    }

    /**
     * Passes both strings and the activity to the activity module's verify when
     * ActivityModule.isUsable accepts it; otherwise the only effect is a debug message.
     */
    public void verifyActivity(String s, String s1, Activity activity) {
        ProfilingModule module = getModule(activityModuleKey.intern());
        if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
            while (true) {
                int guard = ProfilingManager.flowGuard;
                int i = guard + 104;
                if (i != 40) {
                    if (i != 54) {
                        if (i != 119) {
                            continue;
                        }
                        while (true) {
                            ProfilingManager.flowGuard = ProfilingManager.flowGuard % 1 >> 117 ^ 0x76c;
                        }
                    }
                } else {
                    ProfilingManager.flowGuard = (guard >> 3 ^ 0x11e4) % 53;
                }
                while (true) {
                    ProfilingManager.flowGuard = (ProfilingManager.flowGuard ^ 0x6a4) % 117 >> 88;
                }
            }
        }
        // Usability is taken after the first block, skipped while flowGuard equals 3054, and
        // before the flowToken block, skipped while flowToken is above 8936.
        boolean usable = ActivityModule.isUsable(module);
        if (ProfilingManager.flowToken <= 8936) {
            if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
                while (true) {
                    int guard = ProfilingManager.flowGuard;
                    int i = guard + 26;
                    if (i != 63) {
                        if (i != 71) {
                            continue;
                        }
                    } else {
                        guard ^= 0x18d2;
                        ProfilingManager.flowGuard = guard;
                    }
                    ProfilingManager.flowGuard = (guard >> 22) * 76;
                    break;
                }
            }
            while (true) {
                int token = ProfilingManager.flowToken;
                int i = token + 26;
                l4: {
                    if (i != 16) {
                        if (i != 25) {
                            if (i == 109) {
                                break l4;
                            }
                            if (i != 255) {
                                continue;
                            }
                        } else {
                            ProfilingManager.flowToken = (token ^ 0x107e) % 20;
                        }
                        while (true) {
                            ProfilingManager.flowToken = (ProfilingManager.flowToken ^ 0xf3d) * 123;
                            if (ProfilingManager.flowGuard <= 3053) {
                                while (true) {
                                    int guard = ProfilingManager.flowGuard;
                                    int i1 = guard + 91;
                                    if (i1 != 24) {
                                        int i2;
                                        if (i1 != 107) {
                                            if (i1 != 176) {
                                                if (i1 != 332) {
                                                    continue;
                                                }
                                                i2 = (guard ^ 0x111a) >> 19;
                                            } else {
                                                i2 = guard % 100 * 93 >> 17;
                                            }
                                        } else {
                                            i2 = guard % 72 * 102;
                                        }
                                        ProfilingManager.flowGuard = i2;
                                        break;
                                    }
                                    while (true) {
                                        ProfilingManager.flowGuard = (ProfilingManager.flowGuard ^ 0x13af) % 12 + guard;
                                    }
                                }
                            }
                        }
                    }
                    token = token * 56 >> 25;
                    ProfilingManager.flowToken = token;
                }
                ProfilingManager.flowToken = (token ^ 0x5de) >> 103;
            }
        }
        if (usable) {
            ((ActivityModule) module).verify(s, s1, activity);
            return;
        }
        Logger.debug(logTag, msgVerifyUnavailable);
    }

    /**
     * Runs the attributes module with an empty map and discards its result; does nothing when no
     * enabled AttributesModule is registered.
     */
    public void refreshAttributes() {
        ProfilingModule module = getModule(attributesModuleKey.intern());
        if (isModuleOfType(attributesModuleKey.intern(), module)) {
            module.execute(new HashMap<>());
        }
    }

    /**
     * Builds a report keyed by reportKeyFor names: the SDK entry first reads statusEnabled, the
     * connections status is copied when one was recorded, and every moduleStatus entry follows. An
     * entry holding statusLoaded is replaced by the live state of its enabled module,
     * statusEnabled when isActive and statusDisabled otherwise; other values, such as a failure
     * word or a rejected version, are copied as stored.
     */
    public Map<String, String> getModuleStatuses() {
        HashMap<String, String> map = new HashMap<>();
        // Written first, so when collectCompatible has stored a rejected version under sdkKey, the
        // loop replaces this entry with that version.
        map.put(reportKeyFor(sdkKey.intern()), ProfilingManager.statusEnabled);
        Map<String, String> statuses = ProfilingManager.moduleStatus;
        // The connections entry is copied here and again by the loop, which writes the same value
        // under the same report name.
        String s = statuses.get(connectionsKey.intern());
        if (s != null) {
            map.put(reportKeyFor(connectionsKey.intern()), s);
        }
        for (Map.Entry<String, String> entry : statuses.entrySet()) {
            // A key reportKeyFor does not recognise, such as a service interface name stored by
            // loadServices, gives a null report key; HashMap accepts it, and several such keys
            // share that one null entry, the last one visited winning.
            String s1 = reportKeyFor(entry.getKey());
            String value = entry.getValue();
            // Only the statusLoaded word triggers the live check.
            if (value.equals(statusLoaded.intern())) {
                // A loaded entry whose module is missing or disabled adds nothing to the report.
                ProfilingModule module = modules.get(entry.getKey());
                if (module != null && module.isEnabled()) {
                    String status;
                    // isActive decides between the two words; the flowToken block that follows is
                    // skipped while flowToken equals 8937.
                    if (module.isActive()) {
                        status = ProfilingManager.statusEnabled;
                        if ((ProfilingManager.flowToken ^ 0x22e9) != 0) {
                            int token;
                            while (true) {
                                token = ProfilingManager.flowToken;
                                int i = token + 78;
                                if (i == 50) {
                                    ProfilingManager.flowToken = token ^ 0x1d6a;
                                    break;
                                }
                                if (i == 193) {
                                    while (true) {
                                        ProfilingManager.flowToken = (ProfilingManager.flowToken % 124 ^ 0xd25) + token;
                                    }
                                }
                                if (i == 210) {
                                    ProfilingManager.flowToken = (token ^ 0x738) % 20 % 114;
                                    continue;
                                }
                                if (i == 324) {
                                    break;
                                }
                            }
                            do {
                                ProfilingManager.flowToken = (ProfilingManager.flowToken + token >> 7) + token;
                            } while ((ProfilingManager.flowGuard ^ 0xbee) == 0);
                            while (true) {
                                int guard = ProfilingManager.flowGuard;
                                int i = guard + 182;
                                if (i != 94) {
                                    int i1;
                                    if (i != 153) {
                                        if (i != 301) {
                                            if (i != 431) {
                                                continue;
                                            }
                                            ProfilingManager.flowGuard = (guard ^ 0x104f) * 115;
                                            continue;
                                        }
                                        i1 = guard;
                                    } else {
                                        i1 = guard % 69 * 4180;
                                        ProfilingManager.flowGuard = i1;
                                    }
                                    ProfilingManager.flowGuard = i1 % 119 + guard;
                                }
                                while (true) {
                                    ProfilingManager.flowGuard = (ProfilingManager.flowGuard = (ProfilingManager.flowGuard = MessageBuilder.combine(ProfilingManager.flowGuard, 98, guard, 51)) % 69 * 4180)
                                            % 119 + guard;
                                }
                            }
                        }
                    } else {
                        status = statusDisabled;
                    }
                    map.put(s1, status);
                }
                // Skipped while flowToken equals 8937.
                if ((ProfilingManager.flowToken ^ 0x22e9) != 0) {
                    if (ProfilingManager.flowGuard <= 3053) {
                        int guard;
                        while (true) {
                            guard = ProfilingManager.flowGuard;
                            int i = guard + 117;
                            if (i == 60) {
                                break;
                            }
                            if (i != 252) {
                                continue;
                            }
                            ProfilingManager.flowGuard = (guard * 64 >> 36) * 78;
                        }
                        while (true) {
                            ProfilingManager.flowGuard = MessageBuilder2.rotate(ProfilingManager.flowGuard, guard, 39, 107);
                        }
                    }
                    int token;
                    do {
                        token = ProfilingManager.flowToken;
                    } while (token + 91 != 74);
                    ProfilingManager.flowToken = token * 61 ^ 0xf55;
                    if ((ProfilingManager.flowGuard ^ 0xbee) != 0) {
                        int guard;
                        do {
                            guard = ProfilingManager.flowGuard;
                        } while (guard + 104 != 21);
                        ProfilingManager.flowGuard = (guard % 5 ^ 0x1560) + guard;
                    }
                }
            } else {
                // Failure words, the enabled or disabled word from recordConnectionsStatus and
                // rejected version strings pass through unchanged.
                map.put(s1, value);
            }
            // Skipped while flowGuard is above 3053.
            if (ProfilingManager.flowGuard <= 3053) {
                while (true) {
                    int guard = ProfilingManager.flowGuard;
                    int i = guard + 130;
                    if (i != 88) {
                        int i1;
                        if (i != 94) {
                            if (i != 131) {
                                continue;
                            }
                            i1 = guard + guard;
                        } else {
                            i1 = guard ^ 0x682;
                        }
                        ProfilingManager.flowGuard = i1 + guard;
                    }
                    while (true) {
                        ProfilingManager.flowGuard = ((ProfilingManager.flowGuard = (ProfilingManager.flowGuard + guard ^ 0x936) >> 69) ^ 0x682) + guard;
                    }
                }
            }
        }
        // A new map each call; later changes to moduleStatus do not alter a report already
        // returned.
        return map;
    }
}
