/*
 * Location here is the imported platform class, not this package's own Location.
 */
package com.dalveren.addon.location;

import android.location.Location;

/**
 * The device location the app's components hand out; {@link #getLocation} gives the last known
 * one (latitude and longitude).
 */
public interface LocationService {
    Location getLocation();
}
