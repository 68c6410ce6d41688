package com.galrinia.core.events;

import android.location.Location;

/**
 * Posted on the default bus when PGLocation gets a fix.
 */
public class LocationEvent {
    private Location mLocation;

    public LocationEvent(Location location) {
        mLocation = location;
    }

    public Location getLocation() {
        return mLocation;
    }
}
