/*
 * Feeds a GPS fix through Robolectric's LocationManager shadow and checks that S reports its
 * latitude after idle(), having given null before any fix existed.
 */
package com.galrinia.oireachtas;

import android.location.Location;
import android.location.LocationManager;

import com.galrinia.core.S;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The first S.getUserLocation starts a lookup; a later call has the device's fix. */
public class LocationTest extends AppTestBase {

    @Test
    public void laterCallReturnsTheDeviceLocation() {
        assertNull(S.getS().getUserLocation());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.0599);
        fix.setLongitude(-9.5044);
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(fix);
        idle();
        // The latitude is compared within 1e-6 because assertEquals on doubles needs a delta.
        assertEquals(52.0599, S.getS().getUserLocation().getLatitude(), 1e-6);
    }
}
