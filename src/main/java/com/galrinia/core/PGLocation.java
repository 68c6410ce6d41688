/*
 * Finds the device location once. GPS then network are tried, and the first enabled provider with
 * a last known fix reports it at once. Otherwise one update is requested from the first enabled
 * provider. With no provider enabled, gpsDisabled runs and a failure event is posted, and a
 * SecurityException posts a permissions failure. found sends each fix to the callback and then the
 * bus.
 */
package com.galrinia.core;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.galrinia.core.events.LocationEvent;
import com.galrinia.core.events.LocationFailedEvent;

import de.greenrobot.event.EventBus;

/**
 * One-off device location lookup. The result goes to the LocationResult and, as a LocationEvent or
 * LocationFailedEvent, to the default bus.
 */
public class PGLocation {

    public static abstract class LocationResult {
        public abstract void gotLocation(Location location);
        public abstract void gpsDisabled();
    }

    public PGLocation() {}

    public void getLocation(Context context, final LocationResult result) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            String provider = null;
            // GPS comes first, so its last fix wins over the network's.
            for (String p : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!lm.isProviderEnabled(p)) {
                    continue;
                }
                Location last = lm.getLastKnownLocation(p);
                if (last != null) {
                    found(result, last);
                    return;
                }
                // Keeps the first enabled provider even without a fix: with GPS on but no fix and
                // network off, the update is requested from GPS.
                if (provider == null) {
                    provider = p;
                }
            }
            if (provider == null) {
                result.gpsDisabled();
                EventBus.getDefault().post(LocationFailedEvent.gps());
                return;
            }
            // One update delivered on the main looper; if the provider never reports, neither the
            // callback nor the bus hears anything.
            lm.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    found(result, location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            // The result callback is not called here, only the bus event.
            EventBus.getDefault().post(LocationFailedEvent.permissions());
        }
    }

    private void found(LocationResult result, Location location) {
        result.gotLocation(location);
        // The callback runs before the event is posted.
        EventBus.getDefault().post(new LocationEvent(location));
    }
}
