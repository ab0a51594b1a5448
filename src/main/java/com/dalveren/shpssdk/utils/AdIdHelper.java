/*
 * Reads two Play services facts; each returns a fallback instead of throwing.
 */
package com.dalveren.shpssdk.utils;

import android.content.Context;
import android.util.Pair;

import com.google.android.gms.common.GoogleApiAvailability;

import java.lang.reflect.Method;

/** The Play services state and advertising id that the device report carries. */
public final class AdIdHelper {
    private AdIdHelper() {
    }

    /** Play services' availability code (ConnectionResult), -1 when it cannot be asked. */
    public static int getPlayServicesStatus(Context context) {
        // Throwable is caught because a missing Play services library fails with an Error, not an
        // Exception. A result of 0 means Play services is available.
        try {
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        } catch (Throwable e) {
            return -1;
        }
    }

    /**
     * The ad tracking limit and advertising id from Play services' ad id client, when the app
     * carries it; null otherwise. Blocks, so it runs off the main thread.
     */
    public static Pair<Boolean, String> getAdIdPair(Context context) {
        try {
            // Reflection keeps the ads identifier library optional: without it, forName fails and
            // this returns null. A call on the main thread or an I/O failure also ends in null.
            Class<?> client = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            Object info = client.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
            Method id = info.getClass().getMethod("getId");
            Method limited = info.getClass().getMethod("isLimitAdTrackingEnabled");
            return new Pair<>((Boolean) limited.invoke(info), (String) id.invoke(info));
        } catch (Throwable e) {
            return null;
        }
    }
}
