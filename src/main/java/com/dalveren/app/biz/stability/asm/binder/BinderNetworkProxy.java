/*
 * One eagerly made instance forwards each network query unchanged to the ConnectivityManager it is
 * given, so answers and exceptions match direct calls.
 */
package com.dalveren.app.biz.stability.asm.binder;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network queries that callers send through the binder hook instead of calling the
 * ConnectivityManager themselves.
 */
public final class BinderNetworkProxy {

    private static final BinderNetworkProxy INSTANCE = new BinderNetworkProxy();

    private BinderNetworkProxy() {
    }

    public static BinderNetworkProxy getInstance() {
        return INSTANCE;
    }

    public NetworkInfo getNetworkInfo(ConnectivityManager connectivityManager, int networkType) {
        return connectivityManager.getNetworkInfo(networkType);
    }

    public NetworkInfo getActiveNetworkInfo(ConnectivityManager connectivityManager) {
        // Null when there is no default network, as the platform answers.
        return connectivityManager.getActiveNetworkInfo();
    }
}
