/*
 * Event that reports why a location lookup failed, as one of three reason codes; each static
 * factory builds the event for one code.
 */
package com.galrinia.core.events;

public class LocationFailedEvent {

    public static final int REASON_NO_GPS = 0;
    public static final int REASON_NO_PERMISSION = 1;
    public static final int REASON_NOT_FOUND = 2;
    /**
     * Holds a REASON_ constant when a factory builds the event, though the constructor and
     * setReason accept any int.
     */
    int reason;

    public static LocationFailedEvent gps(){
        return new LocationFailedEvent(REASON_NO_GPS);
    }

    public static LocationFailedEvent permissions(){
        return new LocationFailedEvent(REASON_NO_PERMISSION);
    }

    public static LocationFailedEvent notFound(){
        return new LocationFailedEvent(REASON_NOT_FOUND);
    }

    public LocationFailedEvent(int reason) {
        this.reason = reason;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }
}
