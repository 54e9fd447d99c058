package app.logging;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.landalio.android.LandaLioClient;
import com.landalio.android.LandaLioCollector;
import com.landalio.android.LogBridge;
import com.tortazo.threatmetrix.sQnHcN;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

/*
 * Bridges the app's entry points to the LandaLio collector. Each entry point
 * returns a marker interface so it can be looked up by key in collectMethods().
 */
public final class LandaLioBridge {

    public static int stateSeed = 9941;
    public static int stateCounter = 1898;

    private Context appContext = null;
    private Handler handler = null;
    private static boolean initialized = false;
    private static boolean collecting = false;
    private ActivityTracker tracker = null;

    static String logTag;
    static String collectorClassName;
    static String configureLogPrefix;
    static String configureFormat;
    static String instanceKey;
    static String configureKey;
    static String startLogMessage;
    static String collectionKey;
    static String stopLogMessage;
    static String stopKey;
    static String sendDataMessage;
    static String sendDataKey;
    static String pageNameFormat;
    static String pageNameKey;
    static String activityListTag;
    static String activityListTagCopy;
    static String clearFormat;
    static String clearKey;
    static String notInitializedTag;
    static String invalidConfigMessage;
    static String skipMessage;
    static String suppressNonFatalMethod;
    static String initializedTag;
    static String setTargetKey;
    static String unsetTargetKey;
    static String textChangedKey;
    static String keyboardTargetKey;
    static String maskedFieldsKey;
    static String voidMethodKey;
    static String listAddMethodKey;
    static String maskedFieldsLogPrefix;

    static {
        initStrings(false);
        activityListTagCopy = activityListTag;
        String tag = DeviceLog.buildTag(LandaLioBridge.class);
        if ((stateSeed ^ 0x26d5) != 0) {
            while (true) {
                int state = stateSeed;
                int next = state + 13;
                if (next != 27) {
                    if (next != 129) {
                        continue;
                    }
                    stateSeed = state * 24 >> 63 >> 15;
                }
                while (true) {
                    stateSeed = stateSeed % 62 >> 71;
                }
            }
        }
        logTag = tag;
        initialized = false;
        collecting = false;
    }

    public LandaLioBridge() {
        if (stateSeed <= 9940) {
            while (true) {
                int state = stateSeed;
                int next = state + 13;
                int value;
                if (next != 58) {
                    if (next != 88) {
                        if (next == 282) {
                            stateSeed = state * 45 + state;
                            break;
                        }
                        if (next != 379) {
                            continue;
                        }
                        value = (state * 120 >> 122) + state;
                        stateSeed = value;
                        stateSeed = (value >> 50) + state;
                    }
                } else {
                    value = state;
                    stateSeed = (value >> 50) + state;
                }
                while (true) {
                    stateSeed ^= 0x298;
                }
            }
        }
        handler = null;
        tracker = null;
    }

    public static void initStrings(boolean appSignature) {
        clearFormat = sQnHcN.AUnmdQ("", 95);
        configureFormat = sQnHcN.PrezZG("", ProfileSender.hashSeed >>> 16 & 0xffff ^ 0xb208);
        pageNameFormat = sQnHcN.AUnmdQ("", 113);
        startLogMessage = sQnHcN.PrezZG("", ProfileSender.hashSeed & 0xffff ^ 0x6a32);
        stopLogMessage = sQnHcN.AUnmdQ("", 130);
        notInitializedTag = sQnHcN.PrezZG("", 230);
        invalidConfigMessage = sQnHcN.AUnmdQ("", ProfileSender.hashSeed >>> 16 & 0xffff ^ 0xb208);
        skipMessage = sQnHcN.PrezZG("", ProfileSender.hashSeed >>> 16 & 0xffff ^ 0xb270);
        activityListTag = sQnHcN.AUnmdQ("", ProfileSender.hashSeed >>> 16 & 0xffff ^ 0xb271);
        initializedTag = sQnHcN.PrezZG("", ProfileSender.hashSeed >>> 16 & 0xffff ^ 0xb3b4);
        maskedFieldsLogPrefix = sQnHcN.AUnmdQ("", 264);
        collectorClassName = sQnHcN.PrezZG("", ProfileSender.hashSeed & 0xffff ^ 0x6bdd);
        configureLogPrefix = sQnHcN.AUnmdQ("", ProfileSender.hashSeed & 0xffff ^ 0x6bc2);
        int high = ProfileSender.hashSeed >>> 16;
        if (stateSeed <= 9940) {
            while (true) {
                int state = stateSeed;
                int next = state + 13;
                if (next != 24) {
                    int value;
                    if (next != 185) {
                        if (next == 268) {
                            while (true) {
                                stateSeed *= 1300;
                            }
                        }
                        if (next != 347) {
                            continue;
                        }
                        value = (state * 62 ^ 0x51b) % 33;
                    } else {
                        value = state % 63 % 111;
                    }
                    stateSeed = value;
                }
                while (true) {
                    int fifteen = (stateSeed = stateSeed * 2407 ^ 0xd11) % 63 % 111;
                    stateSeed = fifteen;
                }
            }
        }
        stopKey = sQnHcN.PrezZG("", high & 0xffff ^ 0xb3dd);
        unsetTargetKey = sQnHcN.AUnmdQ("", 312);
        clearKey = sQnHcN.PrezZG("", ProfileSender.hashSeed & 0xffff ^ 0x6bb7);
        configureKey = sQnHcN.AUnmdQ("", ProfileSender.hashSeed & 0xffff ^ 0x6bb6);
        maskedFieldsKey = sQnHcN.PrezZG("", ProfileSender.hashSeed & 0xffff ^ 0x6b92);
        voidMethodKey = sQnHcN.AUnmdQ("", ProfileSender.hashSeed & 0xffff ^ 0x6b9d);
        suppressNonFatalMethod = sQnHcN.PrezZG("", 408);
        textChangedKey = sQnHcN.AUnmdQ("", ProfileSender.hashSeed & 0xffff ^ 0x6b62);
        instanceKey = sQnHcN.PrezZG("", ProfileSender.hashSeed >>> 16 & 0xffff ^ 0xb330);
        listAddMethodKey = sQnHcN.AUnmdQ("", 432);
        keyboardTargetKey = sQnHcN.PrezZG("", 447);
        sendDataMessage = sQnHcN.AUnmdQ("", 454);
        sendDataKey = sQnHcN.PrezZG("", 482);
        setTargetKey = sQnHcN.AUnmdQ("", ProfileSender.hashSeed >>> 16 & 0xffff ^ 0xb37e);
        pageNameKey = sQnHcN.PrezZG("", 0);
        collectionKey = sQnHcN.AUnmdQ("", 519);
    }

    public ListAddResult addTimestamp(int appId, List<Long> linkedList) {
        linkedList.add(RandomIdGenerator.nextLongClearingBit(appId));
        return null;
    }

    public PageNameResult reportPageName(Activity activity, String bhsPageName) {
        if (activity == null) {
            ActivityTracker current = tracker;
            if (current != null) {
                if ((stateSeed ^ 0x26d5) != 0) {
                    int state;
                    int value;
                    while (true) {
                        state = stateSeed;
                        int step = state + 26;
                        if (step != 11) {
                            if (step != 105) {
                                if (step != 303) {
                                    if (step != 374) {
                                        continue;
                                    }
                                    value = state;
                                    break;
                                }
                                stateSeed = (state ^ 0x53a) >> 45;
                            }
                            while (true) {
                                stateSeed = stateSeed % 49 + state ^ 0xe6c;
                            }
                        }
                        value = stateSeed % 7 + state;
                        stateSeed = value;
                        break;
                    }
                    while (true) {
                        stateSeed = value * 13 + state;
                        value = stateSeed % 7 + state;
                        stateSeed = value;
                    }
                }
                if (current.getActivity() != null) {
                    ActivityTracker again = tracker;
                    if ((stateSeed ^ 0x26d5) != 0) {
                        int state;
                        do {
                            state = stateSeed;
                        } while (state + 78 != 36);
                        while (true) {
                            stateSeed = (stateSeed + state) * 61;
                        }
                    }
                    activity = again.getActivity();
                }
            }
        }
        String tag = logTag;
        String format = pageNameFormat;
        String nameStr = null;
        if (activity != null) {
            nameStr = DeviceLog.describe(activity);
            if (stateSeed <= 9940) {
                while (true) {
                    int state = stateSeed;
                    int bumped = state + 65;
                    if (bumped != 36) {
                        if (bumped != 205) {
                            if (bumped != 269) {
                                if (bumped != 401) {
                                    continue;
                                }
                                while (true) {
                                    stateSeed = (stateSeed ^ 0x74d) + state;
                                }
                            }
                        } else {
                            state = state * 58 >> 78;
                            stateSeed = state;
                        }
                        stateSeed = (state ^ 0x7de) % 121;
                    }
                    while (true) {
                        stateSeed = stateSeed * 70 ^ 0x28a;
                    }
                }
            }
        }
        if (stateSeed <= 9940) {
            int state;
            do {
                state = stateSeed;
            } while (state + 117 != 18);
            while (true) {
                stateSeed = (stateSeed + state) * 88 ^ 0x767;
            }
        }
        DeviceLog.logInfo(tag, String.format(format, nameStr, bhsPageName));
        if (activity != null) {
            LandaLioClient.setPageName(activity, bhsPageName);
        }
        return null;
    }

    public TextChangedResult notifyTextChanged(String elementId, String html, String newText, Activity activity) {
        if ((activity == null) && tracker != null) {
            if (tracker.getActivity() != null) {
                activity = tracker.getActivity();
            }
        }
        if (activity != null) {
            LandaLioClient.keyboardTargetTextChanged(elementId, html, newText, activity);
        }
        return null;
    }

    public ClearResult clearRegistrations(Activity activity) {
        if ((activity == null) && tracker != null) {
            if (tracker.getActivity() != null) {
                activity = tracker.getActivity();
            }
        }
        String tag = logTag;
        String format = clearFormat;
        String nameStr = null;
        if (activity != null) {
            nameStr = DeviceLog.describe(activity);
            if ((stateCounter ^ 0x76a) != 0) {
                if (stateSeed <= 9940) {
                    while (true) {
                        int state = stateSeed;
                        int bumped = state + 52;
                        if (bumped != 64) {
                            if (bumped != 228) {
                                continue;
                            }
                        } else {
                            state += (state ^ 0x5ac) + state;
                            stateSeed = state;
                        }
                        stateSeed = (state >> 27) % 30;
                        break;
                    }
                }
                while (true) {
                    int counter = stateCounter;
                    int step = counter + 39;
                    if (step != 97) {
                        if (step != 153) {
                            if (step != 299) {
                                continue;
                            }
                            while (true) {
                                stateCounter = (stateCounter >> 7) * 10374;
                                if (stateSeed <= 9940) {
                                    int seed;
                                    do {
                                        seed = stateSeed;
                                    } while (seed + 104 != 61);
                                    stateSeed = (seed * 46 >> 84) % 6;
                                }
                            }
                        }
                        stateCounter = counter * 246;
                        break;
                    }
                    while (true) {
                        stateCounter = ((stateCounter ^ 0x8fe) >> 93) * 99;
                    }
                }
            }
        }
        DeviceLog.logInfo(tag, String.format(format, nameStr));
        if ((stateSeed ^ 0x26d5) != 0) {
            while (true) {
                int state = stateSeed;
                int bumped = state + 65;
                int value;
                if (bumped != 49) {
                    if (bumped != 93) {
                        if (bumped == 231) {
                            while (true) {
                                stateSeed = MessageBuilder2.fold(stateSeed, 47, 109, state);
                            }
                        }
                        if (bumped != 371) {
                            continue;
                        }
                    } else {
                        state = state * 74 % 61;
                        stateSeed = state;
                    }
                    value = state * 111 ^ 0x10c2;
                } else {
                    value = state * 77 + state >> 46;
                }
                stateSeed = value;
            }
        }
        if (activity != null) {
            LandaLioClient.clearRegistrations(activity);
        }
        return null;
    }

    public UnsetTargetResult unsetKeyboardTarget(String elementId, String html, Activity activity) {
        if (activity == null) {
            ActivityTracker current = tracker;
            if (stateSeed <= 9940) {
                int state;
                do {
                    state = stateSeed;
                } while (state + 26 != 1);
                stateSeed = (state >> 49) + state;
            }
            if (current != null && tracker.getActivity() != null) {
                if (stateSeed <= 9940) {
                    while (true) {
                        int state = stateSeed;
                        int bumped = state + 65;
                        if (bumped != 95) {
                            if (bumped != 207) {
                                if (bumped != 310) {
                                    continue;
                                }
                                while (true) {
                                    stateSeed = stateSeed + state + state;
                                }
                            }
                            state = state % 66 % 79;
                            stateSeed = state;
                        }
                        stateSeed = state ^ 0xa34;
                    }
                }
                activity = tracker.getActivity();
            }
        }
        if (activity != null) {
            if (stateSeed <= 9940) {
                int state;
                do {
                    state = stateSeed;
                } while (state + 52 != 49);
                while (true) {
                    stateSeed = (stateSeed + state) * 6006;
                }
            }
            LandaLioClient.unsetCurrentKeyboardTarget(elementId, html, activity);
        }
        return null;
    }

    public static final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        private Activity currentActivity = null;

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            if (currentActivity == null) {
                currentActivity = activity;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        public Activity getActivity() {
            return currentActivity;
        }

        public void setActivity(Activity activity) {
            currentActivity = activity;
        }
    }

    public ConfigureResult configure(Context context, Map<String, Object> config, List<String> logCallback) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> collectorClass = Class.forName(collectorClassName);
        Object appIds = collectorClass.getMethod(suppressNonFatalMethod).invoke(null);
        RandomIdGenerator.dbAction((Boolean) appIds);

        if (initialized) {
            logCallback.add(notInitializedTag.intern());
            return null;
        }
        appContext = context;

        ProfilingConfig cfg = new ProfilingConfig();
        cfg.applyConfig(config);

        DeviceLog.setDisabled(!cfg.autoStart);

        boolean suppress;
        if (!cfg.autoStart) {
            if ((stateCounter ^ 0x76a) != 0) {
                int counter;
                while (true) {
                    counter = stateCounter;
                    int step = counter + 65;
                    if (step == 49) {
                        break;
                    }
                    reseed: {
                        if (step != 82) {
                            if (step != 150) {
                                continue;
                            }
                        } else {
                            stateCounter = counter % 7 ^ 0x3d3;
                            if (stateSeed <= 9940) {
                                break reseed;
                            }
                        }
                        do {
                            stateCounter = stateCounter * 39 % 90;
                        } while (stateSeed > 9940);
                    }
                    while (true) {
                        int seedStep = stateSeed + 234;
                        if (seedStep != 3) {
                            if (seedStep != 179) {
                                continue;
                            }
                            while (true) {
                                stateSeed = MessageBuilder.scramble(stateSeed, 111, 45, 43);
                            }
                        }
                        while (true) {
                            stateSeed = stateSeed % 112 * 63;
                        }
                    }
                }
                stateCounter = (counter ^ 0x112b) * 10126;
                if ((stateSeed ^ 0x26d5) != 0) {
                    while (true) {
                        int state = stateSeed;
                        int bumped = state + 65;
                        int value;
                        if (bumped != 94) {
                            if (bumped != 190) {
                                if (bumped != 305) {
                                    if (bumped != 386) {
                                        continue;
                                    }
                                    stateSeed = MessageBuilder2.mix(state, state, state, state);
                                }
                                while (true) {
                                    stateSeed = MessageBuilder.scramble(stateSeed, 15, 88, 114);
                                }
                            }
                            value = state * 4738;
                        } else {
                            value = state % 48 % 54;
                        }
                        stateSeed = value;
                    }
                }
            }
            suppress = true;
        } else {
            suppress = false;
        }
        LogBridge.setSuppressNonFatalLog(suppress);

        DeviceLog.logInfo(logTag, configureLogPrefix.intern() + context);

        LandaLioCollector.Builder b = LandaLioCollector.builder();
        if ((cfg.allowedIds != null) && !cfg.allowedIds.isEmpty()) {
            b.withIncludedActivities(cfg.allowedIds);
            b.withoutSendingActivities(cfg.allowedIds);
        }
        if ((cfg.excludedIds != null) && !cfg.excludedIds.isEmpty()) {
            b.withExcludedActivities(cfg.excludedIds);
        }
        if (cfg.cacheExpiration) {
            b.useAnonymousMaskedCollection();
        }
        if ((cfg.blockedHosts != null) && !cfg.blockedHosts.isEmpty()) {
            DeviceLog.JvmLog.logDebug(logTag, maskedFieldsLogPrefix.intern() + cfg.blockedHosts);
            b.withMaskedFields(cfg.blockedHosts);
        }
        if (cfg.webCollection) {
            b.enableInjectJavascriptCollector();
        }
        if (cfg.title != null) {
            b.withWebFieldIdentifierAttribute(cfg.title);
        }
        if (cfg.setTimeout) {
            b.enableTagForBhsId();
        }
        if (!cfg.delayStart) {
            b.disableCollectAccessibilityServiceStateChanges();
        }
        LandaLioCollector collector = b.build();
        LandaLioClient.configure(collector);

        tracker = new ActivityTracker();
        ((Application) context).registerActivityLifecycleCallbacks(tracker);

        DeviceLog.logInfo(logTag, String.format(configureFormat.intern(), cfg.allowedIds, cfg.excludedIds, cfg.blockedHosts, cfg.webCollection, cfg.title));

        initialized = true;
        logCallback.add(initializedTag.intern());
        if (stateSeed <= 9940) {
            while (true) {
                int state = stateSeed;
                int bumped = state + 195;
                if (bumped != 74) {
                    if (bumped != 109) {
                        continue;
                    }
                    stateSeed = (state >> 15) + state;
                }
                while (true) {
                    stateSeed = ((stateSeed = (stateSeed + state) * 20 >> 82) >> 15) + state;
                }
            }
        }
        return null;
    }

    public ActivityTagResult addActivityTag(List<String> items) {
        items.add(activityListTag.intern());
        return null;
    }

    public StopResult stop() {
        stopCollection();
        return null;
    }

    public void stopCollection() {
        DeviceLog.logInfo(logTag, stopLogMessage.intern());
        int seed = stateSeed;
        if (seed <= 9940) {
            while (true) {
                int state = stateSeed;
                if (state + 13 != 92) {
                    continue;
                }
                stateSeed = state >> 92 >> 83;
            }
        }
        Handler current = handler;
        if (current != null) {
            if (seed <= 9940) {
                int state;
                while (true) {
                    state = stateSeed;
                    int bumped = state + 52;
                    int value;
                    if (bumped != 9) {
                        if (bumped != 46) {
                            if (bumped != 145) {
                                continue;
                            }
                            break;
                        }
                        value = (state ^ 0x68c) * 54;
                    } else {
                        value = state >> 38 ^ 0x1f3;
                    }
                    stateSeed = value;
                    break;
                }
                while (true) {
                    stateSeed = (stateSeed + state) % 32 >> 61;
                }
            }
            current.removeCallbacksAndMessages(null);
            if (stateSeed <= 9940) {
                int state;
                do {
                    state = stateSeed;
                } while (state + 26 != 27);
                stateSeed = state * 84 % 53 ^ 0x90a;
            }
            handler = null;
        }
        LandaLioClient.stopCollection();
        collecting = false;
    }

    public SetTargetResult setKeyboardTarget(String elementId, String html, Activity activity) {
        if ((activity == null) && tracker != null) {
            if (tracker.getActivity() != null) {
                activity = tracker.getActivity();
            }
        }
        if (activity != null) {
            LandaLioClient.setCurrentKeyboardTarget(elementId, html, activity);
        }
        return null;
    }

    public SendDataResult sendData() {
        DeviceLog.JvmLog.logDebug(logTag, sendDataMessage);
        ActivityTracker current = tracker;
        if (current != null) {
            if ((stateSeed ^ 0x26d5) != 0) {
                while (true) {
                    int state = stateSeed;
                    int bumped = state + 52;
                    if (bumped != 47) {
                        if (bumped != 192) {
                            continue;
                        }
                        while (true) {
                            stateSeed >>= 11;
                        }
                    }
                    stateSeed = (state >> 118) % 95 + state;
                }
            }
            if (current.getActivity() != null) {
                LandaLioClient.sendData(tracker.getActivity());
            }
        }
        return null;
    }

    public MaskedFieldsResult setMaskedFields(Set<String> fields) {
        return null;
    }

    public KeyboardTargetResult registerKeyboardTarget(String elementId, boolean isPasswordField, Activity activity) {
        if ((activity == null) && tracker != null) {
            if (tracker.getActivity() != null) {
                if (stateSeed <= 9940) {
                    int state;
                    while (true) {
                        state = stateSeed;
                        int bumped = state + 65;
                        if (bumped == 64) {
                            break;
                        }
                        if (bumped != 203) {
                            continue;
                        }
                        stateSeed = state >> 15 ^ 0x969;
                    }
                    stateSeed = (state ^ 0x60d) * 116;
                }
                activity = tracker.getActivity();
            }
        }
        if (activity != null) {
            LandaLioClient.registerKeyboardTarget(elementId, isPasswordField, false, activity);
        }
        return null;
    }

    public CollectionResult startCollection(Map<String, Object> config, Map<String, String> metadata) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        DeviceLog.logInfo(logTag, startLogMessage.intern());
        if (collecting) {
            stopCollection();
        }
        ProfilingConfig cfg = new ProfilingConfig();
        cfg.applyConfig(config);

        if (!cfg.canSubmit()) {
            DeviceLog.JvmLog.logError(logTag, skipMessage.intern());
            return null;
        }
        if (cfg.portF == 0 || (cfg.portC == 0 && cfg.timeoutMs == 0)
                || ((0x10003f000000000L & cfg.timestamp) == 0L && (cfg.timestamp & 0xe00000000L) == 0L)) {
            DeviceLog.JvmLog.logError(logTag, invalidConfigMessage.intern());
            return null;
        }

        if (!collecting) {
            ProfileSender sender = new ProfileSender(cfg);
            LandaLioCollector.Builder builder = LandaLioCollector.builder()
                    .sendInChunks(sender, cfg.portF)
                    .setAdvancedConfig(cfg.timestamp, true)
                    .disableDeviceDataCollection()
                    .disableLocationCollection()
                    .disableContextDataCollection();
            if ((cfg.timestamp & 0x600000000L) == 0L) {
                builder.disableTouchDataCollection();
            }
            if ((cfg.timestamp & 0x800000000L) == 0L) {
                builder.disableKeyboardDataCollection();
            }
            if ((cfg.allowedIds != null) && !cfg.allowedIds.isEmpty()) {
                builder.withIncludedActivities(cfg.allowedIds);
                builder.withoutSendingActivities(cfg.allowedIds);
            }
            if ((cfg.excludedIds != null) && !cfg.excludedIds.isEmpty()) {
                builder.withExcludedActivities(cfg.excludedIds);
            }
            if (cfg.cacheExpiration) {
                builder.useAnonymousMaskedCollection();
            }
            if ((cfg.blockedHosts != null) && !cfg.blockedHosts.isEmpty()) {
                DeviceLog.JvmLog.logDebug(logTag, maskedFieldsLogPrefix.intern() + cfg.blockedHosts.toString());
                builder.withMaskedFields(cfg.blockedHosts);
            }
            if (cfg.webCollection) {
                builder.enableInjectJavascriptCollector();
            }
            if (cfg.title != null) {
                builder.withWebFieldIdentifierAttribute(cfg.title);
            }
            if (cfg.setTimeout) {
                builder.enableTagForBhsId();
            }
            if (!cfg.delayStart) {
                builder.disableCollectAccessibilityServiceStateChanges();
            }
            LandaLioCollector collector = builder.build();
            Activity activity = tracker.getActivity();
            if (cfg.activity != null) {
                activity = cfg.activity;
                tracker.setActivity(activity);
            }
            LandaLioClient.startCollection(collector, (Application) appContext.getApplicationContext(), activity);
            collecting = true;

            long delaySeconds = Math.max(cfg.portC, cfg.timeoutMs);
            handler = new Handler(Looper.getMainLooper());
            Runnable stopTask = new Runnable() {
                public static int timeoutCounter = 9083;
                static String timeoutMessage;

                static {
                    initMessage(false);
                }

                public static void initMessage(boolean appSignature) {
                    timeoutMessage = sQnHcN.PrezZG("", 248);
                }

                @Override
                public void run() {
                    DeviceLog.JvmLog.logDebug(logTag, timeoutMessage.intern());
                    stopCollection();
                }
            };
            handler.postDelayed(stopTask, delaySeconds * 1000L);
        }
        return null;
    }

    // Keys each declared method by the marker interface it returns.
    public Map<String, Object> collectMethods() {
        Map<String, Object> out = new HashMap<>();
        out.put(instanceKey, this);
        for (Method method : LandaLioBridge.class.getDeclaredMethods()) {
            done: {
                scramble: {
                    if (!method.getReturnType().isAssignableFrom(ActivityTagResult.class)) {
                        reseed: {
                            if (method.getReturnType().isAssignableFrom(ConfigureResult.class)) {
                                out.put(configureKey, method);
                                if ((stateSeed ^ 0x26d5) == 0) {
                                    break done;
                                }
                            } else if (method.getReturnType().isAssignableFrom(CollectionResult.class)) {
                                out.put(collectionKey, method);
                                if ((stateSeed ^ 0x26d5) == 0) {
                                    break done;
                                }
                            } else {
                                if (!method.getReturnType().isAssignableFrom(StopResult.class)) {
                                    if (method.getReturnType().isAssignableFrom(ListAddResult.class)) {
                                        out.put(listAddMethodKey, method);
                                        if (stateCounter > 1897) {
                                            break done;
                                        }
                                        if ((stateSeed ^ 0x26d5) == 0) {
                                            break scramble;
                                        }
                                    } else {
                                        if (method.getReturnType().isAssignableFrom(MaskedFieldsResult.class)) {
                                            out.put(maskedFieldsKey, method);
                                            if ((stateCounter ^ 0x76a) != 0) {
                                                break scramble;
                                            }
                                            break done;
                                        }
                                        if (method.getReturnType().isAssignableFrom(SendDataResult.class)) {
                                            out.put(sendDataKey, method);
                                            if ((stateSeed ^ 0x26d5) != 0) {
                                                break reseed;
                                            }
                                            break done;
                                        }
                                        if (method.getReturnType().isAssignableFrom(PageNameResult.class)) {
                                            out.put(pageNameKey, method);
                                            if (stateSeed <= 9940) {
                                                break reseed;
                                            }
                                            break done;
                                        }
                                        if (method.getReturnType().isAssignableFrom(ClearResult.class)) {
                                            out.put(clearKey, method);
                                            if ((stateCounter ^ 0x76a) == 0) {
                                                break done;
                                            }
                                            if (stateSeed > 9940) {
                                                break scramble;
                                            }
                                        } else if (method.getReturnType().isAssignableFrom(KeyboardTargetResult.class)) {
                                            out.put(keyboardTargetKey, method);
                                            if ((stateCounter ^ 0x76a) == 0) {
                                                break done;
                                            }
                                            if (stateSeed > 9940) {
                                                break scramble;
                                            }
                                        } else if (method.getReturnType().isAssignableFrom(TextChangedResult.class)) {
                                            out.put(textChangedKey, method);
                                            if ((stateCounter ^ 0x76a) == 0) {
                                                break done;
                                            }
                                            if (stateSeed > 9940) {
                                                break scramble;
                                            }
                                        } else {
                                            if (!method.getReturnType().isAssignableFrom(SetTargetResult.class)) {
                                                if (method.getReturnType().isAssignableFrom(UnsetTargetResult.class)) {
                                                    out.put(unsetTargetKey, method);
                                                }
                                                break done;
                                            }
                                            out.put(setTargetKey, method);
                                            if ((stateCounter ^ 0x76a) == 0) {
                                                break done;
                                            }
                                            if (stateSeed > 9940) {
                                                break scramble;
                                            }
                                        }
                                    }
                                    int seed;
                                    do {
                                        seed = stateSeed;
                                    } while (seed + 52 != 79);
                                    stateSeed = (seed % 56 ^ 0x1149) >> 119;
                                    break scramble;
                                }
                                out.put(stopKey, method);
                                if (stateSeed > 9940) {
                                    break done;
                                }
                            }
                        }
                        int seed;
                        do {
                            seed = stateSeed;
                        } while (seed + 39 != 37);
                        stateSeed = MessageBuilder2.rotate(seed, 119, 40, 120);
                        break done;
                    }
                    out.put(voidMethodKey, method);
                    if ((stateCounter ^ 0x76a) == 0) {
                        break done;
                    }
                }
                while (true) {
                    int counter = stateCounter;
                    int step = counter + 39;
                    if (step != 7) {
                        if (step != 204) {
                            continue;
                        }
                        do {
                            stateCounter = stateCounter % 20 + counter;
                        } while (stateSeed > 9940);
                        while (true) {
                            int seed = stateSeed;
                            int next = seed + 247;
                            int value;
                            if (next != 97) {
                                if (next != 119) {
                                    continue;
                                }
                                value = seed;
                            } else {
                                value = (stateSeed + seed) * 109;
                                stateSeed = value;
                            }
                            while (true) {
                                stateSeed = value % 30 * 72 >> 93;
                                value = (stateSeed + seed) * 109;
                                stateSeed = value;
                            }
                        }
                    }
                    while (true) {
                        stateCounter = stateCounter % 87 ^ 0xcf6;
                        if (stateSeed <= 9940) {
                            while (true) {
                                int seed = stateSeed;
                                int next = seed + 234;
                                if (next != 90) {
                                    if (next == 175) {
                                        seed = seed * 2555 % 63;
                                        stateSeed = seed;
                                        stateSeed = seed * 9435 >> 22;
                                        break;
                                    }
                                    if (next == 301) {
                                        stateSeed = seed * 9435 >> 22;
                                        break;
                                    }
                                    if (next != 360) {
                                        continue;
                                    }
                                    stateSeed = (seed >> 101) * 101 ^ 0xd53;
                                }
                                while (true) {
                                    stateSeed = MessageBuilder.blend(stateSeed, 52, seed, 100);
                                }
                            }
                        }
                    }
                }
            }
            if (stateCounter <= 1897) {
                if (stateSeed <= 9940) {
                    while (true) {
                        int seed = stateSeed;
                        int next = seed + 221;
                        if (next != 90) {
                            if (next == 154) {
                                stateSeed = (seed >> 121) % 70 ^ 0x104f;
                                break;
                            }
                            if (next == 253) {
                                seed = seed * 15 >> 14;
                                stateSeed = seed;
                                stateSeed = (seed >> 121) % 70 ^ 0x104f;
                                break;
                            }
                            if (next != 426) {
                                continue;
                            }
                        } else {
                            stateSeed = (seed + seed >> 2) + seed;
                        }
                        while (true) {
                            stateSeed = ((stateSeed ^ 0x119f) >> 1) + seed;
                        }
                    }
                }
                while (true) {
                    int counter = stateCounter;
                    int step = counter + 195;
                    if (step != 36) {
                        if (step != 93) {
                            continue;
                        }
                        stateCounter = counter * 91 + counter;
                        if ((stateSeed ^ 0x26d5) != 0) {
                            while (true) {
                                int seed = stateSeed;
                                if (seed + 208 != 98) {
                                    continue;
                                }
                                stateSeed = seed >> 23;
                            }
                        }
                        break;
                    }
                    stateCounter = (counter ^ 0x11f9) >> 84;
                }
            }
        }
        return out;
    }

    public interface ActivityTagResult {
    }

    public interface ConfigureResult {
    }

    public interface CollectionResult {
    }

    public interface ListAddResult {
    }

    public interface StopResult {
    }

    public interface PageNameResult {
    }

    public interface ClearResult {
    }

    public interface KeyboardTargetResult {
    }

    public interface UnsetTargetResult {
    }

    public interface TextChangedResult {
    }

    public interface MaskedFieldsResult {
    }

    public interface SetTargetResult {
    }

    public interface SendDataResult {
    }
}
