package com.ixbevo.basesdk.network;

import android.location.Location;

import com.ixbevo.basesdk.util.LocationManager2;
import com.ixbevo.basesdk.util.SessionManager2;
import com.ixbevo.network.gateway.api.ValueProvider;

/**
 * Supplies the longitude as a string, with the same source rules as LatitudeProvider.
 */
public final class LongitudeProvider implements ValueProvider {

    @Override
    public final String getValue() {
        double longitude;
        StringBuilder builder = new StringBuilder();
        SessionManager2 sessionManager = SessionManager2.instance.getValue();
        if (sessionManager.useDeviceLocation()){
            Location location = LocationManager2.instance.getValue().getLastLocation();
            // With no location the value falls back to 0, so the output is "0.0", not empty.
            longitude = location != null ? location.getLongitude() : 0;
        } else {
            Location location = sessionManager.getLocation();
            longitude = location != null ? location.getLongitude() : 0;
        }
        return builder.append(longitude).toString();
    }
}
