/*
 * Stand-in for the ThreatMetrix SDK's TMXProfilingOptions (the SDK jar is not in this project): the
 * options of one profile (only the location is set by the app).
 */
package com.tortazo.threatmetrix;

import android.location.Location;

public class TMXProfilingOptions {
    private Location location;

    public TMXProfilingOptions setLocation(Location location) {
        this.location = location;
        return this;
    }

    public Location getLocation() {
        return location;
    }
}
