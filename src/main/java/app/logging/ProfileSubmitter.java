package app.logging;

import com.tortazo.threatmetrix.PktVZm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.ControlPad;
import unnamed.HashUtils;
import unnamed.MessageBuilder;
import unnamed.StringUtils;

public class ProfileSubmitter {
    static final boolean debugFlag = false;
    private static String logTag;
    static String versionString;
    // Obfuscation counters; the loops guarded by them are skipped while they keep their initial values.
    public static int stateA;
    public static int stateB;
    public static String version;
    static String serverKey;
    final long sessionId;
    private final AtomicLong flags;
    final AppStorage appContext;
    String deviceId;
    String deviceIdHash;
    String signedParam;
    String userAgent;
    String platformName;
    private final long retryDelay;
    long lastDuration;
    static String seedKey;
    static String encodeTimingKey;
    static String signTimingKey;
    static String timingKeyA;
    static String hashParam;
    static String userAgentKey;
    static String signatureParam;
    static String urlParam;
    static String tagKey;
    static String sourceParam;
    static String deviceIdParam;
    static String platformParam;
    static String signatureKey;
    static String secureCookieKey;
    static String counterKey;
    static String uidParam;
    static String contextKey;
    static String internalPrefix;
    static String extraPrefix;
    static String appVersionKey;
    static String clientKey;
    static String suffixKey;
    static String prefixKey;
    static String durationKey;
    static String joinKey;
    static String statusKey;
    static String cpuKey;
    static String osKey;
    static String deviceSeedKey;
    static String separatorKey;
    static String saltKey;
    static String libPathPrefix;
    static String libFileName;
    static String libSuffix;
    static String abiNameKey;
    static String abiName2Key;
    static String logPrefix;
    static String packageKey;
    static String fallbackPackageName;
    static String apiKeyParam;
    static String hostParam;
    static String secondaryIdKey;
    static String tokenParam;
    static String hashSeparator;

    public ProfileSubmitter(AppStorage appStorage, long sessionId, AtomicLong flags, long retryDelay, SessionPrefs sessionPrefs) {
        this.sessionId = sessionId;
        this.flags = flags;
        this.appContext = appStorage;
        this.deviceId = DeviceIdReader.readAndroidId(appStorage);
        this.deviceIdHash = DeviceIdReader.filterId(this.deviceId);
        String appPackageName = appStorage.getAppPackageName();
        if (StringCodec.isNullOrEmpty(appPackageName)) {
            appPackageName = fallbackPackageName.intern();
        }
        StringBuilder sb = new StringBuilder();
        this.signedParam = MessageBuilder.appendPair(seedKey, appPackageName, sb);
        StringBuilder agentBuilder = new StringBuilder();
        MessageBuilder.appendPairInPlace(seedKey, appPackageName, agentBuilder);
        this.userAgent = MessageBuilder.appendAndBuild(agentBuilder, hashSeparator);
        this.platformName = StringCodec.escapeControlChars(DeviceProfileBuilder.buildDeviceProfile(appStorage));
        this.retryDelay = retryDelay;
        this.lastDuration = 0L;
        CollectorRegistry.getInstance().registerCollectors(sessionPrefs);
    }

    static {
        stateA = 3954;
        stateB = 9961;
        initConstants(debugFlag);
        if ((stateA ^ 3954) != 0) {
            while (true) {
                int current = stateA;
                int probe = current + 13;
                if (probe != 41) {
                    if (probe == 225) {
                        while (true) {
                            stateA = ((stateA >> 80) % 82) + current;
                        }
                    }
                    continue;
                } else {
                    stateA = ((current % 124) ^ 4077) >> 75;
                    break;
                }
            }
        }
        version = versionString;
        logTag = AppLog.tagFor(ProfileSubmitter.class);
    }

    public String computeSignature(Set<String> set, List<String> list, Map<String, String> map) {
        String secondaryValue = AdbDebuggerCollector.getSecondaryValue(this.appContext);
        "".intern();
        "".intern();
        String debuggerStatus = "".intern();
        StepTimer stepTimer = StepTimer.getInstance();
        String contextValue = "".intern();
        if (map != null) {
            contextValue = map.get(contextKey);
            if (contextValue == null) {
                contextValue = "".intern();
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(prefixKey);
        sb.append(this.sessionId);
        sb.append(clientKey);
        sb.append(this.flags.longValue());
        sb.append(deviceSeedKey);
        sb.append(stepTimer.getCounter());
        sb.append(durationKey);
        sb.append(this.lastDuration);
        sb.append(appVersionKey);
        sb.append(stepTimer.elapsedSinceMark());
        String result = StringUtils.appendFour(sb, saltKey, "", contextValue, "");
        int counter = stepTimer.getCounter();
        if (counter > 1) {
            StringBuilder timerBuilder = new StringBuilder(result);
            timerBuilder.append(osKey);
            timerBuilder.append(stepTimer.getLabel());
            timerBuilder.append(statusKey);
            timerBuilder.append(stepTimer.getStatus());
            timerBuilder.append(cpuKey);
            timerBuilder.append(stepTimer.getDuration());
            result = timerBuilder.toString();
        }
        if ((this.flags.get() & 1073741824) != 0) {
            String deviceValue = DeviceInfoReader.readDeviceValue(this.appContext);
            String systemValue = DeviceInfoReader.readSystemValue();
            if (list != null) {
                for (String libraryPath : list) {
                    if (!Boolean.parseBoolean(debuggerStatus)) {
                        debuggerStatus = DeviceGatherer.getInstance().debuggerStatus(libraryPath);
                    }
                    if (stateB <= 9960) {
                        while (true) {
                            int current = stateB;
                            int probe = current + 78;
                            int next;
                            if (probe != 65) {
                                if (probe != 151) {
                                    if (probe != 309) {
                                        continue;
                                    }
                                    while (true) {
                                        stateB = (stateB + current + current) ^ 4968;
                                    }
                                }
                                next = current;
                            } else {
                                next = (stateB + current) >> 15;
                                stateB = next;
                            }
                            while (true) {
                                stateB = ((next + current) >> 73) ^ 2393;
                                if ((stateA ^ 3954) != 0) {
                                    int saved;
                                    do {
                                        saved = stateA;
                                    } while (saved + 286 != 11);
                                    while (true) {
                                        stateA = (stateA >> 36) + saved;
                                    }
                                }
                                next = (stateB + current) >> 15;
                                stateB = next;
                            }
                        }
                    }
                }
            }
            if (StringCodec.isNonEmpty(deviceValue)) {
                StringBuilder builder = new StringBuilder(result);
                result = HashUtils.appendPair(hostParam, deviceValue, builder);
            }
            if (StringCodec.isNonEmpty(systemValue)) {
                StringBuilder builder = new StringBuilder(result);
                result = HashUtils.appendPair(secondaryIdKey, systemValue, builder);
            }
            if (StringCodec.isNonEmpty(debuggerStatus)) {
                StringBuilder builder = new StringBuilder(result);
                result = HashUtils.appendPair(tokenParam, debuggerStatus, builder);
            }
        }
        if (StringCodec.isNonEmpty(secondaryValue)) {
            StringBuilder builder = new StringBuilder(result);
            result = HashUtils.appendPair(apiKeyParam, secondaryValue, builder);
        }
        ExceptionLog.recordAll(set);
        String dump = ExceptionLog.dump();
        if (StringCodec.isNonEmpty(dump)) {
            StringBuilder builder = new StringBuilder(result);
            result = HashUtils.appendPair(packageKey, dump, builder);
        }
        StringBuilder separatorBuilder = new StringBuilder(result).append(separatorKey);
        long delay = this.retryDelay;
        String withDelay = HashUtils.appendPair(delay > 0L ? Long.toString(delay) : "".intern(), "", separatorBuilder);
        String errorSuffix;
        if (ErrorBuffer.getInstance().pendingCount() > 0) {
            if (stateB <= 9960) {
                while (true) {
                    int current = stateB;
                    int probe = current + 182;
                    if (probe != 13) {
                        if (probe != 77) {
                            continue;
                        }
                        stateB = (current + current) ^ 5410;
                        break;
                    }
                    stateB = (current >> 4) * 24;
                    if ((stateA ^ 3954) != 0) {
                        while (true) {
                            int saved = stateA;
                            if (saved + 195 != 98) {
                                continue;
                            }
                            stateA = saved * 12753;
                        }
                    }
                    break;
                }
            }
            errorSuffix = "";
        } else {
            errorSuffix = "";
        }
        String joined = StringUtils.appendThree(new StringBuilder(withDelay), joinKey, errorSuffix, "");
        Map<String, String> sourceEntries = SourceRegistry.INSTANCE.asMap();
        boolean first = true;
        StringBuilder entries = new StringBuilder();
        for (Map.Entry<String, String> entry : sourceEntries.entrySet()) {
            if (first) {
                if (stateA <= 3953) {
                    while (true) {
                        int current = stateA;
                        int probe = current + 247;
                        if (probe != 22) {
                            if (probe == 69) {
                                while (true) {
                                    stateA = (stateA + current) ^ 4106;
                                }
                            }
                            if (probe != 155) {
                                continue;
                            }
                            current = (current % 6) >> 3;
                            stateA = current;
                        }
                        stateA = (current ^ 2674) * 47;
                        break;
                    }
                }
                first = false;
            } else {
                entries.append("");
            }
            entries.append(entry.getKey());
            entries.append("");
            entries.append(entry.getValue());
            if (stateB <= 9960) {
                while (true) {
                    int current = stateB;
                    int probe = current + 234;
                    if (probe != 30) {
                        if (probe != 192) {
                            continue;
                        }
                        while (true) {
                            stateB = (stateB >> 103) >> 58;
                            if ((stateA ^ 3954) != 0) {
                                while (true) {
                                    int saved = stateA;
                                    int check = saved + 364;
                                    if (check != 63) {
                                        if (check != 171) {
                                            continue;
                                        }
                                    } else {
                                        saved = (saved + saved) ^ 2977;
                                        stateA = saved;
                                    }
                                    stateA = (saved * 2915) % 26;
                                    break;
                                }
                            }
                        }
                    }
                    while (true) {
                        stateB = (stateB ^ 4898) + current;
                        if (stateA <= 3953) {
                            int saved;
                            do {
                                saved = stateA;
                            } while (saved + 351 != 97);
                            stateA = ((saved >> 105) + saved) * 109;
                        }
                    }
                }
            }
        }
        return new StringBuilder(joined).append(suffixKey).append(entries).append("").toString().concat("");
    }

    private List<String> collectLibraryPaths(ProfilingManager profilingManager) {
        String nativeLibraryDir = this.appContext.context.getApplicationInfo().nativeLibraryDir;
        String defaultPath = nativeLibraryDir.concat(libPathPrefix.concat(libFileName).concat(libSuffix));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(defaultPath);
        String moduleSession = profilingManager.getModuleSession(abiNameKey);
        if (StringCodec.isNonEmpty(moduleSession)) {
            String modulePath = nativeLibraryDir.concat(libPathPrefix.concat(moduleSession).concat(libSuffix));
            if (StringCodec.isNonEmpty(modulePath)) {
                paths.add(modulePath);
            }
        }
        String moduleSession2 = profilingManager.getModuleSession(abiName2Key);
        if (StringCodec.isNonEmpty(moduleSession2)) {
            String modulePath2 = nativeLibraryDir.concat(libPathPrefix.concat(moduleSession2).concat(libSuffix));
            if (StringCodec.isNonEmpty(modulePath2)) {
                paths.add(modulePath2);
            }
        }
        return paths;
    }

    public ParamMap buildRequestParams(XmlConfigParser xmlConfigParser, String serverValue, String tagValue, SensorReading sensorReading, Map<String, String> map, ProfilingManager profilingManager, boolean includeSecureCookie) {
        String timingReport;
        ClientSettings clientSettings = new ClientSettings(this.appContext, this.deviceId, "".intern(), SourceRegistry.INSTANCE, xmlConfigParser, sensorReading, map, null);
        CollectorRegistry.getInstance().updateAll(this.flags.get(), clientSettings, true);
        long start = ReflectionProbe.Clock.currentElapsedRealtime();
        Map<String, String> collected = CollectorRegistry.getInstance().collectResults(this.flags.get());
        ParamMap paramMap = new ParamMap();
        paramMap.setPostValueLengthLimit(255);
        paramMap.add("".intern(), xmlConfigParser.primaryText);
        paramMap.add(userAgentKey.intern(), this.userAgent, true);
        paramMap.add(urlParam.intern(), this.signedParam, true);
        String combined = StringUtils.combine(serverValue, tagValue);
        paramMap.add(hashParam.intern(), StringCodec.digestToHex(combined));
        paramMap.add(platformParam.intern(), this.platformName);
        paramMap.add(uidParam.intern(), this.deviceId);
        if (map != null && !map.isEmpty()) {
            paramMap.addAll(map);
        }
        paramMap.add(counterKey.intern(), String.valueOf(StepTimer.getInstance().elapsedSinceMark()));
        paramMap.add(signatureKey.intern(), computeSignature(profilingManager.getKeys(), collectLibraryPaths(profilingManager), collected), 2048);
        if (xmlConfigParser.threadCount > 0 && (timingReport = TimingReport.reportSince(StepTimer.getInstance().getLastMark())) != null) {
            paramMap.add(deviceIdParam.intern(), timingReport);
        }
        if (includeSecureCookie && (this.flags.get() & 9007199254740992L) != 0) {
            paramMap.add(secureCookieKey.intern(), new SecurePrefs().loadValue(this.appContext.context, serverValue, xmlConfigParser.entryList), -1);
        }
        ParamMap requestParams = new ParamMap();
        requestParams.add(serverKey.intern(), serverValue);
        requestParams.add(tagKey.intern(), tagValue);
        requestParams.add(sourceParam.intern(), xmlConfigParser.secondaryText);
        requestParams.add("", "");
        requestParams.add("", "");
        for (Map.Entry<String, String> entry : collected.entrySet()) {
            if (entry.getKey().startsWith(internalPrefix)) {
                if (stateB <= 9960) {
                    if (stateA <= 3953) {
                        while (stateA + 91 != 68) {
                        }
                        while (true) {
                            stateA = ((stateA ^ 4105) >> 49) >> 88;
                        }
                    }
                    while (true) {
                        int current = stateB;
                        int probe = current + 78;
                        if (probe != 8) {
                            if (probe != 63) {
                                if (probe != 225) {
                                    if (probe != 362) {
                                        continue;
                                    }
                                } else {
                                    stateB = MessageBuilder.mixState(current, current, 51, current);
                                }
                            } else {
                                stateB = (current >> 118) ^ 4997;
                            }
                            while (true) {
                                stateB = ControlPad.stepState(stateB, 63, 59, current);
                            }
                        }
                        stateB = ((current % 75) + current) ^ 4386;
                        break;
                    }
                }
                continue;
            }
            if (entry.getKey().startsWith(extraPrefix)) {
                requestParams.add(entry.getKey(), entry.getValue());
            } else {
                paramMap.add(entry.getKey(), entry.getValue(), -1);
            }
            if (stateA <= 3953) {
                while (true) {
                    int current = stateA;
                    int probe = current + 78;
                    if (probe != 20) {
                        if (probe != 45) {
                            continue;
                        }
                    } else {
                        stateA = MessageBuilder.foldState(current, 107, 64, 84);
                    }
                    while (true) {
                        stateA = (stateA % 85) >> 31;
                    }
                }
            }
        }
        Map<String, String> profileData = profilingManager.getProfileData(this.flags.get());
        if (profileData != null && profileData.containsKey(ParamKey.APP_HASHES.value())) {
            requestParams.add(ParamKey.APP_HASHES.value(), profileData.get(ParamKey.APP_HASHES.value()));
        }
        TimingReport.getInstance().recordTiming(timingKeyA, ReflectionProbe.Clock.currentElapsedRealtime() - start);
        if (ErrorBuffer.getInstance().pendingCount() > 0) {
            paramMap.add(ParamKey.REGISTERED_EXCEPTION.value(), ErrorBuffer.getInstance().flushMessages(), -1);
        }
        long encodeStart = ReflectionProbe.Clock.currentElapsedRealtime();
        String urlEncodedParamString = paramMap.getUrlEncodedParamString();
        TimingReport.getInstance().recordTiming(encodeTimingKey, ReflectionProbe.Clock.currentElapsedRealtime() - encodeStart);
        long signStart = ReflectionProbe.Clock.currentElapsedRealtime();
        AppLog.NoOpLog.debug(logTag, logPrefix + paramMap);
        requestParams.add(signatureParam, StringCodec.xorEncodeHex(urlEncodedParamString, tagValue));
        TimingReport.getInstance().recordTiming(signTimingKey, ReflectionProbe.Clock.currentElapsedRealtime() - signStart);
        return requestParams;
    }

    public void reportEvent(String eventName, SessionGate sessionGate) {
        long start = ReflectionProbe.Clock.currentElapsedRealtime();
        CollectorRegistry.getInstance().updateAll(this.flags.get(), new ClientSettings(this.appContext, this.deviceId, eventName, SourceRegistry.INSTANCE, null, null, null, sessionGate), debugFlag);
        this.lastDuration = ReflectionProbe.Clock.currentElapsedRealtime() - start;
    }

    // Initializes the string constants used by this class.
    public static void initConstants(boolean debug) {
        cpuKey = PktVZm.ZUFfjx("", 542);
        statusKey = PktVZm.PTaTDm("", 512);
        apiKeyParam = PktVZm.PrezZG("", (KeySeeds.apiKeySeed & 0xffff) ^ 0xcf4b);
        appVersionKey = PktVZm.AUnmdQ("", (KeySeeds.appVersionSeed & 0xffff) ^ 0x4701);
        joinKey = PktVZm.ZUFfjx("", ((KeySeeds.joinSeed >>> 16) & 0xffff) ^ 0x72c0);
        hostParam = PktVZm.PTaTDm("", ((KeySeeds.hostSeed >>> 16) & 0xffff) ^ 0x1622);
        tokenParam = PktVZm.PrezZG("", (KeySeeds.tokenSeed & 0xffff) ^ 0xbe9f);
        packageKey = PktVZm.AUnmdQ("", ((KeySeeds.packageSeed >>> 16) & 0xffff) ^ 0xa7ce);
        clientKey = PktVZm.ZUFfjx("", (KeySeeds.joinSeed & 0xffff) ^ 0xf546);
        secondaryIdKey = PktVZm.PTaTDm("", (KeySeeds.secondaryIdSeed & 0xffff) ^ 0x85c7);
        osKey = PktVZm.PrezZG("", ((KeySeeds.osSeed >>> 16) & 0xffff) ^ 0x2cfc);
        separatorKey = PktVZm.AUnmdQ("", (KeySeeds.separatorSeed & 0xffff) ^ 0x6ba8);
        suffixKey = PktVZm.ZUFfjx("", ((KeySeeds.suffixSeed >>> 16) & 0xffff) ^ 0xcbe3);
        saltKey = PktVZm.PTaTDm("", 560);
        durationKey = PktVZm.PrezZG("", 195);
        deviceSeedKey = PktVZm.AUnmdQ("", ((KeySeeds.deviceSeed >>> 16) & 0xffff) ^ 0x5a7f);
        libSuffix = PktVZm.ZUFfjx("", ((KeySeeds.apiKeySeed >>> 16) & 0xffff) ^ 0xb0a8);
        libPathPrefix = PktVZm.PTaTDm("", 575);
        hashSeparator = PktVZm.PrezZG("", 206);
        versionString = PktVZm.AUnmdQ("", (KeySeeds.osSeed & 0xffff) ^ 0x605a);
        abiNameKey = PktVZm.ZUFfjx("", (KeySeeds.deviceSeed & 0xffff) ^ 0xf592);
        abiName2Key = PktVZm.PTaTDm("", (KeySeeds.abiSeed & 0xffff) ^ 0x9b2);
        libFileName = PktVZm.PrezZG("", (KeySeeds.appVersionSeed & 0xffff) ^ 0x46f0);
        int fallbackSeed = KeySeeds.fallbackPackageSeed;
        if ((stateA ^ 3954) != 0) {
            while (true) {
                int current = stateA;
                int probe = current + 26;
                if (probe != 41) {
                    if (probe != 238) {
                        if (probe == 387) {
                            stateA = ((current % 67) ^ 5191) + current;
                            continue;
                        }
                        if (probe != 577) {
                            continue;
                        }
                    } else {
                        stateA = ((current % 74) * 119) >> 84;
                    }
                    while (true) {
                        stateA >>= 30;
                    }
                }
                while (true) {
                    stateA = (stateA >> 65) ^ 3659;
                }
            }
        }
        fallbackPackageName = PktVZm.AUnmdQ("", (fallbackSeed & 0xffff) ^ 0x9f72);
        internalPrefix = PktVZm.ZUFfjx("", (KeySeeds.internalPrefixSeed & 0xffff) ^ 0xd7f1);
        contextKey = PktVZm.PTaTDm("", (KeySeeds.joinSeed & 0xffff) ^ 0xf514);
        uidParam = PktVZm.PrezZG("", 241);
        counterKey = PktVZm.AUnmdQ("", (KeySeeds.hostSeed & 0xffff) ^ 0x649c);
        signatureKey = PktVZm.ZUFfjx("", (KeySeeds.suffixSeed & 0xffff) ^ 0x4db9);
        urlParam = PktVZm.PTaTDm("", ((KeySeeds.suffixSeed >>> 16) & 0xffff) ^ 0xcbd6);
        logPrefix = PktVZm.PrezZG("", 244);
        hashParam = PktVZm.AUnmdQ("", 388);
        seedKey = PktVZm.ZUFfjx("", (KeySeeds.joinSeed & 0xffff) ^ 0xf5fa);
        signatureParam = PktVZm.PTaTDm("", ((KeySeeds.joinSeed >>> 16) & 0xffff) ^ 0x7291);
        userAgentKey = PktVZm.PrezZG("", ((KeySeeds.appVersionSeed >>> 16) & 0xffff) ^ 0x81f4);
        if (stateA <= 3953) {
            while (true) {
                int current = stateA;
                int probe = current + 39;
                if (probe != 49) {
                    if (probe != 164) {
                        continue;
                    }
                } else {
                    stateA = current * 1920;
                }
                while (true) {
                    stateA = ((stateA + current) * 60) ^ 5450;
                }
            }
        }
        platformParam = PktVZm.AUnmdQ("", 398);
        deviceIdParam = PktVZm.ZUFfjx("", (KeySeeds.separatorSeed & 0xffff) ^ 0x687d);
        sourceParam = PktVZm.PTaTDm("", 639);
        serverKey = PktVZm.PrezZG("", (KeySeeds.hostSeed & 0xffff) ^ 0x64eb);
        timingKeyA = PktVZm.AUnmdQ("", ((KeySeeds.timingSeed >>> 16) & 0xffff) ^ 0x2ed8);
        signTimingKey = PktVZm.ZUFfjx("", ((KeySeeds.signTimingSeed >>> 16) & 0xffff) ^ 0xd7bc);
        secureCookieKey = PktVZm.PTaTDm("", ((KeySeeds.secureCookieSeed >>> 16) & 0xffff) ^ 0x7eae);
        tagKey = PktVZm.PrezZG("", (KeySeeds.tagSeed & 0xffff) ^ 0x2b79);
        extraPrefix = PktVZm.AUnmdQ("", ((KeySeeds.secondaryIdSeed >>> 16) & 0xffff) ^ 0x52);
        encodeTimingKey = PktVZm.ZUFfjx("", (KeySeeds.packageSeed & 0xffff) ^ 0xeb89);
        prefixKey = PktVZm.PTaTDm("", ((KeySeeds.signTimingSeed >>> 16) & 0xffff) ^ 0xd78f);
    }

    public static class SensorReading {
        public static int stateC;
        public static int stateD;
        final boolean isCharging;
        final boolean isMock;
        final double latitude;
        final double longitude;
        final double altitude;
        final Float speed;
        final Float accuracy;

        static {
            stateC = 1327;
            stateD = 8917;
        }

        public SensorReading(double latitude, double longitude, double altitude, Float accuracy, Float speed, boolean isMock, boolean isCharging) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.accuracy = accuracy;
            if ((stateC ^ 1327) != 0) {
                while (true) {
                    int current = stateC;
                    int probe = current + 13;
                    int step;
                    if (probe != 71) {
                        if (probe != 266) {
                            continue;
                        }
                        step = current * 43;
                    } else {
                        step = current ^ 2089;
                    }
                    stateC = step + current;
                    break;
                }
            }
            this.altitude = altitude;
            this.speed = speed;
            this.isMock = isMock;
            this.isCharging = isCharging;
        }
    }

    public static class ScreenSize {
        public static int stateE;
        public static int stateF;
        final int width;
        final int height;
        final boolean isLandscape;
        final int density;
        final int dpi;

        static {
            stateE = 1246;
            stateF = 9860;
        }

        public ScreenSize(int width, int height, int density, int dpi, boolean isLandscape) {
            this.width = width;
            this.height = height;
            if (stateF <= 9859) {
                while (true) {
                    int current = stateF;
                    int probe = current + 13;
                    if (probe != 59) {
                        int next;
                        if (probe != 93) {
                            if (probe == 281) {
                                while (true) {
                                    stateF = (stateF ^ 2857) >> 122;
                                }
                            }
                            if (probe != 376) {
                                continue;
                            }
                            next = current;
                        } else {
                            next = (stateF >> 57) * 16;
                            stateF = next;
                        }
                        while (true) {
                            stateF = ((next ^ 3399) % 11) + current;
                            next = (stateF >> 57) * 16;
                            stateF = next;
                        }
                    }
                    stateF = MessageBuilder.shiftState(current, 53, 87, 99);
                    break;
                }
            }
            this.density = density;
            this.dpi = dpi;
            this.isLandscape = isLandscape;
        }
    }
}
