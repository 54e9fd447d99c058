/*
 * Resolves an identifier through reflection, using classes and methods named by
 * ReflectUtil.BuildFields entries and by strings built at class load, and caches the first
 * non-null value as a string. Class loading fills the name strings, copies them into private
 * fields, and tries to build one PlayServicesReflector. If that lookup fails, the failure is
 * logged and recorded in ErrorBuffer, and playServices stays null, which makes every availability
 * check answer false. getAdvertisingId gates each attempt on isAdvertisingIdAvailable, which needs
 * a non-null Context and a status call that returns Integer 0. Guard blocks throughout compare the
 * shared public counters stateA and stateB with the values set at class load.
 */
package app.logging;

import android.content.Context;
import android.os.Handler;

import com.tortazo.threatmetrix.PktVZm;

import java.lang.reflect.Method;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

/**
 * Static-only holder: every member is static, and the private constructor keeps it from being
 * instantiated.
 */
class AdvertisingIdProvider {
    /**
     * Name of the static method on the GOOGLE_ADVERTISING_ID class that takes a Context; it is
     * invoked with no receiver to obtain the info object.
     */
    static String adInfoMethodName;
    /**
     * Message logged as a warning when isAdvertisingIdAvailable receives a null Context.
     */
    static String logTagDefault;
    static String adTrackingName;
    private static String cachedInfoMethodName;
    static String adInfoClassKey;
    /**
     * Name of the no-argument method on the GOOGLE_ADVERTISING_INFO class whose return value
     * becomes the cached identifier.
     */
    static String adIdMethodName;
    static String adLimitPropName;
    static String adIdentifierName;
    private static String cachedIdField;
    static String adLimitKey;
    private static String cachedInfoKey;
    private static String cachedIdPropName;
    /**
     * Either a fully resolved reflector or null, decided once in the static block; it is final, so
     * a failed lookup is never retried for the life of the class.
     */
    static final PlayServicesReflector playServices;
    /**
     * Shared counter that guard blocks compare with 4069, the value the static block assigns.
     */
    public static int stateB;
    private static String cachedListenerName;
    private static String cachedLimitKey;
    private static String cachedStatusName;
    /**
     * Shared counter that guard blocks compare with 6209, or test against 6208, the value the
     * static block assigns.
     */
    public static int stateA;
    static String adIdFieldName;
    private static String cachedPrefKey;
    private static String logTag;
    private static String cachedTrackingName;
    static String adIdPrefKey;
    private static String cachedLimitPropName;
    /**
     * Debug message logged when the PlayServicesReflector constructor throws.
     */
    static String errorMessage;
    static String adResetName;
    /**
     * Holds the result of the first successful read; in this file it is assigned only null in the
     * static block and a non-null string in getAdvertisingId.
     */
    private static String cachedAdvertisingId;
    private static String cachedResetKey;
    static String adIdListenerName;
    static String adStatusName;
    private static String cachedResetName;
    private static String cachedIdMethod;
    static String adIdPropName;


    /**
     * Private so the class is used only through its static methods.
     */
    private AdvertisingIdProvider() {
    }

    static {
        // The counters are set before anything else, so every later guard in this class sees these
        // exact starting values.
        stateA = 6209;
        stateB = 4069;
        // initStrings must run before the copies below; otherwise each cached field would copy
        // null.
        initStrings(false);
        // Each private field takes a snapshot of one name string, and the pairings cross over:
        // cachedInfoMethodName takes adLimitKey, and cachedLimitKey takes adInfoMethodName.
        cachedIdMethod = adIdMethodName;
        cachedInfoMethodName = adLimitKey;
        cachedIdField = adIdentifierName;
        cachedInfoKey = adTrackingName;
        cachedTrackingName = adIdPrefKey;
        cachedPrefKey = adInfoClassKey;
        cachedLimitPropName = adIdPropName;
        cachedListenerName = adIdFieldName;
        cachedResetName = adIdListenerName;
        cachedResetKey = adResetName;
        cachedStatusName = adLimitPropName;
        cachedLimitKey = adInfoMethodName;
        cachedIdPropName = adStatusName;
        // logTag is assigned before the try block because the catch handler logs with it.
        logTag = AppLog.tagFor(AdvertisingIdProvider.class);
        // A temporary local is used so the final field playServices is assigned exactly once,
        // whether construction succeeds or throws.
        PlayServicesReflector tmpPlayServices = null;
        cachedAdvertisingId = null;
        try {
            tmpPlayServices = new PlayServicesReflector();
        } catch (PlayServicesReflector.LookupException e) {
            // The failure goes both to the debug log and into ErrorBuffer, so it can still be seen
            // after class loading has ended.
            AppLog.Logger.debug(logTag, errorMessage.intern());
            ErrorBuffer.getInstance().addThrowable(e);
        }
        playServices = tmpPlayServices;
    }

    /**
     * Every string comes from a PktVZm call with an empty first argument and an int key. The keys
     * are either literals or a CellConstants value masked and XORed. Because & binds tighter than
     * ^ in Java, seedP & 65535 ^ 63262 is the low 16 bits of seedP XORed with 63262. With >>> 16
     * first, the high 16 bits are used instead.
     */
    public static void initStrings(boolean loaded) {
        errorMessage = PktVZm.ZUFfjx("", CellConstants.seedP & 65535 ^ 63262);
        logTagDefault = PktVZm.PTaTDm("", CellConstants.seedK >>> 16 & 65535 ^ 5568);
        adInfoClassKey = PktVZm.PrezZG("", 0);
        adStatusName = PktVZm.AUnmdQ("", CellConstants.seedS & 65535 ^ 20399);
        adIdFieldName = PktVZm.ZUFfjx("", 263);
        adIdPropName = PktVZm.PTaTDm("", CellConstants.seedU >>> 16 & 65535 ^ 40030);
        adIdPrefKey = PktVZm.PrezZG("", 10);
        adTrackingName = PktVZm.AUnmdQ("", CellConstants.seedP >>> 16 & 65535 ^ 23426);
        adInfoMethodName = PktVZm.ZUFfjx("", CellConstants.dbmKeyMask >>> 16 & 65535 ^ 5397);
        adIdMethodName = PktVZm.PTaTDm("", CellConstants.dbmKeyMask & 65535 ^ 26483);
        adIdentifierName = PktVZm.PrezZG("", 17);
        adLimitKey = PktVZm.AUnmdQ("", CellConstants.seedQ & 65535 ^ 25016);
        adLimitPropName = PktVZm.ZUFfjx("", 316);
        adIdListenerName = PktVZm.PTaTDm("", CellConstants.seedB & 65535 ^ 60292);
        adResetName = PktVZm.PrezZG("", 31);
    }

    /**
     * Reports whether the reflector was built. Every path that returns gives true when
     * playServices is non-null and false otherwise.
     */
    public static boolean isAvailable() {
        if (playServices != null) {
            // With stateB still at its starting 4069, this block is skipped and the method returns
            // true at once.
            if (stateB != 4069) {
                int currentB;
                // The loop exits when stateB + 26 equals 29, that is when stateB is 3. A stateB of
                // 198 or 252 reaches the branches below instead.
                while (true) {
                    currentB = stateB;
                    int i = currentB + 26;
                    if (i == 29) {
                        break;
                    }
                    if (i != 224) {
                        if (i != 278) {
                            continue;
                        }
                        stateB = (currentB + currentB >> 43) + currentB;
                        if (stateA != 6209) {
                            int currentA;
                            while (true) {
                                currentA = stateA;
                                int i1 = currentA + 39;
                                int i2;
                                if (i1 != 38) {
                                    if (i1 == 226) {
                                        break;
                                    }
                                    if (i1 != 272) {
                                        if (i1 != 461) {
                                            continue;
                                        }
                                        while (true) {
                                            stateA = (stateA * 40 ^ 3279) >> 92;
                                        }
                                    }
                                    i2 = currentA % 63 ^ 4672;
                                } else {
                                    i2 = currentA % 27 + currentA;
                                }
                                stateA = i2;
                                break;
                            }
                            while (true) {
                                stateA = (stateA ^ 3845) + currentA + currentA;
                            }
                        }
                        continue;
                    }
                    do {
                        stateB = stateB * 14 ^ 4449;
                    } while (stateA == 6209);
                    while (true) {
                        int currentA = stateA;
                        int i1 = currentA + 65;
                        if (i1 != 15) {
                            if (i1 != 108) {
                                continue;
                            }
                            while (true) {
                                stateA = stateA + currentA + currentA;
                            }
                        }
                        while (true) {
                            stateA = MessageBuilder2.mix(stateA, currentA, currentA, 20);
                        }
                    }
                }
                stateB = (currentB >> 116) % 49 % 114;
                if (stateA <= 6208) {
                    while (true) {
                        int currentA = stateA;
                        int i = currentA + 104;
                        if (i != 72) {
                            if (i != 227) {
                                if (i == 267) {
                                    stateA = (currentA % 26 >> 52) * 92;
                                    continue;
                                }
                                if (i != 459) {
                                    continue;
                                }
                                stateA = MessageBuilder.compute(currentA, 114, currentA, currentA);
                            }
                            while (true) {
                                stateA = ((stateA ^ 5317) + currentA) * 65;
                            }
                        }
                        while (true) {
                            stateA = stateA % 50 * 63;
                        }
                    }
                }
                return true;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the cached string once one has been read. While the cache is null, each call
     * re-checks availability and repeats the lookups, so a failed attempt costs nothing later and
     * the next call tries again. It returns null when the Context is rejected, a class or method
     * is not found, or either reflective call yields null.
     */
    public static String getAdvertisingId(Context context) {
        if (cachedAdvertisingId == null && isAdvertisingIdAvailable(context)) {
            // Neither class is checked here; the combined null test further down decides whether
            // any call is made.
            Class<?> advertisingClass = ReflectUtil.loadClass(ReflectUtil.BuildFields.GOOGLE_ADVERTISING_ID);
            Class<?> advertisingInfoClass = ReflectUtil.loadClass(ReflectUtil.BuildFields.GOOGLE_ADVERTISING_INFO);
            // The identifier getter takes no arguments and is looked up on the info class, not on
            // the advertising class.
            Method idMethod = ReflectUtil.findMethod(advertisingInfoClass, adIdMethodName.intern());
            if (stateB != 4069) {
                if (stateA <= 6208) {
                    while (true) {
                        int i = stateA;
                        int i2 = i + 39;
                        if (i2 != 59) {
                            if (i2 != 142) {
                                continue;
                            }
                            while (true) {
                                stateA = (stateA ^ 3538) + i;
                            }
                        }
                        while (true) {
                            stateA = ((stateA ^ 3841) % 15) * 93;
                        }
                    }
                }
                while (stateB + 52 != 35) {
                }
                do {
                    stateB = ((stateB * 19) ^ 812);
                } while (stateA == 6209);
                while (stateA + 91 != 27) {
                }
                while (true) {
                    stateA = (stateA ^ 1673) >> 37;
                }
            }
            // The factory method takes a single Context parameter, matching the context passed to
            // it below.
            Method method = ReflectUtil.findMethod(advertisingClass, adInfoMethodName.intern(), Context.class);
            if (stateA <= 6208) {
                int i3;
                do {
                    i3 = stateA;
                } while (i3 + 104 != 16);
                stateA = MessageBuilder2.scramble(i3, 67, i3, 87);
            }
            // All four reflective handles must be present; if any is null, nothing is invoked and
            // the current cache, still null, is returned.
            if (!(advertisingClass == null || advertisingInfoClass == null || idMethod == null || method == null)) {
                // A null target makes this a static call on the factory method, with the context
                // as its only argument.
                Object info = ReflectUtil.invokeMethod(null, method, context);
                if (info != null) {
                    if (stateA <= 6208) {
                        while (true) {
                            int i3 = stateA;
                            int i4 = i3 + 52;
                            if (i4 != 3) {
                                if (i4 != 92) {
                                    continue;
                                }
                            } else {
                                i3 = (i3 >> 76) % 47 >> 87;
                                stateA = i3;
                            }
                            stateA = (i3 * 3618) >> 65;
                            break;
                        }
                    }
                    // The getter runs on the info object that the factory call returned.
                    Object id = ReflectUtil.invokeMethod(info, idMethod);
                    if (id != null) {
                        // String.valueOf turns whatever object the getter returns into text. A
                        // null result leaves the cache empty, so the next call retries.
                        cachedAdvertisingId = String.valueOf(id);
                    }
                }
            }
        }
        return cachedAdvertisingId;
    }

    /**
     * Gates getAdvertisingId. A null Context logs a warning and returns false, and a missing
     * reflector returns false. Otherwise the status check runs first on the object from
     * getDefaultInstanceMethod. If that object is null or its answer is not 0, the check is
     * repeated as a static call. Only a result equal to Integer 0 counts as available.
     */
    public static boolean isAdvertisingIdAvailable(Context context) {
        // playServices is read once into a local, so both later uses see the same reflector.
        PlayServicesReflector playServicesReflector = playServices;
        if (context == null) {
            // The tag is captured before the guard blocks and used for the warning at the end of
            // this branch.
            String tag = logTag;
            int currentA = stateA;
            if (currentA != 6209) {
                while (true) {
                    int loopA = stateA;
                    int i = loopA + 26;
                    if (i == 11) {
                        break;
                    }
                    int i1;
                    int i2;
                    if (i != 89) {
                        if (i != 213) {
                            if (i != 299) {
                                continue;
                            }
                            i1 = loopA >> 49 ^ 4464;
                        } else {
                            i2 = loopA;
                            i1 = i2 + loopA >> 109;
                        }
                    } else {
                        i2 = (loopA >> 17 ^ 5458) >> 62;
                        stateA = i2;
                        i1 = i2 + loopA >> 109;
                    }
                    stateA = i1 + loopA;
                }
                while (true) {
                    stateA = ((stateA * 11) >> 50) ^ 1940;
                }
            }
            // With both counters at their starting values, the guard blocks in this branch are
            // skipped and control goes straight to the warning.
            if (stateB != 4069) {
                if (currentA != 6209) {
                    while (stateA + 91 != 7) {
                    }
                    while (true) {
                        stateA = ((stateA ^ 2072) * 312);
                    }
                }
                int currentB;
                while (true) {
                    currentB = stateB;
                    int i = currentB + 78;
                    if (i == 84) {
                        stateB = ((currentB >> 1) ^ 5008);
                        if (stateA <= 6208) {
                            while (true) {
                                int innerA = stateA;
                                int i1 = innerA + 117;
                                if (i1 != 62) {
                                    if (i1 != 140) {
                                        continue;
                                    }
                                } else {
                                    innerA = ((innerA ^ 1447) * 74) % 81;
                                    stateA = innerA;
                                }
                                stateA = ((innerA % 30) ^ 5278) * 103;
                                break;
                            }
                        }
                        break;
                    }
                    if (i == 212) {
                        break;
                    }
                    if (i != 221) {
                        if (i != 412) {
                            continue;
                        }
                        stateB = (((currentB >> 39) * 105) % 100);
                        if (stateA <= 6208) {
                            int innerA;
                            while (true) {
                                innerA = stateA;
                                int i1 = innerA + 130;
                                if (i1 == 16) {
                                    break;
                                }
                                if (i1 != 137) {
                                    continue;
                                }
                                stateA = MessageBuilder.combine(innerA, 126, innerA, 78);
                            }
                            stateA = ((innerA ^ 1804) % 114) % 72;
                        }
                    }
                    while (true) {
                        stateB = (stateB % 46) % 21;
                    }
                }
                int i = stateB % 86;
                int i4 = stateA;
                if (i4 != 6209) {
                    while (true) {
                        int loopA = stateA;
                        int i1 = loopA + 195;
                        if (i1 != 91) {
                            if (i1 != 226) {
                                continue;
                            }
                            while (true) {
                                stateA = ((stateA + loopA) % 28) ^ 1083;
                            }
                        }
                        while (true) {
                            stateA = (stateA % 44) * 26 >> 111;
                        }
                    }
                }
                stateB = (i + currentB) >> 113;
                if (i4 <= 6208) {
                    int loopA;
                    do {
                        loopA = stateA;
                    } while (loopA + 156 != 62);
                    stateA = ((loopA >> 110) ^ 2752) % 66;
                }
            }
            // Warns through AppLog with the interned default message; the method then returns
            // false without touching the reflector.
            AppLog.warnFormatted(tag, logTagDefault.intern());
            return false;
        }
        if (playServicesReflector == null) {
            return false;
        }
        // A null target calls the no-argument accessor statically. Its result, if non-null, is the
        // receiver for the instance form of the status check.
        Object instance = ReflectUtil.invokeMethod(null, playServicesReflector.getDefaultInstanceMethod);
        if (instance != null) {
            Method getInstanceMethod = playServicesReflector.getInstanceMethod;
            // Skipped while stateA still holds 6209, leaving the instance call below to run
            // directly.
            if (stateA != 6209) {
                int i;
                do {
                    i = stateA;
                } while (i + 182 != 93);
                stateA = (((i % 19) >> 52) ^ 4059);
            }
            Object result = ReflectUtil.invokeMethod(instance, getInstanceMethod, context);
            // Uses equals with a boxed 0, so Integer 0 passes, while Integer 2 or a Long 0 fails
            // and falls through to the static attempt.
            if (result != null && result.equals(Integer.valueOf(0))) {
                return true;
            }
        }
        // Reached when the accessor returned null or the instance call did not answer 0. The same
        // Method is then called with no receiver, which is the form found on the utils class when
        // the availability singleton was absent.
        Object result = ReflectUtil.invokeMethod(null, playServicesReflector.getInstanceMethod, context);
        return result != null && result.equals(Integer.valueOf(0));
    }

    /**
     * Resolves a fixed set of ten classes and eleven methods in one constructor. If a required
     * class or method is missing, the constructor throws LookupException, so no partly filled
     * instance ever escapes. All handles are final and set only after every check has passed.
     */
    public static class PlayServicesReflector {
        static String setResultCallbackName;
        final Class<?> availabilityClass;
        final Method getDefaultInstanceMethod;
        final Method getInstanceMethod;
        final Class<?> apiBuilderClass;
        final Class<?> failedCallbackClass;
        final Method setHandlerMethod;
        final Class<?> statusClass;
        static String connectName;
        static String addApiName;
        final Class<?> resultCallbackClass;
        final Class<?> connectionCallbackClass;
        static String addConnectionCallbackName;
        final Class<?> apiClientClass;
        public static int stateC=5914;
        final Class<?> apiClass;
        static String disconnectName;
        final Method setResultCallbackMethod;
        static String builderName;
        static String statusSuccessName;
        final Method addFailedCallbacksMethod;
        static String getDefaultInstanceName;
        final Method connectMethod;
        final Method addApiMethod;
        static String addFailedCallbackName;
        final Method statusSuccessMethod;
        final Method disconnectMethod;
        final Class<?> pendingResultClass;
        static String getInstanceName;
        final Class<?> playUtilsClass;
        static String setHandlerName;
        final Method addConnectionCallbacksMethod;
        final Method builderMethod;

        static {
            // The name strings must be filled before any constructor runs, because the method
            // lookups read them.
            initNames(false);
        }

        /**
         * It loads every class first, then looks up the builder, client, status and pending-result
         * methods, and then picks where the availability check lives.
         */
        public PlayServicesReflector() throws LookupException {
            Class<?> playUtilsClass = ReflectUtil.loadClass(ReflectUtil.BuildFields.GOOGLE_PLAY_UTILS);
            Class<?> availabilityClass = ReflectUtil.loadClass(ReflectUtil.BuildFields.GOOGLE_AVAILABILITY);
            Class<?> apiBuilderClass = ReflectUtil.loadClass(ReflectUtil.BuildFields.GOOGLE_API_BUILDER);
            Class<?> connectionCallbackClass = ReflectUtil.loadClass(ReflectUtil.BuildFields.GOOGLE_CONNECTION_CALL_BACK);
            Class<?> failedCallbackClass = ReflectUtil.loadClass(ReflectUtil.BuildFields.GOOGLE_FAILED_CALL_BACK);
            Class<?> apiClass = ReflectUtil.loadClass(ReflectUtil.BuildFields.GOOGLE_API);
            Class<?> apiClientClass = ReflectUtil.loadClass(ReflectUtil.BuildFields.GOOGLE_API_CLIENT);
            Class<?> pendingResultClass = ReflectUtil.loadClass(ReflectUtil.BuildFields.GOOGLE_PENDING_RESULT);
            Class<?> statusClass = ReflectUtil.loadClass(ReflectUtil.BuildFields.GOOGLE_STATUS);
            Class<?> resultCallbackClass = ReflectUtil.loadClass(ReflectUtil.BuildFields.GOOGLE_RESULT_CALL_BACK);
            // At least one of playUtilsClass and availabilityClass must load; each of the other
            // eight classes is required. For example, a missing availabilityClass is tolerated
            // when playUtilsClass loaded.
            if (((playUtilsClass == null && availabilityClass == null) || apiBuilderClass == null || connectionCallbackClass == null || failedCallbackClass == null || apiClass == null || apiClientClass == null || pendingResultClass == null || statusClass == null) || resultCallbackClass == null) {
                throw new LookupException();
            }
            this.playUtilsClass = playUtilsClass;
            this.availabilityClass = availabilityClass;
            this.apiBuilderClass = apiBuilderClass;
            this.connectionCallbackClass = connectionCallbackClass;
            this.failedCallbackClass = failedCallbackClass;
            this.apiClass = apiClass;
            this.apiClientClass = apiClientClass;
            this.pendingResultClass = pendingResultClass;
            this.statusClass = statusClass;
            this.resultCallbackClass = resultCallbackClass;
            // Each lookup passes the parameter types that select the overload: no arguments for
            // the builder, connect, disconnect and status methods, and one class for the others,
            // such as Handler for setHandlerMethod.
            Method tmpBuilderMethod = ReflectUtil.findMethod(this.apiBuilderClass, builderName.intern());
            Method tmpAddApiMethod = ReflectUtil.findMethod(this.apiBuilderClass, addApiName.intern(), this.apiClass);
            Method tmpAddConnectionCallbacksMethod = ReflectUtil.findMethod(this.apiBuilderClass, addConnectionCallbackName.intern(), this.connectionCallbackClass);
            Method tmpAddFailedCallbacksMethod = ReflectUtil.findMethod(this.apiBuilderClass, addFailedCallbackName.intern(), this.failedCallbackClass);
            Method tmpSetHandlerMethod = ReflectUtil.findMethod(this.apiBuilderClass, setHandlerName.intern(), Handler.class);
            Method tmpConnectMethod = ReflectUtil.findMethod(this.apiClientClass, connectName.intern());
            Method tmpDisconnectMethod = ReflectUtil.findMethod(this.apiClientClass, disconnectName.intern());
            Method tmpStatusSuccessMethod = ReflectUtil.findMethod(this.statusClass, statusSuccessName.intern());
            Method tmpSetResultCallbackMethod = ReflectUtil.findMethod(this.pendingResultClass, setResultCallbackName.intern(), this.resultCallbackClass);
            // All nine of these methods are required, and any single null throws.
            if (((tmpBuilderMethod == null || tmpConnectMethod == null || tmpStatusSuccessMethod == null || tmpDisconnectMethod == null) || tmpAddApiMethod == null || tmpAddConnectionCallbacksMethod == null || tmpAddFailedCallbacksMethod == null) || tmpSetResultCallbackMethod == null || tmpSetHandlerMethod == null) {
                throw new LookupException();
            }
            // Both forms of the check are looked up on the availability class first: one taking a
            // Context, and one taking no arguments that supplies the instance.
            Method tmpGetInstanceMethod = ReflectUtil.findMethod(this.availabilityClass, getInstanceName.intern(), Context.class);
            Method tmpGetDefaultInstanceMethod = ReflectUtil.findMethod(this.availabilityClass, getDefaultInstanceName.intern());
            // Without the availability singleton, look the check up on the utils class instead
            if (tmpGetDefaultInstanceMethod == null) {
                // This branch is the only place where a missing check method throws. If
                // getDefaultInstance was found, getInstanceMethod keeps whatever the
                // availability-class lookup returned.
                tmpGetInstanceMethod = ReflectUtil.findMethod(this.playUtilsClass, getInstanceName.intern(), Context.class);
                if (tmpGetInstanceMethod == null) {
                    throw new LookupException();
                }
            }
            // Fields are assigned only after every throw point has been passed, so each final
            // field is written once, on success.
            this.builderMethod = tmpBuilderMethod;
            this.connectMethod = tmpConnectMethod;
            this.statusSuccessMethod = tmpStatusSuccessMethod;
            this.disconnectMethod = tmpDisconnectMethod;
            this.addApiMethod = tmpAddApiMethod;
            this.setHandlerMethod = tmpSetHandlerMethod;
            this.addConnectionCallbacksMethod = tmpAddConnectionCallbacksMethod;
            this.addFailedCallbacksMethod = tmpAddFailedCallbacksMethod;
            this.setResultCallbackMethod = tmpSetResultCallbackMethod;
            this.getInstanceMethod = tmpGetInstanceMethod;
            this.getDefaultInstanceMethod = tmpGetDefaultInstanceMethod;
        }

        /**
         * It fills the method names used by the constructor, with keys built the same way as in
         * initStrings: literals, or masked CellConstants halves XORed with constants.
         */
        public static void initNames(boolean loaded) {
            addApiName = PktVZm.PrezZG("", 368);
            addConnectionCallbackName = PktVZm.AUnmdQ("", 251);
            addFailedCallbackName = PktVZm.ZUFfjx("", CellConstants.seedM >>> 16 & 65535 ^ 50541);
            builderName = PktVZm.PTaTDm("", CellConstants.seedN >>> 16 & 65535 ^ 55075);
            connectName = PktVZm.PrezZG("", CellConstants.seedL & 65535 ^ 9699);
            disconnectName = PktVZm.AUnmdQ("", 280);
            getDefaultInstanceName = PktVZm.ZUFfjx("", CellConstants.seedG & 65535 ^ 18249);
            getInstanceName = PktVZm.PTaTDm("", CellConstants.seedN >>> 16 & 65535 ^ 55133);
            statusSuccessName = PktVZm.PrezZG("", 386);
            setHandlerName = PktVZm.AUnmdQ("", CellConstants.seedE & 65535 ^ 34496);
            setResultCallbackName = PktVZm.ZUFfjx("", CellConstants.seedT >>> 16 & 65535 ^ 5930);
        }

        /**
         * An inner class with no message or fields, so each instance is tied to an enclosing
         * PlayServicesReflector. It only signals that some required class or method could not be
         * resolved.
         */
        public class LookupException extends Exception {
        }
    }
}
