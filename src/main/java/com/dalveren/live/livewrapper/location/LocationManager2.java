/*
 * Reads a cached device location without starting any location request, through one shared
 * instance.
 */
package com.dalveren.live.livewrapper.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.dalveren.live.livewrapper.LiveServiceLocator;

/**
 * The device's last known location (network, else GPS), when the app holds the location
 * permission; otherwise an empty location. The flag asks for a fresh fix, which this reader does
 * not take.
 */
public final class LocationManager2 {
    public static final LocationManager2 INSTANCE = new LocationManager2();

    private LocationManager2() {
    }

    public LocationInfo getLocation(boolean refresh) {
        Context context = LiveServiceLocator.getContext();
        // Only the coarse permission is checked. A missing context or a denied permission gives
        // empty strings without touching the location service.
        if (context == null || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return new LocationInfo("", "");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Network is tried first, and GPS only when network has no cached fix; the first non-null
        // fix wins. For example, a network fix at 1.5, 2.25 gives "1.5" and "2.25".
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            Location location = manager == null ? null : manager.getLastKnownLocation(provider);
            if (location != null) {
                return new LocationInfo(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
            }
        }
        // Also reached when the location service is unavailable, because a null manager yields no
        // fix from either provider.
        return new LocationInfo("", "");
    }
}
