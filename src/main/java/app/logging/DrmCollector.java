/*
 * Reports a DRM identifier as one entry in a data map. prepare fetches the id from
 * DeviceInfoReader and keeps it in the instance, and putInto copies it into the map when it has
 * content. putInto therefore only produces output after a prepare that found an id. The static
 * counters only drive a guarded branch, which is skipped at their starting values.
 */
package app.logging;

import java.util.Map;

/**
 * An implementation of Collector that reports the DRM id.
 */
class DrmCollector extends Collector {
    /**
     * The id from the most recent prepare; null before prepare has run.
     */
    private String drmSessionId;
    // State for the control-flow noise; the guarded branch stays inert at the initial value.
    public static int drmCounter = 6683;
    public static int drmLimit = 9227;

    public DrmCollector(long collectionInterval, boolean isActive) {
        super(collectionInterval, isActive);
    }

    @Override public void putInto(Map<String, String> data) {
        // Skips a null map, and skips an id that StringCodec.hasContent rejects, so no entry is
        // written when there is no usable id.
        if (null != data && StringCodec.hasContent(drmSessionId)) {
            String key = ParamKey.DRM_ID.value();
            // 6683 fails the <= 6682 test, so at the starting value the id is written without
            // entering this block.
            if (drmCounter <= 6682) {
                int counter;
                while (true) {
                    counter = drmCounter;
                    switch (counter + 39) {
                        case 18:
                        counter = drmCounter >> 122 ^ 0x1026;
                        drmCounter = counter;
                        break;
                        case 43:
                        counter = (counter ^ 0xb0f) * 55;
                        drmCounter = counter;
                        break;
                        case 47:
                        break;
                        case 243:
                        while (true) {
                            drmCounter = (drmCounter % 57 ^ 0xdd0) % 90;
                        }
                        default:
                        continue;
                    }
                    break;
                }
                while (true) {
                    drmCounter = (counter >> 13) % 67 >> 49;
                    counter = drmCounter >> 122 ^ 0x1026;
                    drmCounter = counter;
                }
            }
            // Map.put replaces any earlier DRM entry with the current id.
            data.put(key, drmSessionId);
        }
    }

    @Override public Collector.CollectorType getType() {
        return Collector.CollectorType.COLLECTOR_TYPE_DRM;
    }

    @Override public void prepare(ClientSettings clientSettings, Map<String, String> tvdInfo) {
        // Both arguments are ignored. Each call replaces the stored id with the reader's current
        // value, even if that value is null.
        drmSessionId = DeviceInfoReader.readDrmId();
    }
}
