/*
 * A lazily created, process-wide singleton around ConnectivityManager. Each getEstimate call reads
 * the active network's current capabilities and does not cache them.
 */
package com.dalveren.sz.loadtask.bandwidth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * The app-wide estimate of the download bandwidth, in bits per second: the active network's
 * downstream bandwidth as the system estimates it, 0 when there is no network.
 */
public final class BandwidthEstimator {
    private static volatile BandwidthEstimator instance;

    private final ConnectivityManager connectivityManager;

    private BandwidthEstimator(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static BandwidthEstimator getInstance(Context context) {
        // Double-checked locking: the volatile field makes the fully built instance visible, and
        // the lock stops two threads from both creating one.
        if (instance == null) {
            synchronized (BandwidthEstimator.class) {
                if (instance == null) {
                    // Uses the application context so the singleton holds no Activity. Contexts
                    // passed on later calls are ignored.
                    instance = new BandwidthEstimator(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public long getEstimate() {
        // A null manager, no active network or no capabilities each give 0.
        Network network = connectivityManager == null ? null : connectivityManager.getActiveNetwork();
        NetworkCapabilities capabilities =
                network == null ? null : connectivityManager.getNetworkCapabilities(network);
        // Kbps times 1000 gives bits per second, computed in long: 25000 Kbps gives 25000000.
        return capabilities == null ? 0L : capabilities.getLinkDownstreamBandwidthKbps() * 1000L;
    }
}
