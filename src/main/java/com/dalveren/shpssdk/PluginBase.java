/*
 * Returns ZygotePreload, the base type that a companion preloader must have.
 */
package com.dalveren.shpssdk;

import android.app.ZygotePreload;

/** The type a companion preloader of the security SDK extends: a zygote preloader of its own. */
final class PluginBase {
    private PluginBase() {
    }

    static Class<?> getBaseClass() {
        return ZygotePreload.class;
    }
}
