/*
 * Captures a location snapshot from a pending event's callback into string fields during collect,
 * then writes those six values into an attribute map in fillData, so collect has to run before
 * fillData for the map to get current values. When the event has no config or no callback, the
 * coordinate and accuracy fields become empty strings.
 */
package app.logging;

import java.util.Map;

/**
 * Collects location attributes.
 */
class LocationCollector extends Collector {

    private String latitude;
    private String longitude;
    private String altitude;
    private String accuracy;
    private String verticalAccuracy;
    private String mockStatus;

    /**
     * Bit values summed into the status number; each is added at most once, so every combination
     * gives a distinct sum from 0 to 7.
     */
    static final int FLAG_MANUAL = 1;
    static final int FLAG_VALID = 2;
    static final int FLAG_MOCK = 4;

    public LocationCollector(long interval, boolean required) {
        super(interval, required);
    }


    @Override
    public void collect(PendingEvent pendingEvent, Map<String, String> attrs) {
        if ((pendingEvent.getConfig() == null) || (pendingEvent.getCallback() == null)) {
            latitude = "".intern();
            longitude = "".intern();
            altitude = "".intern();
            accuracy = "".intern();
            verticalAccuracy = "".intern();
        } else {
            latitude = String.valueOf(pendingEvent.getCallback().latitude);
            longitude = String.valueOf(pendingEvent.getCallback().longitude);
            altitude = String.valueOf(pendingEvent.getCallback().altitude);

            // A null accuracy becomes an empty string instead of the text "null" that
            // String.valueOf would produce.
            accuracy = pendingEvent.getCallback().accuracy == null ? "".intern() : String.valueOf(pendingEvent.getCallback().accuracy);
            verticalAccuracy = pendingEvent.getCallback().verticalAccuracy == null ? "".intern() : String.valueOf(pendingEvent.getCallback().verticalAccuracy);

            // Mock status is a bit set of the FLAG_* values
            int mockStatusNum = 0;
            // For example, a valid location on a callback that is both mocked and charging gives 2
            // + 1 + 4 = 7.
            if (HostUtil.isLocationValid(pendingEvent.getConfig())) {
                mockStatusNum += FLAG_VALID;
            }
            boolean mocked = pendingEvent.getCallback().isMock;
            if (mocked) {
                mockStatusNum += FLAG_MANUAL;
            }
            boolean charged = pendingEvent.getCallback().isCharging;
            if (charged) {
                mockStatusNum += FLAG_MOCK;
            }
            mockStatus = String.valueOf(mockStatusNum);
        }
    }

    @Override
    public Collector.CollectorType getType() {
        return Collector.CollectorType.COLLECTOR_TYPE_LOCATION;
    }

    @Override
    public void fillData(Map<String, String> attrs) {
        // A null map is skipped and the stored fields stay as they are.
        if (attrs == null) {
            return;
        }
        attrs.put(ParamKey.LOCATION_LATITUDE.value(), latitude);
        attrs.put(ParamKey.LOCATION_LONGITUDE.value(), longitude);
        attrs.put(ParamKey.LOCATION_ALTITUDE.value(), altitude);
        attrs.put(ParamKey.LOCATION_ACCURACY.value(), accuracy);
        attrs.put(ParamKey.LOCATION_VERTICAL_ACCURACY.value(), verticalAccuracy);
        attrs.put(ParamKey.LOCATION_MOCK_STATUS.value(), mockStatus);
    }

}
