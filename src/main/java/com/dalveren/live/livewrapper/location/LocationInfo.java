/*
 * An immutable pair of coordinates kept as strings, so an unknown location is two empty strings
 * rather than numbers.
 */
package com.dalveren.live.livewrapper.location;

/** A device location as the live requests send it; empty strings when unknown. */
public final class LocationInfo {
    public final String latitude;
    public final String longitude;

    public LocationInfo(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
