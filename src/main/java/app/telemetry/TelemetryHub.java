package app.telemetry;

import com.landalio.android.ILandaLioChunkConnector;
import com.landalio.android.ILandaLioConnector;

import java.util.Collections;
import java.util.Set;

public class TelemetryHub {

    private static boolean flagSet = false;
    /**
     * Ids start empty rather than null.
     */
    private static String sessionId = "".intern();
    private static String accountId = "".intern();
    private static String deviceId = "".intern();
    private static long intervalMs = 250L;

    private TelemetryHub() {}

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    public static Set<String> getSuspiciousApps() {
        // Collections.emptySet is immutable, so callers must not add to the result.
        return currentState != null ? currentState.getTypedKeys() : Collections.emptySet();
    }

    public static Set<String> getTrustedApps() {
        return currentState != null ? currentState.getSensorKeys() : Collections.emptySet();
    }

    public static boolean isDeviceCompromised() {
        return currentState != null && currentState.isVerified();
    }

    public static long getIntervalMs() {
        return intervalMs;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setChunkConnector(ILandaLioChunkConnector connector) {
        chunkConnector = connector;
    }

    public static ILandaLioChunkConnector getChunkConnector() {
        return chunkConnector;
    }

    public static boolean isTampered() {
        // With no tracker this reports true, while isDeviceCompromised reports false.
        return currentState == null || (currentState.getMoveTime() & flagBit36) > 0;
    }

    public static void setCurrentState(BehaviorTracker tracker) {
        currentState = tracker;
    }

    public static Set<String> getDetectedHooks() {
        return currentState != null ? currentState.getTouchedKeys() : Collections.emptySet();
    }

    public static void setAccountId(String id) {
        accountId = id;
    }

    public static void setFlagSet(boolean flag) {
        flagSet = flag;
    }

    public static String getAccountId() {
        return accountId;
    }

    public static void setSessionId(String id) {
        sessionId = id;
    }

    public static Set<String> getRootIndicators() {
        return currentState != null ? currentState.getFocusKeys() : Collections.emptySet();
    }

    public static boolean getFlagSet() {
        return flagSet;
    }

    public static void setConnector(ILandaLioConnector connector) {
        TelemetryHub.connector = connector;
    }

    public static ILandaLioConnector getConnector() {
        return connector;
    }

    public static boolean isVirtualDevice() {
        // A missing tracker counts as a virtual device.
        if (currentState == null) return true;
        long flags = currentState.getMoveTime();
        return (flags & flagBit40) > 0;
    }

    public static BehaviorTracker getCurrentState() {
        return currentState;
    }

    public static boolean isSessionValid() {
        // A missing tracker counts as a valid session.
        return currentState == null || currentState.isEnabled();
    }

    public static boolean hasFlagBit41() {
        // Same rule as isTampered: a missing tracker reads as the bit being set.
        return currentState == null || (currentState.getMoveTime() & flagBit41) > 0;
    }

    public static long getTimeoutMs() {
        // The 4000 ms default applies only while no tracker is set.
        return currentState != null ? currentState.getStartTime() : defaultTimeoutMs;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static long getFlags() {
        // -1 has every bit set, so callers that mask this value see every flag when no tracker
        // exists.
        return currentState != null ? currentState.getMoveTime() : -1;
    }

    public static void setIntervalMs(long val) {
        // There is no range check, so zero or negative values are stored as given.
        intervalMs = val;
    }

    public static Set<String> getEmulatorSignals() {
        return currentState != null ? currentState.getKeyEvents() : Collections.emptySet();
    }

    public static boolean isFlushed() {
        return currentState != null && currentState.isFlushed();
    }

    private static final long DEFAULT_INTERVAL_MS = 250L;
    private static final long defaultTimeoutMs = 4000L;

    public static int phase = 1515;
    public static int stage = 2158;

    static boolean flagged = false, collecting = true;
    static boolean reportingEnabled = true, rooted = false, emulated = false, hooked = false;

    /**
     * Single-bit masks on the tracker's move-time word, e.g. 0x1000000000 is 2^36. All sit below
     * bit 63, so a "> 0" test on the masked value is a valid bit check.
     */
    static final long flagBit36 = 0x1000000000L;
    static final long flagBit40 = 0x10000000000L;
    static final long flagBit41 = 0x20000000000L;

    static BehaviorTracker currentState;
    private static ILandaLioConnector connector;

    static final int retryLimit = 5;
    private static ILandaLioChunkConnector chunkConnector;

    static boolean initialized = false;
}
