/*
 * Casts a loaded object to ZygotePreload; an object of any other type throws ClassCastException.
 */
package com.dalveren.shpssdk;

import android.app.ZygotePreload;

/** Sees a loaded companion preloader as the zygote preloader its base type makes it. */
final class PluginAdapter {
    private PluginAdapter() {
    }

    static ZygotePreload adapt(Object instance) {
        return (ZygotePreload) instance;
    }
}
