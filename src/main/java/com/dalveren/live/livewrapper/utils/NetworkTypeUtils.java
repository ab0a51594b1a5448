/*
 * Reduces the active network to one small code, checking Wi-Fi before cellular, so a network with
 * both transports counts as Wi-Fi.
 */
package com.dalveren.live.livewrapper.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/** The device's network as a number: 0 none (or unknown), 1 Wi-Fi, 2 mobile, 3 another transport. */
public final class NetworkTypeUtils {
    private NetworkTypeUtils() {
    }

    public static int getNetworkType(Context context) {
        if (context == null) {
            return 0;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service, no active network or no capabilities all end up null
        // here, and so the result is 0.
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities == null) {
            return 0;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return 1;
        }
        // A network with neither Wi-Fi nor cellular transport, such as Ethernet, gives 3.
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? 2 : 3;
    }
}
