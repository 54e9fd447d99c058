/*
 * Immutable latitude/longitude pair whose ranges are checked on construction, with equality and
 * hashing over both floats.
 */
package unnamed;

public final class GeoPoint implements Coordinate {
    public final float latitude;
    public final float longitude;

    public GeoPoint(float lat, float lng) {
        // The ranges are inclusive, so 90 and -180 pass while 90.5 fails. NaN fails every
        // comparison and also makes the condition false.
        ArgumentChecks.checkArgument(
                lat >= -90 && lat <= 90 && lng >= -180 && lng <= 180,
                "Invalid latitude or longitude");

        this.latitude = lat;
        this.longitude = lng;
    }

    @Override
    public final String toString() {
        return "xyz: latitude=" + latitude + ", longitude=" + longitude;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        GeoPoint other = (GeoPoint) obj;

        // Uses exact float comparison, so points that differ only by rounding are unequal.
        return latitude == other.latitude && longitude == other.longitude;
    }

    @Override
    public final int hashCode() {
        int result = 17;
        result = 31 * result + Float.valueOf(latitude).hashCode();
        result = 31 * result + Float.valueOf(longitude).hashCode();
        return result;
    }
}
