package com.ixbevo.basesdk.network;

import android.location.Location;

import com.ixbevo.basesdk.util.LocationManager2;
import com.ixbevo.basesdk.util.SessionManager2;
import com.ixbevo.network.gateway.api.ValueProvider;

/**
 * Supplies the latitude as a string for gateway requests.
 */
public final class LatitudeProvider implements ValueProvider {

    @Override
    public final String getValue() {
        double latitude;
        StringBuilder builder = new StringBuilder();
        SessionManager2 sessionManager = SessionManager2.instance.getValue();
        // The session chooses between the device's last known location and a location kept in the
        // session.
        if (sessionManager.useDeviceLocation()){
            Location location = LocationManager2.instance.getValue().getLastLocation();
            // With no location the value falls back to 0, so the output is "0.0", not empty.
            latitude = location != null ? location.getLatitude() : 0;
        } else {
            Location location = sessionManager.getLocation();
            latitude = location != null ? location.getLatitude() : 0;
        }
        // StringBuilder.append(double) writes Java's own double format, e.g. 1.5 becomes "1.5".
        return builder.append(latitude).toString();
    }
}
