package app.telemetry;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Builds a JSON array holding the timestamp followed by the given values rounded to five decimals.
 */
class SampleJsonWriter {
    private SampleJsonWriter() {
    }

    public static JSONArray toJsonArray(float value0, float value1, float value2, float value3, float value4, float value5, long timestamp) throws JSONException {
        return (new JSONArray())
                .put(timestamp)
                .put(RoundingUtils.roundToDecimals(value4, 5))
                .put(RoundingUtils.roundToDecimals(value5, 5))
                .put(RoundingUtils.roundToDecimals(value0, 5))
                .put(RoundingUtils.roundToDecimals(value2, 5))
                .put(RoundingUtils.roundToDecimals(value3, 5))
                .put(RoundingUtils.roundToDecimals(value1, 5));
    }
}
