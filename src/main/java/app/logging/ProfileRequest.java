package app.logging;

import com.tortazo.threatmetrix.PktVZm;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.MessageBuilder;

class ProfileRequest {
    private static final Pattern urlPattern;
    private static final Map<String, String> baseParams;
    static final Map<String, String> defaultParams;
    private static String cachedBaseUrl;
    static String accountKey;
    static String clientKey;
    static String countKey;
    static String defaultKey;
    static String defaultValue;
    static String defaultUrlPath;
    static String endpointKey;
    static String errorMessage;
    static String extraKey;
    static String extraValue;
    static String hostKey;
    static String invalidInputMessage;
    static String invalidUrlMessage;
    static String modeKey;
    static String modeValue;
    static String noMatchMessage;
    static String orgIdKey;
    static String pathSuffix;
    static String platformKey;
    static String requestLogPrefix;
    static String profileKey;
    static String sdkVersion;
    static String sdkVersionKey;
    static String sessionId;
    static String sessionIdKey;
    static String sourceKey;
    static String baseUrl;
    static String tagKey;
    static String timestampKey;
    static String tokenKey;
    static String tokenPrefix;
    static String urlPatternRegex;
    private static String logTag;
    String endpoint;
    String sdkToken;
    private String accountId;

    public String buildQueryString(String datum, String datum2, String datum3) {
        StringBuilder buffer = new StringBuilder();
        MessageBuilder.appendParam(baseUrl, datum, buffer);
        MessageBuilder.appendParam(tagKey, datum3, buffer);
        if (StringCodec.isNonEmpty(datum2)) {
            MessageBuilder.appendParam(endpointKey, datum2, buffer);
        }
        return buffer.toString();
    }

    public String buildUrl() {
        return MessageBuilder.appendAndBuild(new StringBuilder().append(baseUrl.intern()).append(endpoint),
                pathSuffix);
    }

    public ProfileRequest(String datum, String datum2, String datum3) {
        accountId = datum3;
        sdkToken = datum2;
        endpoint = datum;
    }

    public static Map<String, String> buildParams(ProfileSubmitter profiler, String datum, int integer) {
        HashMap param_map = new HashMap(baseParams);
        if (!StringCodec.isNonEmpty(datum)) {
            datum = null;
        }
        if (profiler != null) {
            param_map.put(sourceKey.intern(), profiler.signedParam);
            if (datum == null && StringCodec.isNonEmpty(profiler.platformName)) {
                datum = profiler.platformName;
            }
            param_map.put(tokenKey.intern(), tokenPrefix.intern() + profiler.deviceIdHash);
        }
        if (datum != null) {
            param_map.put(hostKey.intern(), datum);
        }
        if (integer > 0) {
            param_map.put(modeKey.intern(), modeValue.intern());
            param_map.put(extraKey.intern(), extraValue.intern());
            param_map.put(countKey.intern(), Integer.toString(integer));
        }
        return (Map) param_map;
    }

    public static boolean matchesUrlPattern(String url) {
        boolean result = false;
        if (url != null && !url.isEmpty()) {
            Matcher matcher = urlPattern.matcher((CharSequence) url);
            result = matcher.find();
        }
        if (!result) {
            AppLog.error(logTag, noMatchMessage.intern());
        }
        return result;
    }

    public static void initConstants(boolean init) {
        tagKey = PktVZm.AUnmdQ("", 387);
        pathSuffix = PktVZm.ZUFfjx("", 232);
        sdkVersion = PktVZm.PTaTDm("", 204);
        endpointKey = PktVZm.PrezZG("", 225);
        clientKey = PktVZm.AUnmdQ("", 398);
        defaultKey = PktVZm.ZUFfjx("", 250);
        errorMessage = PktVZm.PTaTDm("", (CellConstants.seedN>>>16) & 0xffff ^ 58442);
        extraKey = PktVZm.PrezZG("", 241);
        countKey = PktVZm.AUnmdQ("", CellConstants.seedR & 0xffff ^ 48780);
        modeKey = PktVZm.ZUFfjx("", 268);
        tokenKey = PktVZm.PTaTDm("", CellConstants.seedF & 0xffff ^ 52946);
        requestLogPrefix = PktVZm.PrezZG("", 264);
        invalidInputMessage = PktVZm.AUnmdQ("", CellConstants.seedS>>>16 & 0xffff ^ 51222);
        invalidUrlMessage = PktVZm.ZUFfjx("", 286);
        noMatchMessage = PktVZm.PTaTDm("", CellConstants.seedB>>>16 & 0xffff ^ 42939);
        sourceKey = PktVZm.PrezZG("", CellConstants.levelKeyMask>>>16 & 0xffff ^ 32049);
        hostKey = PktVZm.AUnmdQ("", 500);
        urlPatternRegex = PktVZm.ZUFfjx("", 312);
        accountKey = PktVZm.PTaTDm("", CellConstants.seedK>>>16 & 0xffff ^ 33195);
        modeValue = PktVZm.PrezZG("", CellConstants.seedO & 0xffff ^ 52303);
        extraValue = PktVZm.AUnmdQ("", 514);
        defaultUrlPath = PktVZm.ZUFfjx("", CellConstants.seedA & 0xffff ^ 39171);
        baseUrl = PktVZm.PTaTDm("", CellConstants.seedP>>>16 & 0xffff ^ 23154);
        defaultValue = PktVZm.PrezZG("", 320);
        profileKey = PktVZm.AUnmdQ("", CellConstants.seedT>>>16 & 0xffff ^ 45206);
        timestampKey = PktVZm.ZUFfjx("", CellConstants.seedH & 0xffff ^ 62134);
        platformKey = PktVZm.PTaTDm("", CellConstants.seedH >>>16 & 0xffff ^ 5679);
        sdkVersionKey = PktVZm.PrezZG("", 376);
        orgIdKey = PktVZm.AUnmdQ("", CellConstants.seedS>>>16 & 0xffff ^ 52148);
        sessionIdKey = PktVZm.ZUFfjx("", CellConstants.seedR>>>16 & 0xffff ^ 5525);
        tokenPrefix = PktVZm.PTaTDm("", CellConstants.seedW & 0xffff ^ 24696);

    }

    public static boolean isInvalidUrl(String url) {
        boolean result = false;
        if (url == null) {
            url = defaultUrlPath.intern();
        }
        try {
            new URL(baseUrl.intern() + url);
        } catch (MalformedURLException ex) {
            result = true;
            AppLog.error(logTag, invalidUrlMessage.intern() + url, (Throwable) ex);
            ErrorBuffer.getInstance().addThrowable(ex);
        }
        return result;
    }

    public ParamMap createRequestParams(String datum, String datum2, String datum3) {
        ParamMap request_map = new ParamMap();
        request_map.add(profileKey.intern(), datum);
        request_map.add(orgIdKey.intern(), datum2);
        request_map.add(timestampKey.intern(), DeviceInfoReader.readTimestamp());
        request_map.add(platformKey.intern(), BuildProbes.AndroidVersionProbe.Values.releaseValue);
        request_map.add(sdkVersionKey.intern(), sdkVersion.intern());
        if (accountId != null && !accountId.isEmpty()) {
            request_map.add(accountKey.intern(), accountId);
        }
        if (StringCodec.isNonEmpty(datum3)) {
            request_map.add(sessionIdKey.intern(), datum3);
        }
        return request_map;
    }

    public String buildPayload(String datum, String datum2, String datum3, String datum4) {
        StringBuilder sb = new StringBuilder(datum);
        int v5, v6;
        if (!StringCodec.isNullOrEmpty(datum3) && !StringCodec.isNullOrEmpty(datum4)) {
            String resultString = StringCodec.primaryDigestBase32(datum2.getBytes());
            int cursorA = datum4.indexOf("".intern());
            int sbLength = datum.length();
            int v4 = 0;
            if (resultString != null) {
                v4 = resultString.length();
            }
            int cursorB = sbLength + v4;
            int v7 = datum3.length();
            if (cursorA < 0) {
                v5 = v7 + cursorB;
                v6 = datum4.length();
            } else {
                v5 = cursorB + v7;
                v6 = cursorA;
            }
            // The payload is only built while it stays under 64 characters
            if (v5 + v6 < 64) {
                sb.append(resultString);
                sb.append(datum3);
                sb.append(datum4);
                AppLog.NoOpLog.debug(logTag, requestLogPrefix.intern() + sb.toString());
                return sb.toString();
            } else {
                AppLog.NoOpLog.debug(logTag, errorMessage.intern());
                return null;
            }
        }
        AppLog.NoOpLog.debug(logTag, invalidInputMessage.intern());
        return null;
    }

    static {
        initConstants(false);
        cachedBaseUrl = baseUrl;
        logTag = AppLog.tagFor(ProfileRequest.class);
        urlPattern = Pattern.compile(urlPatternRegex.intern());
        HashMap<String, String> base_value_map = new HashMap<String, String>();
        base_value_map.put(defaultKey.intern(), defaultValue.intern());
        defaultParams = Collections.unmodifiableMap(base_value_map);
        HashMap<String, String> map = new HashMap<String, String>(base_value_map);
        sessionId = DeviceInfoReader.readSessionId();
        map.put(clientKey.intern(), sessionId);
        baseParams = Collections.unmodifiableMap(map);

    }

    public static int stateA = 7163;
    public static int stateB = 9594;
}
