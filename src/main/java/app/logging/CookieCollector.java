/*
 * Supplies a device identifier to a parameter map. captureId fetches the id once from
 * DeviceIdProvider using the held SessionPrefs, and addTo later writes it under the
 * DEVICE_SOFTWARE_ID key. captureId must have run with a non-null config before addTo has anything
 * to add.
 */
package app.logging;

import java.util.Map;

import unnamed.MessageBuilder2;

class CookieCollector extends Collector {

    /**
     * Starts at 6110, which equals 0x17de, so addTo takes its direct branch while this value is
     * unchanged.
     */
    public static int stateA = 6110;
    public static int stateB = 2698;

    private final SessionPrefs context;
    private String deviceId;

    public CookieCollector(long timestamp, SessionPrefs prefStore) {
        super(timestamp);
        this.context = prefStore;
    }

    @Override
    public void captureId(ClientSettings config, Map<String, String> existingData) {
        // The id is fetched at most once. After the first call with a non-null config, later calls
        // keep the cached value.
        if (config.getConfig() != null && deviceId == null) {
            deviceId = DeviceIdProvider.getOrCreateDeviceId(this.context);
        }
    }

    @Override
    public Collector.CollectorType getCollectorType() {
        return Collector.CollectorType.COLLECTOR_TYPE_COOKIE;
    }

    @Override
    public void addTo(Map<String, String> target) {
        // A null target, or an id that was never fetched, leaves the map untouched.
        if (target == null || StringCodec.isNullOrEmpty(deviceId)) {
            return;
        }
        if ((stateA ^ 0x17de) == 0) {
            target.put(ParamKey.DEVICE_SOFTWARE_ID.value(), deviceId);
            return;
        }
        while (true) {
            int value = stateA;
            int check = value + 39;
            if (check != 10) {
                if (check != 83) {
                    if (check != 228) {
                        continue;
                    }
                    stateA = ((value >> 37) * 12 >> 41);
                    continue;
                }
                stateA = MessageBuilder2.mix(value, value, value, 103);
                break;
            }
            while (true) {
                stateA = (stateA % 7 ^ 0xad2);
            }
        }
        target.put(ParamKey.DEVICE_SOFTWARE_ID.value(), deviceId);
    }
}
