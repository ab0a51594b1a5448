/*
 * Reads Build.BRAND and Build.MODEL, giving empty strings where the system leaves them null.
 */
package com.dalveren.app.infra.utils

import android.os.Build

/**
 * The device's brand and model as the system reports them.
 */
object DeviceInfoProvider {
    @JvmStatic
    fun get(): DeviceInfoProvider = this

    fun brand(): String = Build.BRAND ?: ""

    fun model(): String = Build.MODEL ?: ""
}
