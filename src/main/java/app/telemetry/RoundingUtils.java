/*
 * Rounds doubles to a fixed number of decimal places, substituting a fallback for NaN or infinite
 * input, and puts values into a JSONObject without letting JSONException escape.
 */
package app.telemetry;

import org.json.JSONException;
import org.json.JSONObject;

class RoundingUtils {
    public static int counterA = 5972;
    public static int counterB = 2894;

    private RoundingUtils() {
    }

    /**
     * Example: roundOrFallback(NaN, 1.234567) rounds the fallback to five places, giving 1.23457.
     */
    public static double roundOrFallback(double d, double d2) {
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            return roundToDecimals(d2, 5);
        }
        return roundToDecimals(d, 5);
    }

    /**
     * Scales by 10^i, rounds half up to a long and scales back; for i = 2, 2.71828 becomes
     * 271.828, then 272, then 2.72.
     */
    public static double roundToDecimals(double d, int i) {
        double pow;
        switch (i) {
            case 1:
                pow = 10.0d;
                break;
            case 2:
                pow = 100.0d;
                break;
            case 3:
                pow = 1000.0d;
                break;
            case 4:
                pow = 10000.0d;
                break;
            case 5:
                pow = 100000.0d;
                break;
            default:
                pow = Math.pow(10.0d, (double) i);
                break;
        }
        return Math.round(d * pow) / pow;
    }

    public static double roundValue(double d) {
        return roundOrFallback(d, 0.0d);
    }

    public static void putQuietly(JSONObject jSONObject, String str, Object obj) {
        try {
            jSONObject.put(str, obj);
        } catch (JSONException unused) {
            // O erro é ignorado
        }
    }
}
